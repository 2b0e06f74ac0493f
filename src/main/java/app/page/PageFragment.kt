package app.page

import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import app.callback.BundleCallback
import app.callback.ConditionCheck
import app.model.PageType
import app.navigation.bar.NavigationBarController
import app.navigation.bar.NavigationBarStyle
import app.statusbar.StatusBarTarget
import app.statusbar.StatusBarView
import app.util2.ThreadUtils
import hu.ng.koponyeg.activity._framweork.BasePageableActivity

/**
 * PageFragment contains helper methods to find page specific data
 * and contains some quick setter methods
*/
abstract class PageFragment<A : BasePageableActivity> : BaseFragment<A>(),
    ConditionCheck, StatusBarTarget, NavigationBarStyle, BundleCallback {

    /**
     * Resolved once on first access: createPageInfo wins, then PageType.forFragment; if both give
     * null, reading this throws.
     */
    open val pageInfo: PageType by lazy {
        val deferPageInfo = createPageInfo()
        deferPageInfo ?: PageType.forFragment(this)
            ?: error("If there is no declared pageinfo, please load execute manually. @Override loadPageInfoManually")
    }

    /**
     * No-op by default; subclasses override to read restored state.
     */
    override fun onRestore(bundle: Bundle): Unit = Unit

    /**
     * By overriding this, user can manually load page info
     * instead of getting statically
     */
    open fun createPageInfo(): PageType? = null

    /**
     * Status bar calls are forwarded to the host activity's shared bar, so they affect every page
     * of that activity.
     */
    override fun setColorRes(@ColorRes color: Int) =
            getStatusBarView().setColorRes(color)

    override fun setColor(@ColorInt color: Int) =
            getStatusBarView().setColor(color)

    open fun getToolbarView(): NavigationBarController =
            hostActivity.getNavigationBar()

    override fun setBackgroundColor(@ColorInt color: Int) =
            getToolbarView().setBackgroundColor(color)

    override fun setBackgroundRes(@ColorRes color: Int) =
            getToolbarView().setBackgroundRes(color)
    
    open fun getStatusBarView(): StatusBarView =
            hostActivity.getStatusBar()

    open fun getStatusBarHeight() =
            getStatusBarView().getStatusBarHeight()

    /**
     * Sets the status bar visibility
     */
    open fun setStatusBarVisible(show: Boolean) =
            getStatusBarView().setVisible(show)

    /**
     * Goes one step back
     * @param b Callback that runs before closing current fragment
     * @param delay Time period for waiting, defaults 0 ms
     */
    open fun goBack(b: (()->Unit)? = null, delay: Number? = null) =
        ThreadUtils.postDelayed({
            b?.invoke()
            onBackPressed()
        }, delay?.toInt() ?: 0)
}
