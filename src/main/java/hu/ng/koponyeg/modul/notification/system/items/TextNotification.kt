/*
 * Posts a one-line text notification in the OTHER channel that opens IndexActivity when tapped.
 * The companion show ignores null or empty text; otherwise it builds and shows a private subclass
 * that holds the text.
 */
package hu.ng.koponyeg.modul.notification.system.items

import androidx.annotation.Keep
import notification.base.BaseNotification
import notification.base.NotificationBuilder
import app.notification.system.channel.NotificationType
import app.platform2.SdkVersions
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity.IndexActivity

open class TextNotification @Keep private constructor(): BaseNotification(NotificationType.OTHER) {

    private class TextContentNotification(private val text: String): TextNotification() {

        override fun onCreate(notification: NotificationBuilder) {
            // From Oreo on, the text is the title and there is no body. Earlier releases use the
            // app name as the title and the text as the body.
            if(SdkVersions.isOreoOrLater()) {
                notification.setContentTitle(text)
                notification.setContentText(null)
            } else {
                notification.setTitleRes(R.string.app_name)
                notification.setContentText(text)
            }

            notification.setContentActivity(IndexActivity::class.java)
        }

    }

    companion object {

        fun show(text: String?) {
            if(text == null || text.isEmpty()) return

            TextContentNotification(text).show()
        }

    }


    override fun onCreate(notification: NotificationBuilder) {

    }

}
