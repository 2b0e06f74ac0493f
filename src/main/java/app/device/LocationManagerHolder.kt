/*
 * Fetches the system location manager once from the app context and returns that same instance on
 * each call.
 */
package app.device

import android.content.Context
import android.location.LocationManager
import app.base.BaseComponent
import hu.ng.koponyeg.core.AppCore

object LocationManagerHolder : BaseComponent() {

    /**
     * Kotlin's default lazy is synchronized and caches a null result too, so a missing service is
     * not looked up again.
     */
    private val locationManagerLazy =
        lazy(LocationManagerFactory)

    fun getLocationManager() =
        locationManagerLazy.value

    private object LocationManagerFactory : () -> LocationManager? {

        override fun invoke() =
            AppCore.getAppCore().getSystemService(Context.LOCATION_SERVICE)
                    as LocationManager?
    }
}
