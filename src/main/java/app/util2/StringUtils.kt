/*
 * String helpers that zero-pad single digits and strip accents by Unicode decomposition.
 */
package app.util2

import app.base.BaseComponent
import java.text.Normalizer

object StringUtils : BaseComponent() {

    @JvmStatic
    fun padTwoDigits(number: Int): String {
        var result = number.toString()

        // Only 0 to 9 are padded: 7 gives "07", while -5 stays "-5" because its text has two
        // characters.
        if (number < 10 && number.toString().length == 1) {
            result = "0" + number
        }

        return result
    }

    fun removeDiacritics(value: String) =
        value.normalizeChars().filterChars()

    private fun String.normalizeChars() =
        Normalizer.normalize(this, Normalizer.Form.NFD)

    /**
     * NFD has split accented letters into base letter plus combining marks, which this removes, so
     * é becomes e.
     */
    private fun String.filterChars(): String {
        val regex = "[\\p{InCombiningDiacriticalMarks}]"
        return replace(Regex(regex), "")
    }
}
