/*
 * After a device boot, schedules periodic refresh of all widget places and periodic location
 * updates, but never during the app's first run.
 */
package hu.ng.koponyeg.services.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.model.place.ApplicationInfo
import widget.scheduler.WidgetScheduler

class StartupBootReceiver : BroadcastReceiver() {

    /**
     * These are checked with contains against intent.action, so a null action matches none of
     * them.
     */
    val bootActions = arrayOf(
            "android.intent.action.BOOT_COMPLETED",
            "android.intent.action.ACTION_BOOT_COMPLETED",
            "android.intent.action.QUICKBOOT_POWERON",
            "android.intent.action.LOCKED_BOOT_COMPLETED",
            "com.htc.intent.action.QUICKBOOT_POWERON")

    override fun onReceive(context: Context, intent: Intent) {
        // First run is checked before the action, so no boot action schedules anything then.
        if (ApplicationInfo.getInstance().firstRun()) return
        if (bootActions.contains(intent.action)) {
            WidgetScheduler.RefreshScheduler.schedulePeriodicRefreshAll(context)
            WidgetScheduler.LocationScheduler.schedulePeriodicLocation(context)
        }
    }
}
