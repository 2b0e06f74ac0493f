/*
 * Probes the system once, by reflection, for a way to draw dark status bar icons and keeps the
 * answer.
 */
package hu.ng.koponyeg.util.component

import android.os.Build
import app.base.BaseComponent

/**
 * Tells which way the system lets the app draw dark status bar icons: 0 MIUI, 1 Flyme (Meizu),
 * 2 the stock flag of Android 6.0 and newer, -1 none.
 */
object RomUtil : BaseComponent() {

    /**
     * The vendor probes come first, so a vendor system on Android 6.0 or newer still gets 0 or 1;
     * a failed lookup counts as absence.
     */
    val lightStatausBarAvailableRomType: Int by lazy {
        when {
            hasClass("android.view.MiuiWindowManager\$LayoutParams") -> 0
            hasField(android.view.WindowManager.LayoutParams::class.java, "MEIZU_FLAG_DARK_STATUS_BAR_ICON") -> 1
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> 2
            else -> -1
        }
    }

    val isLightStatusBarAvailable: Boolean
        get() = lightStatausBarAvailableRomType >= 0

    private fun hasClass(name: String) = runCatching { Class.forName(name) }.isSuccess

    private fun hasField(type: Class<*>, name: String) = runCatching { type.getDeclaredField(name) }.isSuccess
}
