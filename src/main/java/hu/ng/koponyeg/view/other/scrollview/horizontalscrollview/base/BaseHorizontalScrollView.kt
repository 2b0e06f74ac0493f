package hu.ng.koponyeg.view.other.scrollview.horizontalscrollview.base

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

open class BaseHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
                                      defStyleRes: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr, defStyleRes) {

    fun scrollToCenter(center: Boolean): Boolean {
        // Posting defers the scroll until after the next layout pass, so right holds the laid-out
        // value; the returned Boolean is whether the runnable was queued.
        return post {
            if (center) {
                // The x target is half of right, which is relative to the parent, e.g. right 1080
                // scrolls to 540.
                smoothScrollTo((right.toFloat() / 2).toInt(), 0)
            } else {
                scrollTo((right.toFloat() / 2).toInt(), 0)
            }
        }
    }
}
