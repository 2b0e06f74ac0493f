/*
 * Answers connectivity questions from the connectivity service of the application context;
 * isOnline is a second name for isConnected.
 */
package app.platform

import android.content.Context
import android.net.ConnectivityManager
import app.base.BaseComponent
import hu.ng.koponyeg.core.AppCore

/**
 * Tells whether the device has a network connection, from the active network of the system's
 * connectivity service.
 */
object NetworkChecker : BaseComponent() {

    /** True when an active network exists and is connected. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        // A missing service or no active network gives false instead of an exception.
        val manager = AppCore.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected ?: false
    }

    /** Same check as [isConnected], under the name the request and cache code uses. */
    @JvmStatic
    fun isOnline(): Boolean = isConnected()
}
