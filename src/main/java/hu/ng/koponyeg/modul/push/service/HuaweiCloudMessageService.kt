/*
 * Receives push messages from the Huawei push service and hands their data map, sender, id, type
 * and a lazily read notification text to CloudMessageHelper, passing no priority value.
 */
package hu.ng.koponyeg.modul.push.service

import app.push.cloud.CloudMessageHelper
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

class HuaweiCloudMessageService : HmsMessageService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        // A null message is dropped before any of its fields are read.
        if(remoteMessage == null){
            return
        }

        CloudMessageHelper.handleMessage(
            remoteMessage.dataOfMap,
            remoteMessage.from,
            null,
            remoteMessage.messageId,
            remoteMessage.messageType, {
                remoteMessage.notification?.body ?: remoteMessage.notification?.title
            },
            false
        )
    }

    override fun onNewToken(token: String?) {}
}
