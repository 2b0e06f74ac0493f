/*
 * Shows a toast for broadcasts whose action is "RANDOM_ACCESS_TOAST_MESSAGE", using the
 * "EXTRA_MESSAGE" text and optionally a short vibration from "EXTRA_VIBRATE". The "EXTRA_TYPE"
 * extra picks the path: "NONE" always shows the toast, while "WIDGET" shows it only after first
 * run and otherwise refreshes all widget places.
 */
package hu.ng.koponyeg.services.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.model.place.ApplicationInfo
import app.device.VibrationHelper
import app.bottombar.factory.ToastUtil
import widget.scheduler.WidgetScheduler

class RandomAccessToastReceiver : BroadcastReceiver() {

    fun handleIntent(intent: Intent) {
        val message: String? = intent.getStringExtra("EXTRA_MESSAGE")
        val vibrate: Boolean = intent.getBooleanExtra("EXTRA_VIBRATE", false)
        show(message, vibrate)
    }

    fun show(message: String?, vibrate: Boolean) {
        // A null or empty message stops here, so no vibration happens either.
        if (message == null || message.isEmpty()) return
        ToastUtil.showToast(message)
        if (vibrate) {
            VibrationHelper.vibrateShort()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        val action = intent.action
        if (action == null || action.isEmpty()) return
        if ("RANDOM_ACCESS_TOAST_MESSAGE" != action) return
        val typeStr = intent.getStringExtra("EXTRA_TYPE")
        if (typeStr == null || typeStr.isEmpty()) return
        val requestCode = intent.getIntExtra("EXTRA_REQUEST_CODE", 0)
        // Any other type value, such as "OTHER", falls through with no effect.
        when (typeStr) {
            "NONE" -> handleIntent(intent)
            "WIDGET" ->
                if (!ApplicationInfo.getInstance().firstRun())
                    handleIntent(intent)
                else {
                    WidgetScheduler.RefreshScheduler.refreshAllPlaces(context)
                }
        }
    }
}
