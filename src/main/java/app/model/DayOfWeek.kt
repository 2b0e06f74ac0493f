/*
 * Weekdays with ids from 1 (MONDAY) to 7 (SUNDAY) and names read from the app resources. toString
 * returns the translated name, so string templates and default adapters show it. The companion
 * repeats the ids as a string, an array and a list.
 */
package app.model

import androidx.annotation.IntRange
import androidx.annotation.StringRes
import hu.ng.koponyeg.R
import hu.ng.koponyeg.core.AppCore
import java.io.Serializable

enum class DayOfWeek(
    @IntRange(from = 1)
    private val id: Int,
    @StringRes private val dayName: Int) : Serializable {

    MONDAY(1, R.string.day_monday),
    TUESDAY(2, R.string.day_tuesday),
    WEDNESDAY(3, R.string.day_wednesday),
    THURSDAY(4, R.string.day_thursday),
    FRIDAY(5, R.string.day_friday),
    SATURDAY(6, R.string.day_saturday),
    SUNDAY(7, R.string.day_sunday),
    ;

    companion object {
        /**
         * Written by hand, so it must be kept in step with the enum ids.
         */
        const val IDsAsString = "1, 2, 3, 4, 5, 6, 7"

        private val IDsAsArray = arrayOf(1, 2, 3, 4, 5, 6, 7)

        val IDsAsList : List<Int> = IDsAsArray.asList()
    }

    /**
     * Looked up on each call through AppCore, which must already be initialised.
     */
    fun getName() = dayName.let {AppCore.getInstance().resources.getString(it)}

    @StringRes
    fun getNameRes() = dayName

    override fun toString(): String = getName()
}
