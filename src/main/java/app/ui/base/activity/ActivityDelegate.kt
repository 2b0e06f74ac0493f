/*
 * Carries window and theme work for an activity of type A: resolving theme colors, toggling
 * keep-screen-on and the window background, tracking system UI flags, and keeping an active flag
 * across lifecycle callbacks. setUiVisibility stores flags and notifies an optional listener,
 * while applyUiVisibility writes the stored flags to the decor view, either at once or later when
 * hideOnChange is set. The content root, found lazily, is the view used to hide the soft keyboard
 * in onPause and is what getView2 returns. Lifecycle is taken from the activity itself.
 */
package app.ui.base.activity

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.lifecycle.Lifecycle
import app.bottombar.factory.StatusBarUtil
import app.display.BarSizes
import app.platform.KeyboardUtil
import app.platform2.SdkVersions
import app.ui.base.host.HostDelegate
import app.ui.base.host.ViewHost
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity

class ActivityDelegate<A : BaseActivity>(private val activity: A) : HostDelegate(), ViewHost {

    /**
     * Evaluated once, on first access: it takes the first child of the window's content frame,
     * which is the layout set as content view. Reading it before a content view exists leaves null
     * cached for the activity's lifetime.
     */
    private val contentRoot: ViewGroup? by lazy {
        (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0) as ViewGroup?
    }
    /**
     * Last flags passed to setUiVisibility; while null, applyUiVisibility does nothing.
     */
    private var uiVisibility: Int? = null
    /**
     * When true, setUiVisibility only records flags and leaves applying them to a later
     * applyUiVisibility call.
     */
    var hideOnChange: Boolean = false
    private var uiVisibilityListener: ((Int, Boolean) -> Unit)? = null
    private var savedState: Bundle? = null
    /**
     * Set true by setSavedState, onStart and onResume, and false by onPause and onStop; it is
     * cleared before super on the way down and set after super on the way up.
     */
    var active: Boolean = false

    fun getActivity(): A {
        return activity
    }

    fun getStatusBarColor(): Int {
        return resolveColorAttr(R.attr.colorStatusBar)
    }

    fun getStatusBarHeight(): Int {
        return BarSizes.getStatusBarHeight()
    }

    fun isActive(): Boolean {
        return active
    }

