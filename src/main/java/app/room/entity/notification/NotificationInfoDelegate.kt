/*
 * Presents a NotificationInfo whose toggles are read from the system notification channels instead
 * of the stored fields, while the setters forward to the wrapped entity. save() persists a new
 * entity built from the channel states, so the stored toggles follow the channels rather than the
 * values given to the setters.
 */
package app.room.entity.notification

import app.notification.system.channel.NotificationChannelMap

class NotificationInfoDelegate(private val info: NotificationInfo) : NotificationSettings {

    override fun isHazard(): Boolean {
        return NotificationChannelMap.isChannelEnabled(NotificationChannelMap.ChannelType.CH_HAZARD)
    }

    override fun isDailyWeather(): Boolean {
        return NotificationChannelMap.isChannelEnabled(NotificationChannelMap.ChannelType.CH_DAILY)
    }

    override fun isNews(): Boolean {
        return NotificationChannelMap.isChannelEnabled(NotificationChannelMap.ChannelType.CH_NEWS)
    }

    override fun setHazard(hazard: Boolean) {
        // Changes only the wrapped entity's field, and isHazard keeps reporting the channel state.
        info.setHazard(hazard)
    }

    override fun setDailyWeather(dailyWeather: Boolean) {
        info.setDailyWeather(dailyWeather)
    }

    override fun setNews(news: Boolean) {
        info.setNews(news)
    }

    override fun save() {

        // Stores a copy that holds the current channel states
        val channelInfo = NotificationInfo()
        // Copies id and dailyWeatherInfoID, so the update hits the same row and the foreign key
        // still points at the daily row.
        channelInfo.id = info.id
        channelInfo.setDailyWeather(isDailyWeather())
        channelInfo.dailyWeatherInfoID = info.dailyWeatherInfoID
        channelInfo.setHazard(isHazard())
        // Reads this delegate's getter, which means the minute-by-minute channel state.
        channelInfo.minuteByMinute = minuteByMinute
        channelInfo.setNews(isNews())

        channelInfo.save()
    }

    override val dailyWeatherInfo: NotificationDailyWeatherInfo
        get() = info.dailyWeatherInfo

    override var minuteByMinute: Boolean
        set(minuteByMinute) {
            // Writes go to the wrapped entity, but the getter below ignores that field and reads
            // the channel.
            info.minuteByMinute = minuteByMinute
        }
        get() = NotificationChannelMap.isChannelEnabled(NotificationChannelMap.ChannelType.CH_MINUTE_BY_MINUTE)

}
