/*
 * Maps push topics to notification kinds. Each kind is tied to a system channel, the BaseArticle
 * subclass used as its data bundle, and the BaseAudioPresenter subclass that presents it.
 * findByTopic scans the values in declaration order and falls back to OTHER when no topic matches.
 * OTHER has a null topic, so it can only be reached through that fallback.
 */
package app.notification.system.channel

import app.news.detail.audio.BaseAudioPresenter
import app.news.model.NewsArticle
import app.news.model.base.BaseArticle
import hu.ng.koponyeg.modul.notification.system.items.main.DailyForecastNotification
import hu.ng.koponyeg.modul.notification.system.items.main.HazardNotification
import hu.ng.koponyeg.modul.notification.system.items.main.MbmNotification
import hu.ng.koponyeg.modul.notification.system.items.main.NewsNotification
import hu.ng.koponyeg.modul.notification.system.items.main.OtherNotification
import hu.ng.koponyeg.modul.push.bundle.DailyForecastPushBundle
import hu.ng.koponyeg.modul.push.bundle.HazardPushBundle
import hu.ng.koponyeg.modul.push.bundle.MbmPushBundle
import kotlin.reflect.KClass

enum class NotificationType(
    val channelType: NotificationChannelMap.ChannelType,
    private val removeOnTaskKilled: Boolean,
    val topic: String?,
    bundleClass: Class<out BaseArticle>,
    presenter: KClass<out BaseAudioPresenter<*>>
) {

    HAZARD(NotificationChannelMap.ChannelType.CH_HAZARD, false, "hazard", HazardPushBundle::class.java,
        HazardNotification::class),
    MINUTE_BY_MINUTE(NotificationChannelMap.ChannelType.CH_MINUTE_BY_MINUTE, false, "minute_by_minute", MbmPushBundle::class.java,
        MbmNotification::class),
    NEWS(NotificationChannelMap.ChannelType.CH_NEWS, false, "news", NewsArticle::class.java,
        NewsNotification::class),
    DAILY(NotificationChannelMap.ChannelType.CH_DAILY, false, "daily", DailyForecastPushBundle::class.java,
        DailyForecastNotification::class),
    /**
     * Because its topic is null, OTHER never matches a topic string in findByTopic; it is returned
     * only as the fallback.
     */
    OTHER(NotificationChannelMap.ChannelType.CH_OTHER, false, null, BaseArticle::class.java,
        OtherNotification::class);

    val bundleClass: Class<out BaseArticle> = bundleClass
    /**
     * The Kotlin class passed to the constructor is exposed here as a Java Class.
     */
    val presenterClass: Class<out BaseAudioPresenter<*>?> = presenter.java
    private val hasTopic: Boolean

    init {
        // True only for a non-null topic containing a non-whitespace character, so OTHER gets
        // false and the four named types get true.
        this.hasTopic = topic != null && !topic!!.isBlank()
    }

    companion object {
        fun findByTopic(topic: String): NotificationType {
            for (type: NotificationType in NotificationType.values()) {
                // Uses a case-sensitive exact comparison: "hazard" returns HAZARD, while "Hazard"
                // matches nothing and ends in OTHER.
                if (type.topic.equals(topic)) {
                    return type
                }
            }

            return OTHER
        }
    }
}
