package app.room.entity.notification

/**
 * The notification settings, read from and written to the database.
 */
interface NotificationSettings {

    /**
     * The daily-notification settings shared by all implementations.
     */
    val dailyWeatherInfo: NotificationDailyWeatherInfo

    var minuteByMinute: Boolean

    fun isHazard(): Boolean

    fun isDailyWeather(): Boolean

    fun isNews(): Boolean

    fun setHazard(hazard: Boolean)

    fun setDailyWeather(dailyWeather: Boolean)

    fun setNews(news: Boolean)

    /**
     * Persists the settings; implementations may store values taken from somewhere other than
     * their own fields.
     */
    fun save()

}
