/*
 * Reports the device's manufacturer and model, and how much memory the system says is currently
 * available, in whole megabytes.
 */
package app.platform2

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import app.base.BaseComponent
import hu.ng.koponyeg.core.AppCore

object DeviceInfo : BaseComponent() {

    fun getDeviceName(): String {
        return Build.MANUFACTURER + " - " + Build.MODEL
    }

    fun getAvailableMemoryMb(): Long {
        var memInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
        (AppCore.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memInfo)
        // Integer division truncates, so 1,610,612,736 bytes gives 1536. hasAvailableMemory counts
        // a value equal to the threshold as enough.
        return (memInfo.availMem / (1024 * 1024))
    }

    @JvmStatic
    fun hasAvailableMemory(thresholdMb: Long): Boolean {
        return (getAvailableMemoryMb() >= thresholdMb)
    }
}
