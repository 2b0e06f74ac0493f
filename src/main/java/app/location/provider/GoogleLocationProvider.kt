/*
 * Feeds fused location updates from Google Play services into the shared base provider and on to
 * every GoogleMap wired up through attachMap. startTrackingIfPermitted registers locationRequest
 * with a lazily built callback on the main looper. That callback and the one-off lookup in
 * requestLocationUpdates both end in notifyLocationResult, which passes each non-null fix to every
 * map listener. shouldRequestLocation unregisters the updates, but only once the callback has been
 * created.
 */
package app.location.provider

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import app.analytics.CrashReporter
import app.location.providers.base.AbstractLocationProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource

@SuppressLint("StaticFieldLeak")
object GoogleLocationProvider : AbstractLocationProvider<
        FusedLocationProviderClient,
        LocationRequest,
        GoogleMap,
        LocationSource.OnLocationChangedListener>() {

    val fusedClient by lazy { LocationServices.getFusedLocationProviderClient(getContext()) }

    /**
     * Requests a preferred interval of 30 s, at most one update every 10 s, and a new fix only
     * after a move of at least 100 m, at balanced-power accuracy.
     */
    val locationRequest: LocationRequest = LocationRequest.create().also {
        it.interval = 30000L
        it.fastestInterval = 10000L
        it.smallestDisplacement = 100f
        it.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    }

    /**
     * Keeping the Lazy lets shouldRequestLocation check isInitialized, so stopping never builds a
     * callback just to remove one that was never registered.
     */
    private val callbackLazy = lazy { GoogleLocationCallback() }
    private val callback by callbackLazy

    private class GoogleLocationCallback : LocationCallback() {

        override fun onLocationResult(result: LocationResult) {
            super.onLocationResult(result)
            // Only the newest fix in a batch is forwarded.
            result?.lastLocation?.let { location ->
                notifyLocationResult(location, null)
            }
        }
    }

    fun attachMap(map: GoogleMap) {
        map.runSafely {
            it.setLocationSource(object : LocationSource {
                override fun activate(listener: LocationSource.OnLocationChangedListener) {
                    listener ?: return
                    // The map instance is the key, so deactivate removes this listener with the
                    // same key.
                    getSubscribers().put(map, listener)
                    // A newly activated map gets the last known fix at once instead of waiting for
                    // the next update.
                    lastLocation?.let { listener.onLocationChanged(it) }
                }

                override fun deactivate() {
                    getSubscribers().remove(map)
                }
            })
        }
    }

    override fun startTrackingIfPermitted(): Boolean {
        // Once the base check reports that permission is held, this sets up updates and returns
        // true. Otherwise it returns false and leaves everything untouched.
        if (!super.startTrackingIfPermitted()) return false
        fusedClient?.run {
            runSafely {
                requestLocationUpdates(
                    locationRequest, callback, Looper.getMainLooper()
                )
                    .addOnSuccessListener {
                        // Once registration succeeds, a single current-location request at the
                        // same priority follows.
                        getCurrentLocation(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, null).addOnSuccessListener { _ -> }
                    }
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
        // Every path returns true, whatever the base call returns.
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
            location?.let(it::onLocationChanged)
        }
    }

    override fun requestLocationUpdates(requestCode: Int?, looper: Looper?) {
        if (fusedClient == null) {
            notifyEmptyResult(requestCode)
        } else {
            fusedClient?.run {
                runSafely {
                    // A failure is recorded and becomes an empty result for the same requestCode,
                    // so the caller still gets an answer. A successful null location sends
                    // nothing.
                    lastLocation.addOnFailureListener {
                        CrashReporter.recordException(it)
                        notifyEmptyResult(requestCode)
                    }
                    lastLocation.addOnSuccessListener { location ->
                        location?.let {
                            notifyLocationResult(it, requestCode)
                        }
                    }
                }
            }
        }
    }
}
