/*
 * Vibrates the device for a fixed short or long time, choosing the vibration API by SDK level and
 * reporting whether a vibration was requested.
 */
package app.device

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import app.base.BaseComponent
import app.platform2.SdkVersions
import hu.ng.koponyeg.core.AppCore

object VibrationHelper : BaseComponent() {

    const val SHORT_DURATION_MS = 40
    const val LONG_DURATION_MS = 100

    @JvmStatic
    fun vibrateLong() =
        vibrate(LONG_DURATION_MS)

    @JvmStatic
    fun vibrateShort() =
        vibrate(SHORT_DURATION_MS)

    /**
     * Returns false without vibrating when the vibrator service is missing or the device has no
     * vibrator, and true once the request is sent.
     */
    fun vibrate(durationMs: Int): Boolean {
        var vibrated = false

        val vibrator = AppCore.getAppCore()
                .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

        if (vibrator != null && vibrator.hasVibrator()) {

            // From Oreo on, a one-shot effect at the default amplitude is used; older versions
            // take the plain duration.
            if (SdkVersions.isOreoOrLater()) {
                vibrator.vibrate(VibrationEffect.createOneShot(
                        durationMs.toLong(), VibrationEffect.DEFAULT_AMPLITUDE))
            }
            else {
                vibrator.vibrate(durationMs.toLong())
            }

            vibrated = true
        }

        return vibrated
    }
}
