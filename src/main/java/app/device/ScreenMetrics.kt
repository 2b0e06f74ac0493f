/*
 * Converts fractions of the app's display size into pixel counts and compares the app's display
 * height with the system's.
 */
package app.device

import android.content.res.Resources
import androidx.annotation.FloatRange
import app.base.BaseComponent
import hu.ng.koponyeg.core.AppCore
import kotlin.math.roundToInt

object ScreenMetrics : BaseComponent() {

    @JvmStatic
    fun scaleWidth(factor: Double) =
        (factor * getWidthPixels()).roundToInt()

    @JvmStatic
    fun scaleHeight(factor: Double) =
        (factor * getHeightPixels()).roundToInt()

    fun getWidthPixels() =
        AppCore.getAppCore().resources.displayMetrics?.widthPixels ?: 0

    fun getHeightPixels() =
        AppCore.getAppCore().resources.displayMetrics?.heightPixels ?: 0

    @JvmStatic
    @FloatRange(from = 0.0, to = 1.0)
    fun getHeightScale() =
        (AppCore.getAppCore().resources.displayMetrics.heightPixels /
                Resources.getSystem().displayMetrics.heightPixels.toFloat())

}
