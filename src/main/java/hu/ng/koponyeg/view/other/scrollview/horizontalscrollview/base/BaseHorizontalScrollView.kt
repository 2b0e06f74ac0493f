package hu.ng.koponyeg.view.other.scrollview.horizontalscrollview.base

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

open class BaseHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
                                      defStyleRes: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr, defStyleRes) {

    fun scrollToCenter(center: Boolean): Boolean {
        // Posting defers the scroll until after the next layout pass, so the widths hold the
        // laid-out values; the returned Boolean is whether the runnable was queued.
        return post {
            // The x target centres the content in the view, e.g. content 2160 wide in a view 1080
            // wide scrolls to 540.
            val target = ((computeHorizontalScrollRange() - width).toFloat() / 2).toInt()
            if (center) {
                smoothScrollTo(target, 0)
            } else {
                scrollTo(target, 0)
            }
        }
    }
}
