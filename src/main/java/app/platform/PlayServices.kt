/*
 * Wraps Google Play services checks. It reports whether the services are usable and installs the
 * security provider only when they are. It also sends map initialization errors either to a user
 * toast or to a crash report.
 */
package app.platform

import android.content.Intent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import app.analytics.CrashReporter
import app.base.BaseComponent
import app.bottombar.factory.ToastUtil
import hu.ng.koponyeg.R
import hu.ng.koponyeg.core.AppCore

object PlayServices : BaseComponent() {

    fun handleInitError(th: Throwable?) {
        if (th == null) return
        // This message match is the only case that shows a toast instead of being recorded. A null
        // throwable is ignored.
        if (th.message?.contains("IBitmapDescriptorFactory is not initialized") == true) {
            ToastUtil.showToastResource(R.string.gms_error_message)
        } else {
            CrashReporter.recordException(th)
        }
    }

    fun installSecurityProvider() {
        if (!isPlayServicesAvailable()) return
        // Installation runs asynchronously, and the callback ignores both outcomes.
        ProviderInstaller.installIfNeededAsync(
            AppCore.getInstance(),
            ProviderInstallCallback()
        )
    }

    fun isPlayServicesAvailable(): Boolean
            = when (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                    AppCore.getInstance()
            )) {
        // An installed version that needs an update still counts as available.
        ConnectionResult.SUCCESS, ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> true
        else -> false
    }

    private class ProviderInstallCallback : ProviderInstaller.ProviderInstallListener {
        override fun onProviderInstalled() { }
        override fun onProviderInstallFailed(i: Int, intent: Intent?) { }
    }

}
