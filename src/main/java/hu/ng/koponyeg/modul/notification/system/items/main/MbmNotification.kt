/*
 * Builds a minute-by-minute notification from an MbmPushBundle. After the superclass steps,
 * onCreate sets its small icon, and onUpdate sets the id, tap target, group and a fixed colour.
 */
package hu.ng.koponyeg.modul.notification.system.items.main

import androidx.annotation.Keep
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.push.bundle.MbmPushBundle
import hu.ng.koponyeg.services.receivers.DeepLinkPendingIntentReceiver
import app.model.PageType
import notification.base.NotificationBuilder
import app.notification.system.channel.NotificationType
import app.news.detail.audio.TitledAudioPresenter
import kotlin.random.Random

class MbmNotification @Keep constructor(bundle: MbmPushBundle):
        TitledAudioPresenter<MbmPushBundle>(
                NotificationType.MINUTE_BY_MINUTE, bundle
        ) {

    override fun onCreate(notification: NotificationBuilder) {
        super.onCreate(notification)

        notification.setSmallIcon(R.drawable.notif_minute_by_minute)
    }

    override fun onUpdate(notification: NotificationBuilder) {
        super.onUpdate(notification)

        val id = model.id
        // With an id, the notification uses it as its own id and deep-links to that
        // minute-by-minute item. Without one, it opens the minute-by-minute page with a random
        // number from 601 to 799, and no id is set here.
        if(id != null) {
            notification.setId(id)
            notification.setContentIntent(
                    DeepLinkPendingIntentReceiver
                            .createPendingIntentForNumber(
                                    PageType.MINUTE_BY_MINUTE,
                                    id,
                                    id
                            )
            )
        } else notification.setContentIntent(
                DeepLinkPendingIntentReceiver
                        .createPendingIntentForPage(
                                PageType.MINUTE_BY_MINUTE,
                                Random.nextInt(601, 800)
                        )
        )

        notification.setGroupRes(R.string.notification_group_daily_mbms)
        notification.setColorRes(R.color.colorAppPercrolPercre)
    }

}
