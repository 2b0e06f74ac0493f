/*
 * Persists four notification toggles in one row: daily weather, minute by minute, news and hazard.
 * That row is tied to the NotificationDailyWeatherInfo row by a deferred, cascading foreign key.
 * getOrCreateSettings reads the row or creates it. On Oreo and later it seeds the toggles from the
 * system notification channel states, and before Oreo it sets them true. The result is wrapped in
 * NotificationInfoDelegate on Oreo and later, so reads come from the channels while writes still
 * reach this entity.
 */
package app.room.entity.notification

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import app.notification.system.channel.NotificationChannelMap
import app.platform2.SdkVersions
import app.model.base.BaseEntity
import hu.ng.koponyeg.modul.room.db.DatabaseManager

/**
 * Stored notification settings.
 *
 * @see NotificationDailyWeatherInfo
 */
@Entity(tableName = "notification_info",
        foreignKeys = [ForeignKey(deferred = true, entity = NotificationDailyWeatherInfo::class,
                parentColumns = ["id"], childColumns = ["daily_weather_info_id"],
                onDelete = ForeignKey.CASCADE)]
)
class NotificationInfo : BaseEntity(), NotificationSettings {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = false)
    var id: Int = 0

    /**
     * Must match an existing daily row's id. The check is deferred to the end of the transaction,
     * and deleting that row also deletes this one.
     */
    @ColumnInfo(name = "daily_weather_info_id")
    var dailyWeatherInfoID: Int = 0

    /**
     * This and the other private flags are read and written only through the isX and setX methods
     * of NotificationSettings.
     */
    @ColumnInfo(name = "daily_weather")
    private var dailyWeather: Boolean = false

    @ColumnInfo(name = "minute_by_minute")
    override var minuteByMinute: Boolean = false

    @ColumnInfo(name = "news")
    private var news: Boolean = false

    @ColumnInfo(name = "hazard")
    private var hazard: Boolean = false

    override fun isHazard(): Boolean {
        return hazard
    }

    override fun isDailyWeather(): Boolean {
        return dailyWeather
    }

    override fun isNews(): Boolean {
        return news
    }

    override fun setHazard(hazard: Boolean) {
        this.hazard = hazard
    }

    override fun setDailyWeather(dailyWeather: Boolean) {
        this.dailyWeather = dailyWeather
    }

    override fun setNews(news: Boolean) {
        this.news = news
    }

    override fun save() {
        DatabaseManager.getDao().updateNotificationInfo(this)
    }

    override val dailyWeatherInfo: NotificationDailyWeatherInfo
        get() = DatabaseManager.getDao().getNotificationDailyWeather()!!

    companion object {

        fun wrapIfEnabled(info: NotificationInfo): NotificationSettings {
            var result: NotificationSettings = info
            // enhanced is computed from the SDK version on each call.
            if (enhanced) {
                result = NotificationInfoDelegate(info)
            }
            return result
        }

        /**
         * Always use this method to get the notification info !
         * @return notification info - might wrap inner info
         */
        fun getOrCreateSettings(): NotificationSettings {

            var result: NotificationInfo?
            val dao = DatabaseManager.getDao()

            result  = dao.getNotificationInfo()
            if (result == null) {
                result = NotificationInfo()
                result.id = 1
                // On Oreo and later each toggle starts equal to its channel state, which matches
                // what the delegate will report.
                result.setDailyWeather(if (enhanced) NotificationChannelMap.isChannelEnabled(NotificationChannelMap.ChannelType.CH_DAILY) else true)
                // Reading or creating the daily row first gives the foreign key a target before
                // this row is inserted.
                result.dailyWeatherInfoID = NotificationDailyWeatherInfo.getOrCreateDaily().id
                result.setHazard(if (enhanced) NotificationChannelMap.isChannelEnabled(NotificationChannelMap.ChannelType.CH_HAZARD) else true)
                result.minuteByMinute = if (enhanced) NotificationChannelMap.isChannelEnabled(NotificationChannelMap.ChannelType.CH_MINUTE_BY_MINUTE) else true
                result.setNews(if (enhanced) NotificationChannelMap.isChannelEnabled(NotificationChannelMap.ChannelType.CH_NEWS) else true)

                dao.insertNotificationInfo(result)
            }

            // Existing rows and new rows are wrapped the same way.
            return wrapIfEnabled(result)
        }

        /**
         * True on Oreo and later, the Android versions that have notification channels.
         */
        private val enhanced: Boolean
            get() = SdkVersions.isOreoOrLater()

    }

}
