/*
 * Feeds fused location updates from Huawei Mobile Services into the shared base provider and on to
 * every HuaweiMap wired up through attachMap. Updates also follow the device's GPS switch.
 * startTrackingIfPermitted registers a GpsProviderReceiver observer and asks for updates only
 * while location services are on. That observer restarts tracking when GPS turns on and calls
 * shouldRequestLocation when it turns off. Fixes from the callback or from requestLocationUpdates
 * reach map listeners through notifyLocationResult.
 */
package app.location.provider

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import app.analytics.CrashReporter
import app.callback.BooleanCallback
import app.core.event.ObservableHandler
import app.device.LocationChecker
import app.location.providers.base.AbstractLocationProvider
import app.network.receivers.GpsProviderReceiver
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.LocationSource

@SuppressLint("StaticFieldLeak")
object HuaweiLocationProvider : AbstractLocationProvider<
        FusedLocationProviderClient,
        LocationRequest,
        HuaweiMap,
        LocationSource.OnLocationChangedListener>() {

    val fusedClient by lazy { LocationServices.getFusedLocationProviderClient(getContext()) }

    /**
     * Requests a preferred interval of 30 s, at most one update every 10 s, and a new fix only
     * after a move of at least 100 m, at balanced-power accuracy.
     */
    val locationRequest: LocationRequest = LocationRequest.create().apply {
        interval = 30000L
        fastestInterval = 10000L
        smallestDisplacement = 100f
        priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    }

    /**
     * Keeping the Lazy lets shouldRequestLocation check isInitialized, so stopping never builds a
     * callback that was never registered.
     */
    private val callbackLazy = lazy { HuaweiLocationCallback() }
    private val callback by callbackLazy

    /**
     * All GPS-switch observers share this counter, which is reset on every switch-off.
     */
    private var requestCount = 0

    private class HuaweiLocationCallback : LocationCallback() {
        override fun onLocationResult(result: LocationResult?) {
            super.onLocationResult(result)
            // Only the newest fix in a batch is forwarded, and a null result sends nothing.
            result?.lastLocation?.let {
                notifyLocationResult(it, null)
            }
        }
    }

    fun attachMap(map: HuaweiMap) {
        map.runSafely {
            it.setLocationSource(object : LocationSource {
                override fun activate(listener: LocationSource.OnLocationChangedListener?) {
                    listener ?: return
                    // The map instance is the key, so deactivate removes this listener with the
                    // same key.
                    getSubscribers().put(map, listener)
                    // A newly activated map gets the last known fix at once instead of waiting for
                    // the next update.
                    lastLocation?.let {
                        listener.onLocationChanged(it)
                    }
                }

                override fun deactivate() {
                    getSubscribers().remove(map)
                }
            })
        }
    }

    /**
     * Every call adds another observer and nothing here removes one. Because
     * startTrackingIfPermitted calls this, each successful start adds an observer.
     */
    fun observeGpsSwitch() {
        // Starts updates once when GPS is switched on and stops them when it is switched off
        ObservableHandler.subscribe(GpsProviderReceiver, object : BooleanCallback {
            override fun onToggle(enabled: Boolean) {
                if (enabled) {
                    // The counter acts as a latch. For the sequence on, on, off, on, tracking
                    // starts on the first and the fourth event. Because every registered observer
                    // shares the counter, only the first observer told of a switch-on restarts
                    // tracking.
                    if (requestCount == 0) {
                        requestCount++
                        startTrackingIfPermitted()
                    }
                } else {
                    // Resetting before stopping lets the next switch-on start tracking again.
                    requestCount = 0
                    shouldRequestLocation()
                }
            }
        })
    }

    /**
     * Going through the base check and observeGpsSwitch before the GPS check keeps the toggle
     * observer registered even while location is off. When GPS later turns on, the observer calls
     * back in and starts updates.
     */
    override fun startTrackingIfPermitted(): Boolean {
        if (!super.startTrackingIfPermitted()) return false
        observeGpsSwitch()
        // Returns false when location services are off, even though permission is held, so no
        // updates are registered yet.
        if (!LocationChecker.isLocationEnabled()) return false
        // If the client is null, no updates are registered, yet the method still returns true.
        fusedClient?.run {
            runSafely {
                requestLocationUpdates(
                    locationRequest, callback, Looper.getMainLooper()
                )
                setEnabled(true)
            }
        }
        return true
    }

    override fun shouldRequestLocation(): Boolean {
        // If tracking is not enabled, the method returns true without touching the client.
        if (!isEnabled()) {
            return true
        }
        super.shouldRequestLocation()
        // Updates are removed only if the callback exists; every path returns true.
        if (callbackLazy.isInitialized()) {
            fusedClient?.run {
                runSafely {
                    removeLocationUpdates(callback)
                    setEnabled(false)
                }
            }
        }
        return true
    }

    override fun notifyLocationResult(location: Location?, requestCode: Int?) {
        super.notifyLocationResult(location, requestCode)
        forEachSubscriber {
            it.onLocationChanged(location)
        }
    }

    override fun requestLocationUpdates(requestCode: Int?, looper: Looper?) {
        if (fusedClient == null) {
            notifyEmptyResult(requestCode)
        } else {
            // A failed lookup is recorded and becomes an empty result for the same requestCode, so
            // the caller still gets an answer. A successful null location sends nothing.
            fusedClient.runSafely { client ->
                client.lastLocation.addOnFailureListener {
                    CrashReporter.recordException(it)
                    notifyEmptyResult(requestCode)
                }
                val lastLocation = client.lastLocation
                lastLocation.addOnSuccessListener {
                    it?.let {
                        notifyLocationResult(it, requestCode)
                    }
                }
                lastLocation
            }
        }
    }
}
