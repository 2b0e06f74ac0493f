/*
 * Picks one platform location backend, keeps the last accepted location and passes updates on to
 * its own subscribers. On first access it restores the persisted location. It starts listening
 * only once fine location is granted, either at once or after a PermissionProvider grant callback.
 * It then subscribes to the backend and to foreground changes, starting tracking in the foreground
 * and calling stopTracking in the background. Each backend update is filtered by a 100 metre rule
 * and handed to dispatchChange, which persists accepted locations and notifies listeners while
 * blocking the caller.
 */
package app.permission.location

import android.Manifest
import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import androidx.annotation.VisibleForTesting
import app.core.event.ObservableHandler
import app.model.place.ApplicationInfo
import app.platform.HuaweiServices
import app.platform.PlayServices
import app.foreground.ForegroundProvider
import app.foreground.PermissionProvider
import app.location.provider.GoogleLocationProvider
import app.location.provider.HuaweiLocationProvider
import app.location.provider.NativeLocationProvider
import com.google.android.gms.maps.GoogleMap
import com.huawei.hms.maps.HuaweiMap
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit

@SuppressLint("MissingPermission")
object LocationProvider : ObservableHandler<LocationChangeListener>() {
    /**
     * Google services take priority over Huawei, and Huawei over the native backend; the choice is
     * made once, on first use, and kept from then on.
     */
    private val providerHolder by lazy {
        if(PlayServices.isPlayServicesAvailable()) {
            GoogleLocationProvider
        } else if(HuaweiServices.isHuaweiServicesAvailable()) {
            HuaweiLocationProvider
        } else {
            NativeLocationProvider
        }
    }

    private val provider get() = providerHolder
    var lastLocation: Location? = null
        private set
    /**
     * Stays null until the first requestLocation call that asks the backend, so until then
     * shouldRefresh returns true.
     */
    private var lastRequestTime: Long? = null


    init {
        lastLocation = ApplicationInfo.getInstance().lastLocation?.let {
            // The stored pair is read as latitude at index 0 and longitude at index 1; only these
            // two fields are set.
            Location("").apply {
                latitude = it[0]
                longitude = it[1]
            }
        }

        if (PermissionProvider.run { Manifest.permission.ACCESS_FINE_LOCATION.needsRequest() }) {
            // Subscribe for permissions
            ObservableHandler.subscribe(PermissionProvider, object : PermissionProvider.PermissionCallback {
                // It unsubscribes after the first fine location grant, so this path runs
                // requestUpdates once; grants for other permissions are ignored and keep the
                // subscription.
                override fun onPermissionGranted(permission: String, requestCode: Int) {
                    if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                        // Do not subscribe to PermissionProvider anymore
                        ObservableHandler.unSubscribe(PermissionProvider, this)
                        // If this is a location permission response, request a location
                        requestUpdates()
                    }
                }
            })
        } else {
            // If permission is already granted, request a location
            requestUpdates()
        }
    }

    private fun requestUpdates() {
        // Subscribe to provider
        ObservableHandler.subscribe(provider, object : LocationChangeListener {
            override fun onLocationChanged(location: Location?, handled: Boolean, requestCode: Int?) {
                //if moved at least 100m, it is handled otherwise not handled
                lastLocation?.apply {
                    // A null update re-sends the last location unhandled, and this return exits
                    // onLocationChanged itself.
                    if(location == null) {
                        dispatchChange(lastLocation, false, requestCode)
                        return
                    }
                    if(distanceTo(location) >= 100.0f) {
                        dispatchChange(location, true, requestCode)
                    } else {
                        dispatchChange(lastLocation, false, requestCode)
                    }
                } ?: run {
                    dispatchChange(location, true, requestCode)
                }
            }
        })
        // In the foreground tracking starts now; the lifecycle listener below keeps it in step.
        if (ForegroundProvider.isForeground) {
            startTracking()
        } else {
            (provider as? NativeLocationProvider)?.getLastKnowLocation()
        }
        // Observe lifecycle
        ObservableHandler.subscribe(ForegroundProvider, object : ForegroundProvider.Listener {
            override fun onForeground() {
                startTracking()
            }

            override fun onBackground() {
                stopTracking()
            }
        })
    }

    /**
     * Has no effect unless the chosen backend is the Google one; attachHuaweiMap follows the same
     * rule for the Huawei backend.
     */
    fun attachGoogleMap(map: GoogleMap) {
        (provider as? GoogleLocationProvider)?.apply {
            attachMap(map);
        }
    }

    fun attachHuaweiMap(map: HuaweiMap) {
        (provider as? HuaweiLocationProvider)?.apply {
            attachMap(map);
        }
    }

    @VisibleForTesting
    internal fun startTracking() {
        provider.startTrackingIfPermitted()
    }

    @VisibleForTesting
    internal fun stopTracking() {
        provider.shouldRequestLocation()
    }

    /**
     * Blocks the calling thread until the update and all listener callbacks finish in
     * coroutineContext.
     */
    private fun dispatchChange(location: Location?, handled: Boolean, requestCode: Int?) {
        runBlocking(coroutineContext) {
            if (handled) {
                // Only handled updates replace lastLocation and the stored pair; unhandled ones
                // reach listeners without changing state.
                lastLocation = location
                // Persist the accepted location
                ApplicationInfo.update {
                    it.updateLastLocation(location?.latitude, location?.longitude)
                }
            }
            forEach {
                it.onLocationChanged(location, handled, requestCode)
            }
        }
    }

    fun getLastLatLng(): Pair<Double, Double>? {
        lastLocation?.let {
            return Pair(it.latitude, it.longitude)
        } ?: run {
            return null
        }
    }

    fun requestLocation(force: Boolean = false, requestCode: Int? = null, looper: Looper? = null) {
        // Locking on the object keeps the time check and the lastRequestTime update together
        // across concurrent callers.
        synchronized(this) {
            if (force || shouldRefresh()) {
                provider.requestLocationUpdates(requestCode = requestCode, looper = looper)
                lastRequestTime = System.currentTimeMillis()
            } else {
                // Within the refresh window the cached location is re-sent unhandled instead of
                // asking the backend.
                dispatchChange(lastLocation, false, requestCode)
            }
        }
    }

    fun shouldRefresh(): Boolean {
        return lastRequestTime?.let {
            val now = System.currentTimeMillis()
            val delta = now - it
            // For example, after a request at 0 ms, a call at 10000 ms returns false, and one at
            // 15000 ms or later returns true.
            return delta >= TimeUnit.SECONDS.toMillis(15)
        } ?: true
    }
}
