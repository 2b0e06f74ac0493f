/*
 * Keeps an in-memory list of broadcast receivers registered through it, so that registering or
 * unregistering the same receiver twice does nothing. register asks isRegistered, calls
 * Context.registerReceiver, and then records the receiver. unregister removes the receiver from
 * the list before calling Context.unregisterReceiver. Both wrap their platform calls in
 * runCatching, so exceptions never reach the caller.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.core.event.log.LogUtil

object ReceiverManager {

    /**
     * Tag supplier passed as the first argument to LogUtil.info; the other calls pass an
     * equivalent inline lambda.
     */
    private object ReceiverTagLog : () -> String {
        override fun invoke() = "ReceiverManager"

    }

    /**
     * Only receivers registered through this object appear here; contains and remove match by
     * equals.
     */
    private val receivers = mutableListOf<BroadcastReceiver>()

    fun isRegistered(receiver: BroadcastReceiver): Boolean {
        val registered = receivers.contains(receiver)

        LogUtil.info(ReceiverTagLog) { "is receiver $receiver registered? $registered" }

        return registered
    }

    fun register(receiver: BroadcastReceiver, filter: IntentFilter, context: Context): Intent? {
        // Returns null in three cases: the receiver is already registered, there is no sticky
        // Intent, or registration threw an exception.
        return runCatching {
            if (!isRegistered(receiver)) {
                // Recorded whether or not registerReceiver returns a sticky Intent; a null result
                // still means the receiver is registered with the platform.
                context.registerReceiver(receiver, filter).also {
                    this.receivers.add(receiver)

                    LogUtil.info({ "ReceiverManager" }) { "registered receiver: $receiver  install filter: $filter" }
                    LogUtil.info({ "ReceiverManager" }) { "receiver Intent: $it" }
                }
            } else null
        }.getOrNull()
    }

    /**
     * Receivers that this object did not record are skipped; an exception ends the loop silently,
     * leaving any remaining receivers untouched.
     */
    fun unregister(context: Context, vararg receiver: BroadcastReceiver) {
        runCatching {
            receiver.forEach {
                if (isRegistered(it)) {
                    receivers.remove(it)
                    context.unregisterReceiver(it)

                    LogUtil.info({ "ReceiverManager" }) { "unregistered receiver: $it" }
                }
            }
        }
    }
}
