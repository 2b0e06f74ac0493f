/*
 * Builds a hazard notification from a HazardPushBundle in the HAZARD channel. onCreate adds the
 * hazard small icon after the superclass setup. onUpdate, after the superclass update, picks the
 * id, tap target and group by whether the bundle has an article id, colours the notification by
 * column, and attaches a downloaded picture when the image URL is valid.
 */
package hu.ng.koponyeg.modul.notification.system.items.main

import android.webkit.URLUtil
import androidx.annotation.Keep
import com.bumptech.glide.Glide
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.push.bundle.HazardPushBundle
import hu.ng.koponyeg.services.receivers.DeepLinkPendingIntentReceiver
import app.model.PageType
import notification.base.NotificationBuilder
import app.notification.system.channel.NotificationType
import app.news.detail.audio.TitledAudioPresenter
import app.analytics.CrashReporter
import kotlin.random.Random

class HazardNotification @Keep constructor(bundle: HazardPushBundle):
        TitledAudioPresenter<HazardPushBundle>(
                NotificationType.HAZARD, bundle
        ) {

    override fun onCreate(notification: NotificationBuilder) {
        super.onCreate(notification)

        notification.setSmallIcon(R.drawable.notif_hazard)
    }

    override fun onUpdate(notification: NotificationBuilder) {
        super.onUpdate(notification)

        val articleId = model.articleID
        // With an article id, that id names the notification and is passed twice to the deep link
        // for the article page. Without one, the default target gets a random number from 201 to
        // 399 and no id is set here.
        if(articleId != null) {
            notification.setId(articleId)
            notification.setContentIntent(
                    DeepLinkPendingIntentReceiver
                            .createPendingIntentForNumber(
                                    PageType.ARTICLE,
                                    articleId,
                                    articleId
                            )
            )
        } else {
            notification.setContentIntent(
                    DeepLinkPendingIntentReceiver.createDefaultPendingIntent(
                            Random.nextInt(201, 400)
                    )
            )
        }

        notification.setGroupRes(
                if(articleId != null) {
                    R.string.notification_group_daily_articles
                } else R.string.notification_group_daily_hazar
        )

        val column = model.column
        if(column != null) {
            notification.setColorRes(column.getColorPrimaryRes())
        } else notification.setColorRes(R.color.colorCyan)

        val image = model.image
        if(URLUtil.isValidUrl(image)) {
            // Glide's submit().get() waits for the bitmap on the calling thread and throws if that
            // thread is the main thread. Any failure is reported, and the notification stays
            // without a picture.
            try {
                val bitmap = Glide.with(context)
                        .asBitmap()
                        .load(image)
                        .submit()
                        .get()

                notification.setLargeIconWithPicture(
                        false,
                        bitmap
                )
            } catch (ex: Exception) {
                CrashReporter.recordException(ex)
            }
        }

    }

}
