/*
 * Singleton receiver that listens for location-provider change broadcasts and tells its
 * BooleanCallback observers whether location is on. On init it subscribes to ForegroundProvider,
 * adds one internal callback and registers. After that it registers on foreground and unregisters
 * on background, so no broadcasts arrive while the app is in the background.
 */
package app.network.receivers

import android.content.Intent
import android.location.LocationManager
import app.callback.BooleanCallback
import app.core.event.ObservableHandler
import app.device.LocationChecker
import app.foreground.ForegroundProvider
import app.checker.ClassInitChecker
import app.analytics.CrashReporter
import hu.ng.koponyeg.services.receivers._base.BaseGlobalReceiver

object GpsProviderReceiver : BaseGlobalReceiver<BooleanCallback>(false), ForegroundProvider.Listener {
    init {
        ClassInitChecker.checkInit(this)
        ObservableHandler.subscribe(ForegroundProvider, this)
        // Internal observer that forwards each toggle to onGpsStateChanged along with this
        // receiver.
        object : BooleanCallback {
            override fun onToggle(value: Boolean) {
                onGpsStateChanged(this@GpsProviderReceiver, value)
            }
        }.let { subscribe(arrayOf(it)) }

        register()
    }

    private fun onGpsStateChanged(receiver: GpsProviderReceiver, enabled: Boolean) {
    }

    override fun validateActions() {
        addActions(LocationManager.PROVIDERS_CHANGED_ACTION)
        LocationChecker.isLocationEnabled()
        super.validateActions()
    }

    /**
     * Reads the current state from LocationChecker instead of the intent; if that throws, the
     * error is recorded and no observer is notified.
     */
    override fun onActionReceived(intent: Intent, action: String) {
        try {
            val enabled = LocationChecker.isLocationEnabled()

            notifyObservers {
                it.onToggle(enabled)
            }
        } catch (t: Throwable) {
            CrashReporter.recordException(t)
        }
    }

    override fun onForeground() {
        register()
    }

    override fun onBackground() {
        unregister()
    }
}
