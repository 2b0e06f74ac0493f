/*
 * Callback for location updates, carrying a handled flag and an optional request code.
 */
package app.permission.location

import android.location.Location

interface LocationChangeListener {
    fun onLocationChanged(location: Location?, handled: Boolean, requestCode: Int?)
}
