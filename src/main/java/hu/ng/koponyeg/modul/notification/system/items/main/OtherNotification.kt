/*
 * Shows a BaseArticle through the titled audio presenter in the OTHER channel; after the
 * superclass update it adds only a tap target that opens IndexActivity.
 */
package hu.ng.koponyeg.modul.notification.system.items.main

import androidx.annotation.Keep
import hu.ng.koponyeg.activity.IndexActivity
import notification.base.NotificationBuilder
import app.notification.system.channel.NotificationType
import app.news.detail.audio.TitledAudioPresenter
import app.news.model.base.BaseArticle

class OtherNotification @Keep constructor(bundle: BaseArticle):
        TitledAudioPresenter<BaseArticle>(
                NotificationType.OTHER, bundle
        ) {

    override fun onUpdate(notification: NotificationBuilder) {
        super.onUpdate(notification)

        notification.setContentActivity(IndexActivity::class.java)
    }

}
