package app.main.common.module.push.topic.manager

import app.analytics.CrashReporter
import app.core.event.log.LogUtil.debug
import app.push.bundle.contract.PushBundleApi
import app.scope.AppScope
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.push.HmsMessaging
import hu.ng.koponyeg.core.AppCore

/**
 * The HMS counterpart of TopicManager, used where Play services are missing but Huawei services are
 * present. The topic calls keep TopicManager's direction, so PushRegisterModul treats both alike.
 */
object BundleTopicManager : PushBundleApi {
    override val type: String?
        get() = try {
            HmsInstanceId.getInstance(AppCore.getAppContext()).getToken(null, "HCM")
        } catch (e: Exception) {
            CrashReporter.recordException(e)
            null
        }

    /**
     * The token is read off the main thread, as HMS requires, and handed to the callback on the main thread.
     */
    override fun setHandler(handler: (String?) -> Unit) {
        AppScope.launchOnIO {
            val token = type
            debug({ "PUSH_MODUL" }, { "Current token is = '$token'" })
            AppScope.launchOnMain { handler(token) }
        }
    }

    override fun addTopics(vararg topics: String) {
        val messaging = HmsMessaging.getInstance(AppCore.getAppContext())
        topics.forEach { topic ->
            messaging.subscribe(topic)
                .addOnFailureListener { CrashReporter.recordException(it) }
        }
    }

    override fun removeTopics(vararg topics: String) {
        val messaging = HmsMessaging.getInstance(AppCore.getAppContext())
        topics.forEach { topic ->
            messaging.unsubscribe(topic)
                .addOnFailureListener { CrashReporter.recordException(it) }
        }
    }
}
