/*
 * Sees each touch before the views do, remembering where a gesture went down and measuring the
 * distance when it lifts; every event still goes on to the normal dispatch, so views get the whole
 * gesture.
 */
package hu.ng.koponyeg.activity._base

import android.view.MotionEvent
import hu.ng.koponyeg.activity._framweork.BasePageableActivity

/**
 * Page activity that a vertical pull dismisses: while swipeBackEnabled is true, a touch that ends
 * at least a quarter of the screen height above or below where it started, and moved more
 * vertically than horizontally, finishes the activity.
 */
abstract class SwipeBackActivity : BasePageableActivity() {

    var swipeBackEnabled: Boolean = true

    private var downX = 0f
    private var downY = 0f

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                val dx = Math.abs(event.rawX - downX)
                val dy = Math.abs(event.rawY - downY)
                // Example: on a 2000-pixel-high screen the threshold is 500; a lift 520 below and
                // 80 beside the start finishes, and one 400 below does not.
                if (swipeBackEnabled && dy > dx && dy >= resources.displayMetrics.heightPixels / 4f) {
                    finish()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
