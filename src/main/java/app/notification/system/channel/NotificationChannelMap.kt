/*
 * Defines the app's system notification channels and registers them with Android. Each ChannelType
 * pairs string resources for its channel id and display name with a vibration flag, and that flag
 * also picks the channel's importance. On Android O or later, install creates every channel inside
 * an AppScope coroutine and returns its Job; on older versions it returns null. isChannelEnabled
 * reports a channel as usable only when app-wide notifications are allowed and the channel exists
 * with an importance other than none.
 */
package app.notification.system.channel

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import app.platform2.SdkVersions
import app.scope.AppScope
import hu.ng.koponyeg.R
import hu.ng.koponyeg.core.AppCore
import kotlinx.coroutines.Job

object NotificationChannelMap {
    /**
     * idRes is a string resource whose value is the channel id. It is not the id itself.
     */
    enum class ChannelType(val idRes: Int, @StringRes private val channelNameRes: Int, val isVibrationEnabled: Boolean) {
        CH_DAILY(
            R.string.notification_channel_daily_id,
            R.string.notification_channel_daily,
            true
        ),
        CH_HAZARD(
            R.string.notification_channel_hazar_id,
            R.string.notification_channel_hazar,
            true
        ),
        CH_MINUTE_BY_MINUTE(
            R.string.notification_channel_minute_by_minute_id,
            R.string.notification_channel_minute_by_minute,
            true
        ),
        CH_NEWS(
            R.string.notification_channel_news_id,
            R.string.notification_channel_news,
            false
        ),
        CH_OTHER(
            R.string.default_notification_channel_id,
            R.string.notification_channel_other,
            false
        );

        /**
         * Resolved once and then cached. Android identifies channels by this string, so changing
         * the resource value creates a separate channel.
         */
        val channelId: String by lazy { AppCore.instance.getString(idRes) }

        /**
         * Read from resources on every access rather than cached, unlike channelId.
         */
        val channelName: String
            get() = AppCore.instance.resources.getString(channelNameRes)
    }

    fun install(): Job? {
        return if (SdkVersions.isOreoOrLater()) {
            AppScope.launch {
                val context: ContextWrapper = AppCore.instance
                val notificationManager: NotificationManager? = context.getSystemService(NotificationManager::class.java)

                if (notificationManager != null) {
                    // Every channel is given this same sound, built as an android.resource URI
                    // pointing at a raw resource in this package.
                    val soundUri = Uri.parse(
                        ContentResolver.SCHEME_ANDROID_RESOURCE
                                + "://"
                                + context.packageName
                                + "/raw/brekeg"
                    )

                    for (channel in ChannelType.values()) {
                        val notificationChannel = NotificationChannel(
                            channel.channelId,
                            channel.channelName,
                            if (channel.isVibrationEnabled) NotificationManager.IMPORTANCE_DEFAULT else NotificationManager.IMPORTANCE_LOW
                        )
                        notificationChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT)
                        notificationChannel.enableVibration(channel.isVibrationEnabled)
                        // Android ignores a new importance for a channel id that already exists,
                        // so running install again does not override settings the user has
                        // changed.
                        notificationManager.createNotificationChannel(notificationChannel)
                    }
                }
            }
        } else {
            null
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun isChannelEnabled(channelType: ChannelType): Boolean {
        val context: ContextWrapper = AppCore.instance
        val manager: NotificationManagerCompat = NotificationManagerCompat.from(context)

        // When notifications are blocked for the whole app, every channel counts as disabled,
        // whatever its own settings.
        if (!manager.areNotificationsEnabled()) {
            return false
        }

        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel: NotificationChannel? = notificationManager.getNotificationChannel(channelType.channelId)

        // A channel that has not been created yet, or that the user has set to no importance, both
        // count as disabled.
        return channel != null && channel.importance != NotificationManager.IMPORTANCE_NONE
    }
}
