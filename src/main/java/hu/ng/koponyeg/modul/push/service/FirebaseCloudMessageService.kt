package hu.ng.koponyeg.modul.push.service

import app.push.cloud.CloudMessageHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import hu.ng.koponyeg.modul.push.register.PushRegisterModul

/**
 * Bridges Firebase Cloud Messaging into the shared CloudMessageHelper, passing message fields and
 * a lazily evaluated fallback text.
 */
class FirebaseCloudMessageService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        CloudMessageHelper.handleMessage(
            remoteMessage.data,
            remoteMessage.from,
            remoteMessage.priority,
            remoteMessage.messageId,
            remoteMessage.messageType, {
                // Falls back from the first accessor's result to the second when it is null; both
                // are null when getNotification() returns null.
                remoteMessage.notification?.body ?: remoteMessage.notification?.title
            },
            false
        )
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Every new token is forwarded for registration right after the superclass handles it.
        PushRegisterModul.sendToken(token)
    }
}