    fun allowScreenSleep() {
        getActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun keepScreenOn() {
        getActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Storing saved state also marks the delegate active, even before onStart has run.
     */
    fun setSavedState(savedFoo: Bundle?) {
        savedState = savedFoo
        this.active = true
    }

    fun setUiVisibilityListener(uiVisibilityListener: ((Int, Boolean) -> Unit)?, hideOnChange: Boolean) {
        this.uiVisibilityListener = uiVisibilityListener
        this.hideOnChange = hideOnChange
    }

    override fun onStop() {
        this.active = false
        super.onStop()
    }

    override  fun onDestroy() {
        super.onDestroy()
    }

    override  fun onStart() {
        super.onStart()
        this.active = true
    }

    override  fun onResume() {
        super.onResume()
        this.active = true
    }

    override fun onPause() {
        this.active = false
        // Hides the soft keyboard through the content root so it does not stay up while paused;
        // skipped when there is no content root.
        getView2()?.let { KeyboardUtil.hideKeyboard(it) }
        super.onPause()
    }

    override val lifecycle: Lifecycle get() = activity.lifecycle

    fun applyUiVisibility() {
        uiVisibility?.let {
            getActivity().window.decorView.systemUiVisibility = it
        }
    }

    /**
     * Example: with hideOnChange false the flags reach the decor view at once and the listener
     * gets (flags, true); with it true they are only stored and the listener gets (flags, false),
     * meaning applyUiVisibility is still pending.
     */
    fun setUiVisibility(visibility: Int) {
        uiVisibility = visibility
        if (!hideOnChange) {
            applyUiVisibility()
        }
        uiVisibilityListener?.invoke(visibility, !hideOnChange)
    }

    fun clearLightStatusBar(): Boolean {
        if (SdkVersions.isMarshmallowOrLater()) {
            // Clears only the light-status-bar bit from the decor's current flags and routes the
            // result through setUiVisibility, so hideOnChange and the listener still apply; on API
            // 23+ true is returned even when a missing content root skipped the change.
            if (getView2() != null) setUiVisibility(getActivity().window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
            return true
        }
        return false
    }

    fun setWindowBackgroundWhite() {
        getActivity().window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    @CallSuper
    fun handleTouchEvent(e: MotionEvent): Boolean {
        // Focus is read before dispatch, because dispatching the event may move focus to the
        // touched view.
        val currentFocus = getActivity().currentFocus
        val resultFoo: Boolean = getActivity().dispatchTouchEventSuper(e)

        if (currentFocus != null) {
            if (currentFocus is EditText) {
                val x = getActivity().currentFocus
                if (x != null) {
                    val screenPos = IntArray(2)
                    x.getLocationOnScreen(screenPos)
                    // Converts raw screen coordinates into the coordinate space of the view's own
                    // left/right/top/bottom. Example: view at screen x 300 with left 40, touch at
                    // raw x 100 gives 100 + 40 - 300 = -160, below left, so the tap counts as
                    // outside.
                    val xFoo = e.rawX + x.left - screenPos[0]
                    val yFoo = e.rawY + x.top - screenPos[1]
                    // Only a finger lift outside the field's bounds drops focus and hides the
                    // keyboard; taps inside leave editing alone.
                    if (e.action == MotionEvent.ACTION_UP && (xFoo < x.left || xFoo >= x.right || yFoo < x.top || yFoo > x.bottom)) {
                        currentFocus.clearFocus()
                        KeyboardUtil.hideKeyboard(currentFocus)
                    }
                }
            } else if (currentFocus is TextView) {
                val textView = currentFocus as TextView
                // TODO figyelni,hogy kell-e az egyik feltétel
                if (textView.isTextSelectable && textView.isSelected)
                    textView.setSelected(false)
            }
        }
        // The dispatch result is returned unchanged whatever the focus handling did.
        return resultFoo
    }

    /**
     * Returns whether the API level allowed the light status bar call; below API 23 nothing
     * changes.
     */
    fun enableImmersive(): Boolean {
        if (SdkVersions.isMarshmallowOrLater()) {
            StatusBarUtil.setLightStatusBar(getActivity(), true)
            return true
        }

        return false
    }

    fun setWindowBackgroundTransparent() {
        getActivity().window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    @ColorInt
    fun resolveColorAttr(@AttrRes attr: Int): Int {
        // resolveAttribute follows references, so data holds the final value; if the theme lacks
        // the attribute, TypedValue's default data of 0 is returned.
        var colorValue = 0
        val colorAttr = TypedValue()
        getActivity().theme.resolveAttribute(attr, colorAttr, true)
        colorValue = colorAttr.data
        return colorValue
    }

    @ColorInt
    fun getAccentColor(): Int {
        return this.resolveColorAttr(R.attr.colorAccent)
    }

    @ColorInt
    fun getPrimaryColor(): Int {
        return this.resolveColorAttr(R.attr.colorPrimary)
    }

    @ColorInt
    fun getPrimaryDarkColor(): Int {
        return this.resolveColorAttr(R.attr.colorPrimaryDark)
    }

    fun getPrimaryLightColor(): Int {
        return this.resolveColorAttr(R.attr.colorPrimaryLight)
    }

    fun onConfigurationChanged(newConfig: Configuration) {}

    /**
     * Serves the content root as the ViewHost view; it is null while no content view exists.
     */
    override fun getView2(): ViewGroup? {
        return contentRoot
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {}

    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {}

    fun getSavedState(): Bundle? {
        return savedState
    }

    fun getNavigationBarColor(): Int {
        return resolveColorAttr(R.attr.colorNavigationBar)
    }
}
