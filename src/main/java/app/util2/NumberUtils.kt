/*
 * Number helpers for display formatting, inclusive range checks, long parsing and building
 * descending integer lists.
 */
package app.util2

import app.base.BaseComponent
import java.util.Locale
import kotlin.math.roundToInt

@Suppress("unused")
object NumberUtils : BaseComponent() {

    /**
     * Get number in the least decimal places that it can be represented with.
     */
    fun toSimplestNumber(number: Double): Number =
            try {
                // Formats to one decimal; a trailing zero gives a rounded Int (2.04 becomes 2),
                // otherwise the formatted value as a Double (2.34 becomes 2.3).
                val s = String.format("%.1f", number, Locale.ENGLISH)

                if (s.endsWith(",0") || s.endsWith(".0")) {
                    number.roundToInt()
                } else {
                    // in case it's formatted according other system
                    s.replace(",", ".").toDouble()
                }
            } catch (e: NumberFormatException) {
                // Output that will not parse falls back to truncating the value to an Int.
                number.toInt()
            }

    /**
     * A null value becomes an empty string; others print as toSimplestNumber gives them, so 3.0
     * prints as 3.
     */
    @JvmStatic
    fun formatDouble(value: Double?) =
        value?.let { toSimplestNumber(it).toString() } ?: ""

    fun isInRange(value: Int, min: Int, max: Int) =
            value in min..max

    /**
     * True only when the whole string parses as a Long: "12" passes, "1.5" does not.
     */
    @JvmStatic
    fun isLong(value: String) =
        try {
            value.toLong()
            true
        }
        catch (e: Exception) {
            false
        }

    /**
     * Both branches list from the larger bound down to the smaller, inclusive: (5, 2) and (2, 5)
     * each give [5, 4, 3, 2], and equal bounds give one element.
     */
    fun createRange(first: Int, last: Int): List<Int> {
        var start = first
        var end = last

        var step = end - start

        val range = ArrayList<Int>()

        if (start >= end) {
            while (start >= end) {
                range.add(start)

                if (start == end) {
                    break
                }

                start--
            }

        } else {
            // decreasing
            while (step > 0) {
                range.add(end)

                if (end == start) {
                    break
                }

                end--
            }
        }

        return range
    }
}
