/*
 * Singleton that watches connectivity and tells FlagCallback observers only when the connected
 * state differs from the last one seen. On Lollipop and later it registers a ConnectivityManager
 * NetworkCallback; earlier versions use the base receiver with the CONNECTIVITY_ACTION broadcast.
 * Both paths lead to notifySubscribers, which posts NetworkCheckRunnable 400 ms later. The
 * runnable re-reads NetworkChecker and filters out repeats. Registration happens in init.
 */
package app.network.receivers

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.net.NetworkRequest
import app.callback.FlagCallback
import app.platform.NetworkChecker
import app.platform2.SdkVersions
import app.checker.ClassInitChecker
import hu.ng.koponyeg.services.receivers._base.BaseGlobalReceiver

object NetworkStateReceiver : BaseGlobalReceiver<FlagCallback>(false) {

    val instance: NetworkStateReceiver get() = this

    /**
     * Null until the first check runs, so the first result always notifies. Example: null→true
     * notifies, true→true is skipped, true→false notifies.
     */
    private var connected: Boolean? = null

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    init {
        ClassInitChecker.checkInit(this)
        register()
    }

    object NetworkCheckRunnable : Runnable {
        override fun run() {
            val connected = NetworkChecker.isConnected()
            val receiver = NetworkStateReceiver

            connected.let { newValue ->
                if (receiver.connected == null || receiver.connected!! != newValue) {
                    receiver.connected = newValue
                    receiver.notifyObservers {
                        it.onChecked(newValue)
                    }
                }
            }
        }
    }

    override fun validateActions() {
        addActions(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
        super.validateActions()
    }

    override fun onActionReceived(intent: Intent, action: String) {
        intent?.extras?.let {
            val receiver = NetworkStateReceiver
            val connManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

            if (connManager != null) {
                // A check is scheduled only when the active network reports CONNECTED or the
                // broadcast flags no connectivity; other states are ignored.
                if (NetworkInfo.State.CONNECTED == connManager.activeNetworkInfo?.state
                        || it.getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    receiver.notifySubscribers()
                }
            }
        }
    }

    private fun notifySubscribers() {
        // Events only schedule a check. Bursts of events post the same runnable, and its
        // comparison keeps observers from getting a repeated value.
        NetworkStateReceiver.postDelayed(NetworkCheckRunnable, 400)
    }

    override fun register() {
        if (SdkVersions.isLollipopOrLater()) {
            val connManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

            if (connManager != null) {
                // Kept in a field so unregister can pass the same instance back.
                networkCallback = NetworkCallbackImpl()
                connManager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback!!)
            }
        } else {
            super.register()
        }
    }

    override fun unregister() {
        if (SdkVersions.isLollipopOrLater()) {
            networkCallback?.let {
                val connManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

                if (connManager != null) {
                    connManager.unregisterNetworkCallback(it)
                }
            }
        } else {
            super.unregister()
        }
        // Cleared on both paths, so a second unregister on Lollipop and later does nothing.
        networkCallback = null
    }

    private class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {

        /**
         * Both onAvailable and onLost only schedule a check. The runnable works out the actual
         * state from NetworkChecker.
         */
        override fun onAvailable(network: Network) {
            NetworkStateReceiver.notifySubscribers()
        }

        override fun onLost(network: Network) {
            NetworkStateReceiver.notifySubscribers()
        }
    }
}
