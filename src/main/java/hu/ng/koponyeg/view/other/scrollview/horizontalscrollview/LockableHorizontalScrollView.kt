/*
 * Wraps a horizontal scroll view so that a flag, off by default, decides whether it takes touch
 * gestures at all.
 */
package hu.ng.koponyeg.view.other.scrollview.horizontalscrollview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import hu.ng.koponyeg.view.other.scrollview.horizontalscrollview.base.BaseHorizontalScrollView

class LockableHorizontalScrollView(context: Context, attrs: AttributeSet?) : BaseHorizontalScrollView(context, attrs) {

	var scrollingEnabled: Boolean = false

	override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
		// While scrolling is disabled it never intercepts, so children keep every touch.
		return if (!scrollingEnabled) false else super.onInterceptTouchEvent(ev)

	}

	// Down events are only handled while scrolling is enabled
	override fun onTouchEvent(ev: MotionEvent): Boolean {
		return if (ev.action != MotionEvent.ACTION_DOWN) super.onTouchEvent(ev) else {
			val scrollingEnabled = scrollingEnabled
			// Returning false on a down event declines the gesture, so the rest of it normally
			// goes elsewhere.
			if (scrollingEnabled) super.onTouchEvent(ev) else scrollingEnabled
		}
	}
}
