/*
 * Reports whether device location is on, using LocationManagerHolder's shared manager and treating
 * a missing manager or any exception as off.
 */
package app.device

import androidx.core.location.LocationManagerCompat
import app.base.BaseComponent

object LocationChecker : BaseComponent() {

    fun isLocationEnabled(): Boolean {
        LocationManagerHolder.getLocationManager()?.let { manager ->
            return try {
                LocationManagerCompat.isLocationEnabled(manager)
            }
            catch (e: Exception) {
                false
            }
        }

        return false
    }
}
