/*
 * Random-value helpers using fresh java.util.Random instances: offset and signed integers, a
 * millisecond within a day, booleans and lowercase strings.
 */
package app.util2

import app.base.BaseComponent
import java.sql.Time
import java.util.Random

object RandomUtils : BaseComponent() {

    @JvmStatic
    fun randomWithOffset(maxOffset: Int, offset: Int) =
        offset + randomInt(maxOffset)

    @JvmStatic
    fun randomTimeMillis(): Long {
        // Picks a millisecond within one day, 0 to 86,399,999; wrapping it in Time returns the
        // same value.
        val randomKey = Random().nextInt(24 * 60 * 60 * 1000)
        val time = Time(randomKey.toLong())

        return time.time
    }

    fun randomInt(maxValue: Int) =
        randomSignedInt(maxValue, false)

    fun randomSignedInt(maxValue: Int, minus: Boolean): Int {
        // nextInt throws unless maxValue is positive; the result runs from 0 to maxValue minus
        // one, negated when minus is set.
        val value = Random().nextInt(maxValue)

        if (minus) {
            return -value
        } else {
            return value
        }
    }

    @JvmStatic
    fun nextBoolean2(): Boolean =
        Random().nextBoolean()

    @JvmStatic
    fun randomString(length: Int, readableSpaces: Boolean): String {
        val chars = charArrayOf('a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z')

        val random = Random()
        val builder = StringBuilder()

        // Length runs from 5 to length plus 4, and length must be positive.
        val charLength = random.nextInt(length) + 5

        for (i in 0 until charLength) {
            // At i = 0 the test always holds, so with readableSpaces false the string starts with
            // a space and later spaces fall at random gaps; with it true every position is a
            // letter.
            val useWhitespace = i % (3 + randomInt(8)) == 0
            builder.append(if (useWhitespace && !readableSpaces) ' ' else chars[randomInt(chars.size)])
        }

        return builder.toString()
    }


}
