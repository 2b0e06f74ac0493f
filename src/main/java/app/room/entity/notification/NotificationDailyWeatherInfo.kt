/*
 * Holds the daily weather notification's settings: the chosen place, the days it repeats on and a
 * time stored as "HH:mm" text. getOrCreateDaily returns the stored row or inserts one with
 * defaults, and save() updates that row later. setTimeOfDay writes the text. getTimeDate,
 * getTimeCalendar, getHour and getMinute each parse it again and return null when it does not
 * parse.
 */
package app.room.entity.notification

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model.DayOfWeek
import app.util2.StringUtils
import hu.ng.koponyeg.modul.room.db.DatabaseManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Specific notifications settings that are used for daily notifications
 */
@Entity(tableName = "notification_daily_weather_info")
class NotificationDailyWeatherInfo {

    /**
     * NotificationInfo points at this row through daily_weather_info_id, and getOrCreateDaily
     * gives it id 1.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Int = 1

    @ColumnInfo(name = "selected_place_id")
    var selectedPlaceId: Int = 0

    /**
     * Holds Monday-first day ids as produced by setRepeatDays.
     */
    @ColumnInfo(name = "repeat_ids")
    var repeatIds: List<Int>? = emptyList()

    @ColumnInfo(name = "time")
    var time: String? = ""

    // Maps Sunday-first day ids (Sunday = 1) to Monday-first ids (Monday = 1)
    fun setRepeatDays(dayIds: List<Int>) {
        // Output follows Monday-to-Sunday order whatever the input order. For example, [1, 4]
        // becomes [3, 7]. Ids outside 1..7 are dropped, and duplicates appear only once.
        val mapped = ArrayList<Int>()
        if (dayIds.contains(2)) mapped.add(1)
        if (dayIds.contains(3)) mapped.add(2)
        if (dayIds.contains(4)) mapped.add(3)
        if (dayIds.contains(5)) mapped.add(4)
        if (dayIds.contains(6)) mapped.add(5)
        if (dayIds.contains(7)) mapped.add(6)
        if (dayIds.contains(1)) mapped.add(7)
        repeatIds = mapped
    }

    fun getTimeCalendar(): Calendar? {
        val date = getTimeDate()
        if (date != null) {
            val calendar = GregorianCalendar.getInstance()
            calendar.time = date
            return calendar
        }
        return null
    }

    fun getTimeDate(): Date? {
        var result: Date? = null
        try {
            // Only time fields are parsed, so the Date falls on the epoch day in the default time
            // zone. A null or malformed time is caught and gives null.
            result = SimpleDateFormat("HH:mm").parse(time)
        } catch (ignored: Exception) {
        }

        return result
    }

    fun getHour(): Int? {
        val calendar = getTimeCalendar()
        // HOUR_OF_DAY is 0 to 23, read in the same default time zone the parser used, so "09:00"
        // gives 9.
        return calendar?.get(Calendar.HOUR_OF_DAY)
    }

    fun getMinute(): Int? {
        val calendar = getTimeCalendar()
        return calendar?.get(Calendar.MINUTE)
    }

    fun save() {
        DatabaseManager.getDao().updateNotificationDailyWeather(this)
    }

    fun setTimeOfDay(hour: Int, minute: Int): String {
        // Both parts are passed through StringUtils.padTwoDigits, so (9, 5) gives "09:05", a form
        // getTimeDate reads back. Ranges are not checked.
        time = StringUtils.padTwoDigits(hour) + ":" + StringUtils.padTwoDigits(minute)
        return time!!
    }

    companion object {
        fun getOrCreateDaily(): NotificationDailyWeatherInfo {
            val helper: NotificationDailyWeatherInfo?
            val dao = DatabaseManager.getDao()

            helper = dao.getNotificationDailyWeather()
            // First-access defaults are place id 2, DayOfWeek.IDsAsList as repeat days and 09:00.
            if (helper == null) {
                val result = NotificationDailyWeatherInfo()
                result.id = 1
                result.selectedPlaceId = 2
                result.repeatIds = DayOfWeek.IDsAsList
                result.time = "09:00"
                dao.insertNotificationDailyWeather(result)

                return result
            }

            return helper
        }
    }

}
