/*
 * Adds a status bar view and a navigation bar controller, both created in setContentView and used
 * afterwards for colours, heights and visibility. The layout-id overload also colours them from
 * the delegate's colours through applyStatusBar and applyNavigationBar, which subclasses can
 * override. Configuration, multi-window and picture-in-picture changes are passed on to the
 * navigation bar controller. Those callbacks and every getter here therefore rely on
 * setContentView having run first.
 */
package hu.ng.koponyeg.activity._framweork

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import app.navigation.bar.NavigationBarController
import app.navigation.bar.NavigationBarStyle
import app.statusbar.StatusBarTarget
import app.statusbar.StatusBarView
import app.bottombar.factory.ActivityUtil
import hu.ng.koponyeg.R

abstract class BasePageableActivity : BaseActivity(), StatusBarTarget, NavigationBarStyle {

    /**
     * lateinit: reading it before setContentView throws UninitializedPropertyAccessException.
     */
    private lateinit var statusBarImpl: StatusBarView

    /**
     * Assigned in both setContentView overloads together with statusBarImpl, and unreadable before
     * then in the same way.
     */
    private lateinit var navigationBarImpl: NavigationBarController

    @CallSuper
    override fun setContentView(@LayoutRes layoutResID: Int) {
        super.setContentView(layoutResID)
        statusBarImpl = StatusBarView.create(this)
        navigationBarImpl = NavigationBarController.create(this)

        // Colouring comes after both create calls, because the apply methods act on the
        // controllers just built.
        applyStatusBar(statusBarImpl)
        applyNavigationBar(navigationBarImpl)
    }

    @CallSuper
    override fun setContentView(view: View) {
        super.setContentView(view)
        // Both controllers are created here as well.
        statusBarImpl = StatusBarView.create(this)
        navigationBarImpl = NavigationBarController.create(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        navigationBarImpl.onConfigurationChanged(newConfig)
    }

    @CallSuper
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        // The current state is read through ActivityUtil instead of from the parameter. This
        // callback and the picture-in-picture one therefore apply the same check, and the bar is
        // made visible only when that check is false.
        navigationBarImpl.setVisible(!ActivityUtil.isInMultiWindowOrPip(this))
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        navigationBarImpl.setVisible(!ActivityUtil.isInMultiWindowOrPip(this))
    }

    /**
     * Replaces the delegate's height with the status bar view's, so it needs setContentView first.
     */
    override fun getStatusBarHeight() = statusBarImpl.getStatusBarHeight()

    open fun getNavigationBar(): NavigationBarController {
        navigationBarImpl.self
        return navigationBarImpl
    }

    override fun setColorRes(@ColorRes color: Int) = statusBarImpl.setColorRes(color)

    override fun setColor(@ColorInt color: Int) = statusBarImpl.setColor(color)

    override fun setBackgroundRes(@ColorRes color: Int) = navigationBarImpl.setBackgroundRes(color)

    override fun setBackgroundColor(@ColorInt color: Int) = navigationBarImpl.setBackgroundColor(color)

    open fun getStatusBar() = statusBarImpl

    open fun isNavigationBarVisible() = navigationBarImpl.isNavigationBarEnabled

    open fun applyStatusBar(statusbar: StatusBarTarget) {
        statusbar.setColor(getStatusBarColor())
    }

    open fun applyNavigationBar(navigationBar: NavigationBarStyle) {
        navigationBar.setBackgroundColor(getNavigationBarColor())
    }

    open fun getNavigationBarHeight() = navigationBarImpl.navigationBarHeight

    /**
     * The layout's root, base_coordinator_layout: splash and in-app notifications are laid over it.
     */
    open fun getContentContainer(): ViewGroup? = findViewById(R.id.base_coordinator_layout)

}
