/*
 * A fragment base that hands nearly all of its behaviour to one FragmentDelegate, which it creates
 * lazily and reuses. Helper methods for inflation, bundle and argument reads, child and activity
 * fragment lookup, theme colours and the host activity pass straight to that delegate. Each
 * lifecycle callback is forwarded as well. In the attach, destroy, destroy-view and stop callbacks
 * the delegate runs before the framework's super call. In create, start, resume, pause and
 * configuration change it runs after super.
 */
package app.page

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.ui.base.fragment.FragmentDelegate
import app.ui.base.fragment.FragmentHost
import hu.ng.koponyeg.activity._framweork.BaseActivity

abstract class BaseFragment<A : BaseActivity> : Fragment(), FragmentHost<A> {
    /**
     * Created on first access, then shared by every forwarding method below, so the delegate keeps
     * its state from attach to destroy.
     */
    val impl by lazy {
        FragmentDelegate<BaseFragment<A>, A>(this)
    }

    /**
     * Inflates a view layout
     */
    open fun inflateView(@LayoutRes rootView: Int, container: ViewGroup?): View =
            impl.inflateView(rootView, container)

    /**
     * Checks if a bundle has any mapping with defined identifier
     */
    open fun getStateBoolean(bundle: Bundle, key: String) =
            impl.hasBundleKey(bundle, key)

    /**
     * Finds a fragment matching to the id in childFragmentManager
     *
     * @param page Fragment id provided by unique id value
     */
    open fun <T : BaseFragment<*>> getPageAt(page: Int) =
        impl.findChildFragment<T>(page)

    /**
     * Finds a fragment matching to the id in activityFragmentManager
     *
     * @param page Fragment id provided by unique id value
     */
    open fun <T : BaseFragment<*>> getPageByIndex(page: Int):  T? =
        impl.findFragment(page)

    /**
     * Get a bundle mapped value
     */
    open fun <T> getBundleValue(bundle: Bundle?, key: String): T =
        impl.getBundleValue<T>(bundle, key) as T

    /**
     * Get a transferred value
     */
    open fun <T> getArgument(key: String): T =
        impl.getArgument<T>(key) as T

    /**
     * Resolves attribute color
     */
    open fun getThemeColor(@AttrRes attrID: Int): Int =
        impl.resolveThemeAttr(attrID)

    open fun getAccentColor(): Int =
        impl.getAccentColor()

    open fun getPrimaryColor(): Int =
        impl.getPrimaryColor()

    open fun getPrimaryDarkColor(): Int =
        impl.getPrimaryDarkColor()

    /**
     * The delegate is asked again on each access and nothing is cached here, so reads before
     * attach depend on what the delegate returns at that moment.
     */
    open val hostActivity: A
        get() = impl.getActivity()

    open fun onBackPressed(): Unit =
        impl.onBackPressed()

    open fun consumeArgument(key: String): Boolean =
        impl.consumeArgument(key)

    /**
     * Narrows the framework's nullable context to non-null: the !! throws NullPointerException
     * when this is called while the fragment is not attached.
     */
    override fun getContext() =
        super.getContext()!!

    /**
     * The super<Fragment> qualifier binds the lifecycle required by FragmentHost to the fragment's
     * own lifecycle.
     */
    override val lifecycle: Lifecycle get() =
        super<Fragment>.lifecycle

    /**
     * Throws NullPointerException whenever the delegate has no view to return, so callers must
     * only use it while the view exists.
     */
    override fun getView2(): View =
        impl.getView2()!!

    @CallSuper
    override fun onAttach(context: Context) {
        // The delegate gets the context before Fragment.onAttach runs, so it can already use it in
        // anything the framework triggers from there.
        impl.attachContext(context)
        super.onAttach(context)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        impl.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the framework has restored its own state, so the delegate sees a fully
        // created fragment.
        impl.onCreate(savedInstanceState)
    }

    /**
     * Does not call Fragment.onCreateView, so the returned view is whatever the delegate builds;
     * subclasses that call super receive that view.
     */
    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        impl.onCreateView(inflater, container, savedInstanceState)

    @CallSuper
    override fun onDestroy() {
        // Teardown reverses setup: the delegate is released first and the framework last.
        impl.onDestroy()
        super.onDestroy()
    }

    @CallSuper
    override fun onDestroyView() {
        impl.onDestroyView()
        super.onDestroyView()
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        impl.onHiddenChanged(isInMultiWindowMode)
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        // The delegate pauses only after the framework has finished pausing the fragment.
        impl.onPause()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        impl.onUserVisibleHint(isInPictureInPictureMode)
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        impl.onResume()
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        impl.onStart()
    }

    @CallSuper
    override fun onStop() {
        // The delegate stops before the framework marks the fragment stopped.
        impl.onStop()
        super.onStop()
    }

    override fun onContentInflated(rootView: ViewGroup?, container: ViewGroup?) {
        impl.onContentInflated(rootView, container)
    }

    @CallSuper
    override fun onAttach(activity: Activity) {
        // AndroidX Fragment.onAttach(Context) calls this overload when the host is an activity, so
        // within one attach the delegate sees attachContext first and attachActivity after it.
        impl.attachActivity(activity)
        super.onAttach(activity)
    }
}
