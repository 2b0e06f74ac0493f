/*
 * Registers the device's push token with the backend and keeps topic subscriptions in line with
 * the server's reply. sendDelayed, sendToken and sendIfNeed all post one debounced message to a
 * main-looper Handler, and MessageHandler turns it into sendToServerNow, asking sender for the
 * token when none was passed. sendToServerNow builds the request from the stored notification
 * settings and attaches a PushRegisterCallback. On success that callback saves the sent token and
 * time, then adds or removes each topic. sender is chosen once, and when it is null every topic
 * call and token fetch is skipped.
 */
package hu.ng.koponyeg.modul.push.register

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.annotation.IntRange
import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import app.model.place.PushLocalInfo
import app.room.entity.notification.NotificationInfo
import app.core.event.log.LogUtil
import app.analytics.CrashReporter
import app.main.common.module.push.topic.manager.BundleTopicManager
import app.push.topic.TopicManager
import app.push.bundle.contract.PushBundleApi
import app.db.converter.ArrayConverters.integersToString
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.api.callback.PushCallback
import app.scope.AppScope
import app.platform.HuaweiServices
import app.platform.NetworkChecker
import app.platform.PlayServices
import hu.ng.koponyeg.exception.MissingPushTokenException
import hu.ng.koponyeg.services.api.koponyeg.request.PushRegisterRequest
import hu.ng.koponyeg.services.api.koponyeg.response.items.push.register.PushRegisterResponse

object PushRegisterModul {

    private const val HANDLER_SEC = 200

    private const val MESSAGE_SEND_WHAT = 1

    /**
     * Play services win over Huawei services; the choice is made on first access and kept from
     * then on.
     */
    val sender: PushBundleApi? by lazy {
        if (PlayServices.isPlayServicesAvailable()) {
            TopicManager
        } else if (HuaweiServices.isHuaweiServicesAvailable()) {
            BundleTopicManager
        } else {
            null
        }
    }

    /**
     * True adds the topic and false removes it; unsubscribeAll removes every topic.
     */
    private fun setTopicEnabled(topic: String, value: Boolean) {
        if (value) {
            sender?.addTopics(topic)
        } else {
            sender?.removeTopics(topic)
        }
    }

    fun registerRefreshListener() {
        LogUtil.debug({ "PUSH_MODUL" }) { "refreshed" }
        sendDelayed()
    }

    /**
     * A device that is already registered sends again only when a later token differs from the
     * stored sentToken, and then with zero delay. An unregistered device gets a delayed send that
     * fetches the token itself.
     */
    fun sendIfNeed() {
        AppScope.launch {
            val info = PushLocalInfo.read()
            val sentToken = info.sentToken
            if (info.isRegistered()) {
                sender?.setHandler { newToken ->
                    if (sentToken != null && sentToken != newToken) {
                        sendMessageDelayed(0, newToken)
                    }
                }
            } else {
                sendDelayed()
            }
        }
    }

    fun sendDelayed(@IntRange(from = 0) delaySec: Int = HANDLER_SEC) {
        sendMessageDelayed(delaySec, null)
    }

    fun sendMessageDelayed(@IntRange(from = 0) delaySec: Int, token: String?) {
        // Negative delays fall back to HANDLER_SEC. Handler reads the value as milliseconds, so
        // the default of 200 waits 200 ms.
        var actSec = delaySec
        if (delaySec < 0) {
            actSec = HANDLER_SEC
        }
        // Dropping any pending send first keeps at most one queued: two calls 100 ms apart leave
        // only the second, with its own token.
        handler.removeMessages(MESSAGE_SEND_WHAT)
        handler.sendMessageDelayed(
            Message.obtain(handler, MESSAGE_SEND_WHAT, token),
            actSec.toLong()
        )
    }

    fun sendToken(token: String) {
        sendMessageDelayed(HANDLER_SEC, token)
    }

    /**
     * Returns true once the request is dispatched, not when the server accepts it. A missing token
     * is reported, and an offline device just gets false.
     */
    private fun sendToServerNow(token: String?): Boolean {
        if (token.isNullOrEmpty()) {
            CrashReporter.recordException(MissingPushTokenException())
            return false
        }

        if (!NetworkChecker.isConnected()) {
            return false
        }

        val requests = LegacyApiRequests.getInstance()
        // The callback is added to the same requests instance before execute, and it removes
        // itself after a reply.
        requests.addItem(PushRegisterCallback(token, requests))
        requests.registerPushDevice(buildRequest(token)).execute()
        return true
    }

