/*
 * Groups static view helpers: finding the Activity behind a Context or View, applying the theme's
 * borderless selectable background, driving a ripple's hotspot and pressed state from touches,
 * building RemoteViews, and showing or hiding views. The visibility calls all funnel into
 * applyVisibility. It either sets visibility and alpha at once or runs a 600 ms alpha fade. During
 * a fade, FadeInListener or FadeOutListener sets visibility at its start or end and passes events
 * on to an optional caller listener.
 */
package app.bottombar.factory

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.RippleDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import app.base.BaseComponent
import app.platform2.SdkVersions
import hu.ng.koponyeg.R

object ViewUtils : BaseComponent() {

    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        // Unwraps ContextWrapper layers through baseContext until an Activity appears: a
        // ContextThemeWrapper around an Activity yields that Activity, while an application
        // context ends in null.
        if (context == null) return null
        if (context is Activity) return context
        return if (context is ContextWrapper) {
            findActivity(context.baseContext)
        } else null
    }

    @JvmStatic
    fun findActivityFromView(view: View?): Activity? {
        return findActivity(view?.context)
    }

    @JvmStatic
    fun setSelectableBackground(view: View?) {
        if (view == null) return
        // If the theme gives no resource, getResourceId returns 0 and setBackgroundResource(0)
        // clears the background; the TypedArray is recycled once the id has been read.
        val attrs = intArrayOf(R.attr.selectableItemBackgroundBorderless)
        val arr = view.context.obtainStyledAttributes(attrs)
        view.setBackgroundResource(arr.getResourceId(0, 0))
        arr.recycle()
    }

    @JvmStatic
    fun handleRippleTouch(view: View, event: MotionEvent): Boolean {
        var handled = false
        // Returns false before Lollipop; from Lollipop on it returns true even when the background
        // is no RippleDrawable and nothing changed. Down and move keep the ripple pressed at the
        // touch point, while up, cancel or any other action releases it.
        if (SdkVersions.isBeforeLollipop()) return handled
        handled = true
        val bg = view.background
        if (bg is RippleDrawable) {
            bg.setHotspot(event.x, event.y)
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                view.isPressed = true
            } else {
                view.isPressed = false
            }
        }
        return handled
    }

    fun createRemoteViews(context: Context, @LayoutRes layoutRes: Int): RemoteViews {
        return RemoteViews(context.packageName, layoutRes)
    }

    fun setVisibleAnimated(view: View?, visible: Boolean, animated: Boolean) {
        setVisible(view, visible, animated, false)
    }

    fun setVisible(view: View?, visible: Boolean, animated: Boolean, invisible: Boolean) {
        applyVisibility(view, visible, animated, invisible, null)
    }

    /**
     * An animated call whose alpha already matches the target skips the fade and only sets
     * visibility, so a GONE view at alpha 1 appears at once. Non-animated calls set alpha too,
     * keeping it in step: after an unanimated hide (alpha 0), an animated show fades from 0 to 1
     * over 600 ms.
     */
    fun applyVisibility(
        view: View?,
        visible: Boolean,
        animated: Boolean,
        invisible: Boolean,
        listener: AnimatorListenerAdapter?
    ) {
        if (view == null) return
        if (visible) {
            if (animated) {
                if (view.alpha != 1f) {
                    view.animate().alpha(1f)
                        .setDuration(600)
                        .setListener(FadeInListener(view, listener))
                        .start()
                } else {
                    view.visibility = View.VISIBLE
                }
            } else {
                view.alpha = 1f
                view.visibility = View.VISIBLE
            }
        } else {
            if (animated) {
                if (view.alpha != 0f) {
                    // The view stays visible during the fade; FadeOutListener applies GONE, or
                    // INVISIBLE when invisible is true, only when the fade ends.
                    view.animate().alpha(0f)
                        .setDuration(600)
                        .setListener(
                            FadeOutListener(
                                view, listener, invisible
                            )
                        ).start()
                } else {
                    view.visibility =
                        if (!invisible) View.GONE else View.INVISIBLE
                }
            } else {
                view.visibility = if (!invisible) View.GONE else View.INVISIBLE
                view.alpha = 0f
            }
        }
    }

    fun setVisibilityAll(visibility: Int, vararg views: View) {
        for (view in views) {
            view.visibility = visibility
        }
    }

    /**
     * Makes the view VISIBLE as the fade starts so the rising alpha can be seen, and forwards
     * events to the caller listener; pause and resume pass on only when isKitKatOrLater is true.
     */
    class FadeInListener(
        private val view: View,
        private val listener: AnimatorListenerAdapter?
    ) : AnimatorListenerAdapter() {

        override fun onAnimationCancel(animation: Animator) {
            listener?.onAnimationCancel(animation)
        }

        override fun onAnimationEnd(animation: Animator) {
            listener?.onAnimationEnd(animation)
        }

        override fun onAnimationPause(animation: Animator) {
            if (SdkVersions.isKitKatOrLater()) {
                listener?.onAnimationPause(animation)
            }
        }

        override fun onAnimationRepeat(animation: Animator) {
            listener?.onAnimationRepeat(animation)
        }

        override fun onAnimationResume(animation: Animator) {
            if (SdkVersions.isKitKatOrLater()) {
                listener?.onAnimationResume(animation)
            }
        }

        override fun onAnimationStart(animation: Animator) {
            view.visibility = View.VISIBLE
            listener?.onAnimationStart(animation)
        }
    }

    /**
     * Keeps the view VISIBLE at the start and applies INVISIBLE or GONE in onAnimationEnd, before
     * the caller's onAnimationEnd runs.
     */
    class FadeOutListener(
        private val view: View,
        private val listener: AnimatorListenerAdapter?,
        private val invisible: Boolean
    ) : AnimatorListenerAdapter() {

        override fun onAnimationCancel(animation: Animator) {
            listener?.onAnimationCancel(animation)
        }

        override fun onAnimationEnd(animation: Animator) {
            view.visibility = if (invisible) View.INVISIBLE else View.GONE
            listener?.onAnimationEnd(animation)
        }

        override fun onAnimationPause(animation: Animator) {
            if (SdkVersions.isKitKatOrLater()) {
                listener?.onAnimationPause(animation)
            }
        }

        override fun onAnimationRepeat(animation: Animator) {
            listener?.onAnimationRepeat(animation)
        }

        override fun onAnimationResume(animation: Animator) {
            if (SdkVersions.isKitKatOrLater()) {
                listener?.onAnimationResume(animation)
            }
        }

        override fun onAnimationStart(animation: Animator) {
            view.visibility = View.VISIBLE
            listener?.onAnimationStart(animation)
        }
    }
}
