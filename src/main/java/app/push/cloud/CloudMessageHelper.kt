/*
 * Turns one incoming push payload into either a background account action or an article
 * notification. handleMessage first rejects payloads with no data or no resolvable type, recording
 * each rejection in Crashlytics and toasting it in local builds. A system-message type triggers a
 * user or favourites refresh or a local logout. Any other type is looked up as a notification
 * topic, whose bundle and presenter classes are built by reflection from the payload. Story types
 * arriving while the app is in the foreground are posted on the event bus instead, unless the
 * caller forces a notification.
 */
package app.push.cloud

import app.analytics.CrashReporter
import app.api.types.LegacyApiRequests
import app.bottombar.factory.ToastUtil
import app.checker.event.EventModule
import app.checker.place.UserManager
import app.core.event.BuildConfig
import app.core.event.log.LogUtil
import app.foreground.ForegroundProvider
import app.news.model.base.BaseArticle
import app.notification.system.channel.NotificationType
import hu.ng.koponyeg.modul.notification.system.items.TextNotification
import hu.ng.koponyeg.modul.push.register.PushRegisterModul
import org.apache.commons.lang3.reflect.ConstructorUtils
import java.lang.reflect.InvocationTargetException

object CloudMessageHelper {
    /**
     * content is evaluated lazily and used only for the fallback text notification when no type is
     * found. forceNotification bypasses in-app delivery.
     */
    fun handleMessage(remoteMessageData: Map<String, String>?,
                      from: String?,
                      priority: Int?,
                      id: String?,
                      attrType: String?,
                      content: (() -> String?)?,
                      forceNotification: Boolean) {

        if (BuildConfig.isLocalBuild()) {
            ToastUtil.showToast("Firebase message received")
        }

        LogUtil.info({ "CloudMessageHelper" }, { "New fcm message from: $from, with this priority: $priority" })

        // A null map and an empty map are both rejected, and the message id is included in the
        // recorded error.
        if (remoteMessageData.isNullOrEmpty()) {
            val error = "Missing data in $id message. That not show push message"
            if (BuildConfig.isLocalBuild()) {
                ToastUtil.showToast(error)
            }

            CrashReporter.recordException(RuntimeException(error))
            return
        }

        val typeFromRawData = remoteMessageData["type"]
        // The payload's own type wins, and attrType is used only when the data has no "type" or an
        // empty one. For example, data without "type" plus attrType "news" resolves to "news".
        val type = if (typeFromRawData.isNullOrEmpty()) attrType else typeFromRawData

        if (type.isNullOrEmpty()) {
            // The raw content is shown, and content invoked, only when release mode is off.
            if (!BuildConfig.isReleaseEnabled()) {
                TextNotification.show(content?.invoke())
            }

            val error = "Not found type of firebase push message. That show simple raw text in notification area if is in debug mode."
            if (BuildConfig.isLocalBuild()) {
                ToastUtil.showToast(error)
            }

            CrashReporter.recordException(RuntimeException(error))
            return
        }

        if (type == PushRegisterModul.SystemMessageType.SYSTEM_MESSAGE) {
            // An absent or empty message is ignored, and any message value not listed here also
            // falls through with no action.
            when (val systemMessage = remoteMessageData["message"]) {
                null, "" -> {
                    // Nothing to do
                }
                PushRegisterModul.SystemMessageType.USER_MODIFY -> {
                    // Each system action runs only when a user is signed in.
                    UserManager.currentUser?.run {
                        LegacyApiRequests.getInstance().getUserMe(-1).execute()
                    }
                }
                PushRegisterModul.SystemMessageType.FAVORITE_MODIFY -> {
                    UserManager.currentUser?.run {
                        // userID is read from the current user, which is the receiver of run.
                        LegacyApiRequests.getInstance().getOwnFavorites(userID).execute()
                    }
                }
                PushRegisterModul.SystemMessageType.FORCE_LOGOUT -> {
                    UserManager.currentUser?.run {
                        UserManager.dispatchForceLogoutAtLocalOnly(ForegroundProvider.isForeground)
                    }
                }
            }

        } else {
            // Only these two types can be delivered in-app; every other topic always becomes a
            // notification.
            val story =  type == "minute_by_minute" || type == "news"
            val inApp = story && ForegroundProvider.isForeground

            try {

                // Inside the try, so any exception from the lookup or from the reflective
                // construction is reported through showError rather than propagated.
                val notificationType = NotificationType.findByTopic(type)

                val title: String? = remoteMessageData["title"]
                val body: String? = remoteMessageData["body"]
                val date: String? = remoteMessageData["date"]

                // Fields are checked in order, and only the first missing one is reported. The
                // return leaves handleMessage without showing anything.
                if (title.isNullOrEmpty()) {
                    skipMissingField(type, "title", id)
                    return
                }

                if (body.isNullOrEmpty()) {
                    skipMissingField(type, "body", id)
                    return
                }

                if (date.isNullOrEmpty()) {
                    skipMissingField(type, "date", id)
                    return
                }

                // The topic's bundle class needs a constructor accepting the map and three strings
                // and must yield a BaseArticle; anything else ends in the catch.
                val article = ConstructorUtils.invokeConstructor(
                        notificationType.bundleClass,
                        remoteMessageData, title, body, date) as BaseArticle

                // In-app delivery posts the article on the event bus instead of raising a
                // notification; forceNotification always takes the presenter path.
                if (!forceNotification && inApp) {
                    EventModule.post(article)
                } else {
                    ConstructorUtils.invokeConstructor(notificationType.presenterClass, article).show()
                }
            } catch (ex: Exception) {
                // Reflection wraps constructor failures in InvocationTargetException, so the
                // target is unwrapped to report the real cause.
                showError(type, if (ex is InvocationTargetException) ex.targetException as Exception else ex, id)
            }
        }
    }

    private fun describeDetails(topic: String, fcmMessageId: String?): String {
        return "Details: topic is == '$topic' and fcm message id is == '$fcmMessageId'."
    }

    /**
     * Reports a payload skipped for a missing field: a toast in local builds, and a non-fatal
     * Crashlytics record in every build.
     */
    private fun skipMissingField(topic: String, fieldName: String, fcmMessageId: String?) {
        val skipMessage = "Skip to show notification, because missing '$fieldName' in push message. ${describeDetails(topic, fcmMessageId)}"
        if (BuildConfig.isLocalBuild()) {
            ToastUtil.showToast(skipMessage)
        }
        CrashReporter.recordException(RuntimeException(skipMessage))
    }

    /**
     * Keeps the original exception as the cause, so Crashlytics has its stack trace alongside the
     * topic and message id.
     */
    private fun showError(topic: String, exception: Exception, fcmMessageId: String?) {
        val errorMessage = "Error while create and show notification. ${describeDetails(topic, fcmMessageId)}"
        if (BuildConfig.isLocalBuild()) {
            ToastUtil.showToast(errorMessage)
        }
        CrashReporter.recordException(RuntimeException(errorMessage, exception))
    }
}
