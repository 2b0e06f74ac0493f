/*
 * Wraps the activity's status bar view. On construction it sizes that view to the status bar
 * height, shifts it up by the same amount and paints it with the activity's status bar colour.
 * After that, colour and visibility changes apply to that one view.
 */
package app.statusbar

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import app.display.BarSizes
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BasePageableActivity

class StatusBarView(activity: BasePageableActivity) : StatusBarTarget {

    companion object Factory {
        fun create(activity: BasePageableActivity): StatusBarView {
            return StatusBarView(activity)
        }
    }

    /**
     * Looked up once during construction, so the activity's layout must already contain this view.
     */
    private val factory = activity.findViewById<View>(R.id.base_statusbar_bar_view)

    init {
        val barHeight = getStatusBarHeight()
        (factory.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.height = barHeight
            // Negative margin equal to the height; for example a 72 px bar gets topMargin -72 and
            // sits one bar height above its normal place.
            topMargin = barHeight * -1
        }
        // The initial colour comes from the activity, so the bar is coloured before any caller
        // sets it.
        setColor(activity.getStatusBarColor())
    }

    override fun setColorRes(@ColorRes color: Int) =
            setColor(factory.resources.getColor(color))

    fun getStatusBarHeight(): Int = BarSizes.getStatusBarHeight()

    fun setVisible(v: Boolean) {
        factory.visibility = if (v) View.VISIBLE else View.GONE
    }

    override fun setColor(@ColorInt color: Int) =
        factory.setBackgroundColor(color)
}
