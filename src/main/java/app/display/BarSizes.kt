/*
 * Measures system bar heights in pixels: the action bar from the activity theme's actionBarSize
 * attribute, and the status and navigation bars from the platform's named dimension resources.
 * Each method returns 0 when the value can't be found.
 */
package app.display

import android.app.Activity
import app.base.BaseComponent
import app.navigation.bar.NavigationBarController
import hu.ng.koponyeg.R
import hu.ng.koponyeg.core.AppCore

internal object BarSizes : BaseComponent() {

    @JvmStatic
    fun getActionBarHeight(activity: Activity?): Int {
        return activity?.theme?.obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))?.let {
            // getDimension gives pixels as a float and toInt truncates, so 56dp at density 2.625
            // gives 147px. The typed array is recycled before returning.
            val actionBarHeight = it.getDimension(0, 0f).toInt()
            it.recycle()
            actionBarHeight
        } ?: 0
    }

    fun getNavigationBarHeight(): Int {
        return if (NavigationBarController.hasNavigationBar) {
            val context = AppCore.getInstance()
            val resources = context.getResources()
            val res = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the platform has no resource with that name.
            if (res > 0) {
                resources.getDimensionPixelSize(res)
            } else {
                0
            }
        } else {
            0
        }
    }

    fun getStatusBarHeight(): Int {
        val context = AppCore.getInstance()
        val resources = context.getResources()
        val res = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (res > 0) {
            resources.getDimensionPixelSize(res)
        } else {
            0
        }
    }
}
