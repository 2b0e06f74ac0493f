/*
 * Base notification for an article: on creation it calls randomizeId on the builder, and on each
 * update it sets a sound, alerts only once and uses the article's parsed date as the notification
 * time.
 */
package app.news.detail.audio

import android.content.ContentResolver
import android.net.Uri
import androidx.annotation.CallSuper
import app.news.model.base.BaseArticle
import app.notification.system.channel.NotificationType
import hu.ng.koponyeg.R
import notification.base.BaseNotification
import notification.base.NotificationBuilder

abstract class BaseAudioPresenter<out T : BaseArticle>(type: NotificationType, val model: T) : BaseNotification(type) {

    @CallSuper
    override fun onCreate(builder: NotificationBuilder) {
        super.onCreate(builder)
        builder.randomizeId()
    }

    override fun onUpdate(builder: NotificationBuilder) {
        super.onUpdate(builder)
        // The sound URI uses the android.resource scheme, with the raw resource's integer id as
        // its path.
        builder.setSound(
            Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority("hu.ng.koponyeg")
                .path(R.raw.brekeg.toString())
                .build()
        )
        builder.setOnlyAlertOnce(true)
        // When the date can't be parsed, the builder's own time is left unchanged.
        model.parsedDate?.also {
            builder.setWhen(it.timeInMillis)
        }
    }
}
