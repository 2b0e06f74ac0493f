/*
 * Gets device locations through the platform LocationManager and passes them to the observers of
 * AbstractLocationProvider. getLastKnowLocation answers at once from cached fixes.
 * requestLocationUpdates asks for one fresh fix and answers later through a listener. Both get the
 * manager from LocationManagerHolder and report through notifyLocationResult or notifyEmptyResult.
 */
package app.location.provider

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import app.device.LocationManagerHolder
import app.location.providers.base.AbstractLocationProvider

/**
 * Location from the platform's LocationManager, for devices without Google or Huawei services.
 */
@SuppressLint("StaticFieldLeak", "MissingPermission")
object NativeLocationProvider : AbstractLocationProvider<LocationManager, String, Any, Any>() {

    /**
     * The newest last known fix of the enabled providers, also sent to the observers; null when
     * there is none.
     */
    fun getLastKnowLocation(): Location? {
        val manager = LocationManagerHolder.getLocationManager() ?: return null
        // The cached fix with the largest time wins among the enabled providers. For example, a
        // network fix at 1000 ms and a GPS fix at 2000 ms gives the GPS fix. Providers with no fix
        // are dropped, and an empty list gives null.
        val location = manager.runSafely { m ->
            m.getProviders(true).mapNotNull { m.getLastKnownLocation(it) }.maxByOrNull { it.time }
        }
        if (location != null) {
            // Sent with no request code, since no request started this lookup.
            notifyLocationResult(location, null)
        }
        return location
    }

    /**
     * One fix from the best enabled provider (network before GPS); an empty result when there is
     * no location service or no enabled provider.
     */
    override fun requestLocationUpdates(requestCode: Int?, looper: Looper?) {
        val manager = LocationManagerHolder.getLocationManager()
        val provider = manager?.let { m ->
            listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER).firstOrNull { m.isProviderEnabled(it) }
        }
        if (manager == null || provider == null) {
            notifyEmptyResult(requestCode)
            return
        }
        // Callbacks run on the given looper, or on the main looper when none is given. When
        // runSafely gives null, an empty result is sent instead, so the caller still gets an
        // answer.
        manager.runSafely { m ->
            @Suppress("DEPRECATION")
            m.requestSingleUpdate(provider, object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    notifyLocationResult(location, requestCode)
                }

                @Deprecated("Deprecated in Java")
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

                override fun onProviderEnabled(provider: String) {}

                override fun onProviderDisabled(provider: String) {}
            }, looper ?: Looper.getMainLooper())
        } ?: notifyEmptyResult(requestCode)
    }
}
