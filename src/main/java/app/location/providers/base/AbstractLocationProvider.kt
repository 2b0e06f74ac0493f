/*
 * Abstract base for location providers that fans each delivered location out to
 * LocationChangeListener observers and remembers it as lastLocation. It also keeps an
 * insertion-ordered map of subscribers and wraps platform calls so any throwable is reported and
 * turned into null. Subclasses supply requestLocationUpdates. Overrides of
 * startTrackingIfPermitted, notifyLocationResult and shouldRequestLocation must call super.
 */
package app.location.providers.base

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.ContextWrapper
import android.location.Location
import android.os.Looper
import androidx.annotation.CallSuper
import app.core.event.ObservableHandler
import app.foreground.PermissionProvider
import app.permission.location.LocationChangeListener
import app.checker.ClassInitChecker
import app.analytics.CrashReporter
import hu.ng.koponyeg.core.AppCore

abstract class AbstractLocationProvider<C, R, M, MC> : ObservableHandler<LocationChangeListener>() {

    /**
     * Resolved lazily, so AppCore.getInstance() runs on the first getContext call rather than at
     * construction.
     */
    private val contextHolder: ContextWrapper by lazy {
        AppCore.getInstance()
    }

    /**
     * A LinkedHashMap keeps insertion order, so forEachSubscriber visits values in the order keys
     * were first put, and re-putting a key keeps its place.
     */
    private val subscribers: LinkedHashMap<M, MC> by lazy { linkedMapOf<M, MC>() }

    private var enabled: Boolean = false
    fun isEnabled() = enabled
    fun setEnabled(value: Boolean) { enabled = value }

    /**
     * Set only by notifyLocationResult, so an empty result (null) clears the previous location.
     */
    var lastLocation: Location? = null
        private set

    init {
        ClassInitChecker.checkInit(this)
    }

    /**
     * True when no fine location request is pending, that is while the permission is held.
     * Overrides start tracking then and must call super.
     */
    @CallSuper
    open fun startTrackingIfPermitted(): Boolean = !PermissionProvider.run { ACCESS_FINE_LOCATION.needsRequest() }

    fun getContext(): ContextWrapper {
        return contextHolder
    }

    /**
     * Any throwable from block gives null. A SecurityException goes to logThrowable; others are
     * recorded unless the message contains the quoted phrase, and a null message is recorded
     * because the check is != true. Example: an exception "provider doesn't exist: gps" returns
     * null unreported.
     */
    fun <T, R> T.runSafely(block: (T) -> R): R? {
        return try {
            block(this)
        } catch (t: Throwable) {
            if (t is SecurityException) {
                CrashReporter.logThrowable(t)
            } else {
                // A missing provider is expected and not reported
                if (t.message?.contains("provider doesn't exist") != true) {
                    CrashReporter.recordException(t)
                }
            }
            null
        }
    }

    fun notifyEmptyResult(requestCode: Int?) {
        notifyLocationResult(null, requestCode)
    }

    @CallSuper
    open fun notifyLocationResult(value: Location?, requestCode: Int?) {
        lastLocation = value
        notifyObservers {
            it.onLocationChanged(value, true, requestCode)
        }
    }

    @JvmName("subscriberMap")
    fun getSubscribers(): LinkedHashMap<M, MC> {
        return subscribers
    }

    fun forEachSubscriber(listener: (MC) -> Unit) {
        val subscribers = getSubscribers()

        if (subscribers.isNotEmpty()) {
            subscribers.values.iterator().forEach { listener(it) }
        }
    }

    @CallSuper
    open fun shouldRequestLocation(): Boolean {
        return true
    }

    abstract fun requestLocationUpdates(requestCode: Int?, looper: Looper?)
}
