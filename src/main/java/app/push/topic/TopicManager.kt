/*
 * Push-bundle implementation backed by Firebase. It reads the current instance-id token directly,
 * fetches it asynchronously into a callback, and subscribes to or unsubscribes from messaging
 * topics. Topic results are only logged or sent to CrashReporter, and nothing is returned to the
 * caller. Exceptions while getting the token are recorded and turned into a null token.
 */
package app.push.topic

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.messaging.FirebaseMessaging
import app.analytics.CrashReporter
import app.core.event.log.LogUtil.debug
import app.core.event.log.LogUtil.info
import app.push.bundle.contract.PushBundleApi
import hu.ng.koponyeg.exception.FirebaseTopicException

object TopicManager : PushBundleApi {
    /**
     * Yields the current instance-id token; any exception is reported and gives null.
     */
    override val type: String?
        get() {
            return try {
                FirebaseInstanceId.getInstance()?.let { instanceId ->
                    val token = instanceId.getToken()
                    debug({ "PUSH_MODUL" }, { "Current token is = '$token'" })
                    token
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e)
                null
            }
        }

    override fun setHandler(callback: (String?) -> Unit) {
        try {
            // The callback gets null when setup throws or when the success result has no token. A
            // failed task has no listener attached, so in that case the callback is never called.
            val listener = TokenFetchListener(callback)
            FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(listener)
        } catch (e: Exception) {
            CrashReporter.recordException(e)
            callback(null)
        }
    }


    override fun addTopics(vararg topics: String) {
        val firebaseMessaging = FirebaseMessaging.getInstance()
        // Each topic gets its own listener so the log or report can name it. The calls run
        // independently and are not awaited.
        topics.forEach { topic ->
            firebaseMessaging.subscribeToTopic(topic)
                    .addOnCompleteListener(SubscribeListener(topic))
        }
    }

    override fun removeTopics(vararg topics: String) {
        val firebaseMessaging = FirebaseMessaging.getInstance()
        // Mirrors addTopics with unsubscribe calls; an empty vararg does nothing.
        topics.forEach { topic ->
            firebaseMessaging.unsubscribeFromTopic(topic)
                    .addOnCompleteListener(UnsubscribeListener(topic))
        }
    }

    class TokenFetchListener(private val callback: (String?) -> Unit) : OnSuccessListener<InstanceIdResult> {
        override fun onSuccess(result: InstanceIdResult?) {
            val token = result?.token
            debug({ "PUSH_MODUL" }, { "Current token is = '$token'" })
            callback(token)
        }
    }

    /**
     * Logs success at info level and reports failure as a FirebaseTopicException carrying only the
     * topic name, not the task's own exception.
     */
    class UnsubscribeListener(private val topic: String?) : OnCompleteListener<Void> {
        override fun onComplete(task: Task<Void>) {
            if (task.isSuccessful) {
                info({ "PUSH_MODUL" }, { "The topic is unsubscribed: $topic" })
            } else {
                CrashReporter.recordException(
                    FirebaseTopicException("Error while unsubscribe from topic: $topic")
                )
            }
        }
    }


    class SubscribeListener(private val topic: String?) : OnCompleteListener<Void> {
        override fun onComplete(task: Task<Void>) {
            if (task.isSuccessful) {
                info({ "PUSH_MODUL" }, { "Successful topic registration: $topic" })
            } else {
                CrashReporter.recordException(
                    FirebaseTopicException("Error while subscribe to topic: $topic")
                )
            }
        }
    }
}
