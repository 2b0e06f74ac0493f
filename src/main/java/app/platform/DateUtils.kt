/*
 * Builds calendars in the default time zone and turns them into display texts: plain dates, dates
 * with the weekday name, and relative labels for today and yesterday. Patterns are formatted by
 * format with LocaleProvider.locale. Day names come from string resources and month names from
 * DateFormatSymbols. now() is the base that today and fromMillis start from.
 */
package app.platform

import androidx.annotation.StringRes
import app.base.BaseComponent
import app.model.DayOfWeek
import hu.ng.koponyeg.R
import hu.ng.koponyeg.core.AppCore
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Calendars and the date texts of lists and cards, in the app's locale (dates as "2023. 02. 24.").
 */
object DateUtils : BaseComponent() {

    private const val DATE_PATTERN = "yyyy. MM. dd."
    private const val TIME_PATTERN = "HH:mm"

    /** Now. */
    @JvmStatic
    fun now(): Calendar = GregorianCalendar.getInstance()

    /** Today at midnight. */
    @JvmStatic
    fun today(): Calendar = now().apply { clearTime() }

    /**
     * Starts from now() only to get a calendar in the default zone and locale; its time is then
     * replaced.
     */
    @JvmStatic
    fun fromMillis(millis: Long): Calendar = now().apply { timeInMillis = millis }

    /** Sets the time of day to 00:00:00.000. */
    fun Calendar.clearTime() {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /** "2023. 02. 24.", with " 17:13" when withTime. */
    @JvmStatic
    fun formatDate(calendar: Calendar, withTime: Boolean): String =
        format(calendar, if (withTime) "$DATE_PATTERN $TIME_PATTERN" else DATE_PATTERN)

    /** "2023. 02. 24., Friday" (the day's name from the resources); "" for no date. */
    @JvmStatic
    fun formatWithWeekday(calendar: Calendar?): String {
        calendar ?: return ""
        val dayName = AppCore.getAppContext().getString(getDayNameRes(calendar.get(Calendar.DAY_OF_WEEK)))
        return formatDate(calendar, false) + ", " + dayName
    }

    /**
     * "Today" or "Yesterday" (the resource texts) for those days, else the date. For today,
     * addHourIfToday appends the hour ("HH"), with its minutes ("HH:mm") when addTimeIfToday; the
     * time is separated by a space when addSpaceIfDay. "" for no date.
     */
    @JvmStatic
    fun formatRelativeDate(sourceDate: Calendar?, addHourIfToday: Boolean, addTimeIfToday: Boolean, addSpaceIfDay: Boolean): String {
        sourceDate ?: return ""
        val context = AppCore.getAppContext()
        // A cleared copy is compared, so the caller's calendar keeps its time, and midnights are
        // compared in the default zone. Example: a source at 17:13 today, with addHourIfToday and
        // addSpaceIfDay but not addTimeIfToday, gives the today label, a space and "17". Dates
        // after today fall through to the plain date.
        val day = fromMillis(sourceDate.timeInMillis).apply { clearTime() }
        val today = today()
        val yesterday = today().apply { add(Calendar.DAY_OF_YEAR, -1) }
        return when (day.timeInMillis) {
            today.timeInMillis -> {
                val label = context.getString(R.string.calendar_today_simple)
                if (addHourIfToday) {
                    label + (if (addSpaceIfDay) " " else "") + format(sourceDate, if (addTimeIfToday) TIME_PATTERN else "HH")
                } else {
                    label
                }
            }
            yesterday.timeInMillis -> context.getString(R.string.calendar_yesterday_simple)
            else -> formatDate(sourceDate, false)
        }
    }

    /** Name of the month (Calendar.MONTH, 0 = January), abbreviated when short. */
    @JvmStatic
    fun getMonthName(month: Int, short: Boolean): String {
        val symbols = DateFormatSymbols.getInstance(LocaleProvider.locale)
        // month is used directly as the array index, so it must be a Calendar.MONTH value from 0
        // to 11.
        return if (short) symbols.shortMonths[month] else symbols.months[month]
    }

    /** The name resource of a Calendar.DAY_OF_WEEK value (Calendar.SUNDAY = 1). */
    @JvmStatic
    @StringRes
    fun getDayNameRes(dayOfWeek: Int): Int {
        // Shifts to a Monday-first 1 to 7. SUNDAY (1) becomes 7 and index 6; MONDAY (2) becomes 1
        // and index 0. So DayOfWeek.values() is read in Monday-first order.
        val mondayFirst = if (dayOfWeek == Calendar.SUNDAY) 7 else dayOfWeek - 1
        return DayOfWeek.values()[mondayFirst - 1].getNameRes()
    }

    /**
     * A new SimpleDateFormat is made per call, since that class keeps mutable state and is not
     * thread-safe. It formats in the default time zone, not the calendar's own.
     */
    private fun format(calendar: Calendar, pattern: String): String =
        SimpleDateFormat(pattern, LocaleProvider.locale).format(calendar.time)
}
