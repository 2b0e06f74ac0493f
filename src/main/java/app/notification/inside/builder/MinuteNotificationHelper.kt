/*
 * Configures an in-app minute-by-minute notification from a push bundle: it opens the
 * minute-by-minute page, shows the bundle's title, cannot be closed by the user, and is scheduled
 * to show.
 */
package app.notification.inside.builder

import androidx.annotation.MainThread
import app.model.PageType
import hu.ng.koponyeg.modul.notification.inside.InsideNotification
import hu.ng.koponyeg.modul.push.bundle.MbmPushBundle

object MinuteNotificationHelper {

    @MainThread
    fun fillMinuteNotification(bundle: MbmPushBundle, notificationBuilder: InsideNotification.Builder) {
        notificationBuilder.setAction(PageType.MINUTE_BY_MINUTE)
        notificationBuilder.setTitle(bundle.title)
        notificationBuilder.setClosable(false)
        notificationBuilder.scheduleShow()
    }
}
