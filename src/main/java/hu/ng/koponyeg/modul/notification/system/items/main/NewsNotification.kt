/*
 * Builds a news notification from a NewsArticle in the NEWS channel. All setup happens in
 * onUpdate, after the superclass update. The small icon and colour come from the article's column,
 * with fixed defaults. The id, target and group depend on whether an article id exists, and a
 * valid image URL adds a downloaded picture.
 */
package hu.ng.koponyeg.modul.notification.system.items.main

import android.webkit.URLUtil
import androidx.annotation.Keep
import com.bumptech.glide.Glide
import hu.ng.koponyeg.R
import hu.ng.koponyeg.services.receivers.DeepLinkPendingIntentReceiver
import app.model.PageType
import notification.base.NotificationBuilder
import app.notification.system.channel.NotificationType
import app.news.detail.audio.TitledAudioPresenter
import app.news.model.NewsArticle
import kotlin.random.Random

class NewsNotification @Keep constructor(bundle: NewsArticle):
        TitledAudioPresenter<NewsArticle>(
                NotificationType.NEWS, bundle
        ) {


    override fun onUpdate(notification: NotificationBuilder) {
        super.onUpdate(notification)

        val column = model.column
        // Unlike the hazard and minute-by-minute notifications, the small icon is set in onUpdate,
        // taken from the column when one is present.
        notification.setSmallIcon(
                if(column != null) {
                    column.getNotificationIconRes()
                } else R.drawable.notif_news
        )

        val articleId = model.articleID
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
            // Without an article id, the default target gets a random number from 0 to 199. This
            // range does not overlap the 201–399, 401–599 and 601–799 ranges used by the hazard,
            // daily and minute-by-minute notifications.
            notification.setContentIntent(
                    DeepLinkPendingIntentReceiver.createDefaultPendingIntent(
                            Random.nextInt(200)
                    )
            )
        }

        notification.setGroupRes(
                if(articleId != null) {
                    R.string.notification_group_daily_articles
                } else R.string.notification_group_daily_news
        )

        val colorColumn = model.column
        notification.setColorFromRes(
                null,
                if(colorColumn != null) {
                    colorColumn.getColorPrimaryRes()
                } else R.color.colorAppBlue
        )

        val image = model.image
        if(URLUtil.isValidUrl(image)) {
            // submit().get() waits for the bitmap on the calling thread. A failure is only
            // printed, and the notification shows without a picture.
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
                ex.printStackTrace()
            }
        }

    }

}