    private fun buildRequest(token: String): PushRegisterRequest {
        try {
            val request = PushRegisterRequest.createDefaultRequest(token)
            val info = NotificationInfo.getOrCreateSettings()
            val daily = info.dailyWeatherInfo
            // The platform ID follows the chosen sender: 1 for TopicManager, 3 for
            // BundleTopicManager, and null when there is none.
            val platformID = when {
                sender is TopicManager -> 1
                sender is BundleTopicManager -> 3
                else -> null
            }
            request.platformID = platformID
            request.isDaily = info.isDailyWeather()
            request.isHazard = info.isHazard()
            request.isMinuteByMinute = info.minuteByMinute
            request.isNews = info.isNews()
            request.dailyPlaceID = daily.selectedPlaceId
            request.dailyFrequenyTime = daily.time
            // repeatIds is flattened into one string by integersToString.
            request.dailyFrequencyDays = daily.repeatIds.integersToString()

            return request
        } catch (exception: Exception) {
            CrashReporter.recordException(exception)
            return PushRegisterRequest.createDefaultRequest(token)
        }
    }

    /**
     * getTopicValues reads these names by reflection over Topic's declared fields.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Keep
    annotation class Topic {
        companion object {
            const val DAILY_FORECAST = "daily"

            const val HAZARD = "hazard"

            const val MINUTE_BY_MINUTE = "minute_by_minute"

            const val ARTICLE = "news"
        }
    }

    object SystemMessageType {

        val SYSTEM_MESSAGE = "system_message"

        val FAVORITE_MODIFY = "FAVORITE_MODIFY"

        val FORCE_LOGOUT = "FORCE_LOGOUT"

        val USER_MODIFY = "USER_MODIFY"
    }

    /**
     * Removes every name getTopicValues returns; without a sender it does nothing and yields null.
     */
    fun unsubscribeAll() = sender?.removeTopics(*getTopicValues().toTypedArray())

    private class PushRegisterCallback(
        private val token: String,
        private val requests: LegacyApiRequests
    ) : PushCallback {
        // Only a successful reply with data saves the token and send time and syncs topics, on the
        // IO scope. Null attributes unsubscribe from all topics.
        override fun onPushRegister(status: ResultStatus, data: PushRegisterResponse?) {
            if (status == ResultStatus.SUCCESS && data != null) {
                AppScope.launchOnIO {
                    val info = PushLocalInfo.read().also {
                        it.sentToServerWhen = System.currentTimeMillis()
                        it.sentToken = token
                    }
                    info.save()

                    val attributes = data.attributes
                    if (attributes != null) {
                        setTopicEnabled(Topic.DAILY_FORECAST, attributes.isOsDaily)
                        setTopicEnabled(Topic.HAZARD, attributes.isHazard)
                        setTopicEnabled(Topic.MINUTE_BY_MINUTE, attributes.isMinuteByminute)
                        setTopicEnabled(Topic.ARTICLE, attributes.isNews)
                    } else {
                        unsubscribeAll()
                    }
                }
            }

            requests.removeItem(this)
        }

        override fun onError2(api: ApiEndpoint, code: Int, obj: Array<Any?>) {}
    }

    @VisibleForTesting
    fun getTopicValues(): List<String> {
        // Each declared field is read with a null receiver, as a static field is. Non-string
        // values, empty values and inaccessible fields are dropped.
        return Topic::class.java.declaredFields.mapNotNull {
            try {
                val value = it.get(null)
                if (value is String && !value.isNullOrEmpty()) value else null
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Bound to the main looper, so every queued send is handled on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper(), MessageHandler)

    private object MessageHandler : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                MESSAGE_SEND_WHAT -> {
                    val token = msg.obj as String?
                    if (token.isNullOrEmpty()) {
                        sender?.setHandler {
                            if (!sendToServerNow(it)) {
                                LogUtil.error({ "PUSH_MODUL" }) { "Error while send token to server" }
                            }
                        }
                    } else {
                        if (!sendToServerNow(token)) {
                            LogUtil.error({ "PUSH_MODUL" }) { "Error while send token to server" }
                        }
                    }
                    // Returning true marks the message handled; any other what value falls through
                    // to false.
                    return true
                }
            }
            return false
        }
    }
}
