/*
 * Holds common fragment plumbing: tracking the owning activity, inflating and ButterKnife-binding
 * the root view, and reading or consuming argument bundle entries. A subclass inflates through
 * inflateView, inflateBinding or bindView with setRoot, which stores rootView, then calls
 * onCreateView, which returns that view or throws if none was stored. The activity field is filled
 * by attachActivity, attachContext or onCreate, and every member that reaches the activity depends
 * on one of them having run first. Colors and theme attributes are read from the activity.
 */
package app.ui.base.fragment

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.page.BaseFragment
import app.ui.base.host.HostDelegate
import butterknife.ButterKnife
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity

open class FragmentDelegate<F, A : BaseActivity>(private val fragment: F) : HostDelegate(), FragmentHost<A> where F : Fragment, F : FragmentHost<*> {

    /**
     * Calling getActivity or onBackPressed before attachActivity, attachContext or onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: A

    private var rootView: View? = null

    /**
     * Collects one ButterKnife Unbinder for each bindView call with binding enabled.
     */
    private val unbinders: MutableList<butterknife.Unbinder>? = ArrayList()

    fun getFragment(): F {
        return fragment
    }

    open fun getActivity(): A {
        return this.activity
    }

    open fun getPrimaryColor(): Int {
        return getActivity().getPrimaryColor()
    }

    open fun getPrimaryDarkColor(): Int {
        return getActivity().getPrimaryDarkColor()
    }

    open fun getResources(): Resources {
        return fragment.getResources()
    }

    open fun attachActivity(activity: Activity) {
        this.activity = activity as A
    }

    open fun attachContext(context: Context) {
        this.activity = context as A
    }

    open fun onCreate(savedInstanceState: Bundle?) {
        this.activity = fragment.requireActivity() as A
    }

    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Requires a root view stored beforehand through inflateView, inflateBinding or bindView
        // with setRoot; a subclass must do that before returning super's result, or
        // IllegalStateException follows.
        return getView2() ?: throw IllegalStateException("Please return this methood and not call at first row in childclass")
    }

    open fun onDestroyView() {

    }

    open fun onBackPressed() {
        this.activity.onBackPressed()
    }

    open fun consumeBundleKey(bundle: Bundle?, key: String): Boolean {
        // Removes the key so each flag is acted on once: the first call with a present key returns
        // true, and a second call on the same bundle returns false.
        return if (bundle != null && bundle.containsKey(key)) {
            bundle.remove(key)
            true
        } else false
    }

    open fun consumeArgument(key: String): Boolean {
        return consumeBundleKey(this.fragment.getArguments(), key)
    }

    open fun setRootView(view: View) {
        rootView = view
    }

    override val lifecycle: Lifecycle get() = fragment.lifecycle

    open fun inflateView(@LayoutRes layoutRes: Int, container: ViewGroup?): View {
        return inflateView(layoutRes, container, true)
    }

    open fun inflateView(@LayoutRes layoutRes: Int, container: ViewGroup?, attachToRoot: Boolean): View {
        return inflateBinding(layoutRes, container, attachToRoot, fragment)
    }

    open fun inflateBinding(@LayoutRes layoutRes: Int, container: ViewGroup?, attachToRoot: Boolean, binding: Any): View {
        // Once a root exists, later calls return it unchanged, without inflating or binding again.
        if (getView2() != null) return getView2()!!
        // Inflated without attaching to the container, leaving attachment to the fragment
        // framework.
        val view = fragment.layoutInflater.inflate(layoutRes, container, false)
        // The attachToRoot argument lands in bindView's bind slot, so it decides whether
        // ButterKnife binding happens; the view is always stored as root.
        bindView(view, true, attachToRoot, binding)
        // The layout's root element must be a ViewGroup or this cast throws; the fragment then
        // receives its onContentInflated callback.
        return (view as ViewGroup)
            .also { contentView -> fragment.onContentInflated(contentView, container) }
    }

    override fun onContentInflated(contentView: ViewGroup?, container: ViewGroup?) {

    }

    override fun getView2(): View? {
        return rootView
    }

    open fun createView(@LayoutRes layoutRes: Int, container: ViewGroup?): View {
        return createView(layoutRes, container, true)
    }

    open fun createView(@LayoutRes layoutRes: Int, container: ViewGroup?, attachToRoot: Boolean): View {
        return createBinding(layoutRes, container, attachToRoot, fragment)
    }

    open fun createBinding(@LayoutRes layoutRes: Int, container: ViewGroup?, attachToRoot: Boolean, binding: Any): View {
        // Unlike inflateBinding, this inflates a new view on every call and binds it without
        // making it the root.
        return (fragment.layoutInflater.inflate(layoutRes, container, false))
            .also { view -> bindView(view, binding) }
    }

    open fun bindView(view: View): View {
        return bindView(view, false, fragment)
    }

    open fun bindView(view: View, binding: Any): View {
        return bindView(view, false, binding)
    }

    open fun bindView(view: View, setRoot: Boolean, binding: Any): View {
        return bindView(view, setRoot, true, binding)
    }

    open fun bindView(view: View, setRoot: Boolean, bind: Boolean, binding: Any?): View {
        if (bind) {
            // Both the list and binding are asserted non-null; the returned Unbinder is kept in
            // unbinders.
            this.unbinders!!.add(ButterKnife.bind(binding!!, view))
        }
        if (setRoot) {
            setRootView(view)
        }
        return view
    }

    open fun onConfigurationChanged(newConfig: Configuration) {

    }

    open fun hasBundleKey(bundle: Bundle?, key: String): Boolean {
        // A null bundle counts as not having the key.
        return bundle?.containsKey(key) ?: false
    }

    @Suppress("UNCHECKED_CAST")
    open fun <T : BaseFragment<*>> findChildFragment(index: Int): T? {
        // Matches the tag pattern a view-pager adapter gives a page fragment inside the pages' pager
        // (base_viewpager), by page index; null if that page is not created yet.
        return this.fragment.childFragmentManager.findFragmentByTag("android:switcher:" + R.id.base_viewpager + ":" + index) as T?
    }

    @Suppress("UNCHECKED_CAST")
    open fun <T : BaseFragment<*>> findFragment(index: Int): T? {
        // Same tag lookup as findChildFragment but in the manager holding this fragment, for
        // sibling pages; fragmentManager is null when detached, and !! then throws.
        return this.fragment.fragmentManager!!.findFragmentByTag("android:switcher:" + R.id.base_viewpager + ":" + index) as T?
    }

    @Suppress("UNCHECKED_CAST")
    open fun <T> getBundleValue(bundle: Bundle?, key: String): T? {
        // The cast is unchecked, so a value of another type shows up as ClassCastException where
        // the caller uses it; a missing key or a null bundle gives null.
        return bundle?.get(key) as T?
    }

    @Suppress("UNCHECKED_CAST")
    open fun <T> getArgument(key: String): T? {
        return getBundleValue(this.fragment.arguments, key)
    }

    open fun resolveThemeAttr(@AttrRes attr: Int): Int {
        return this.getActivity().resolveAttrColor(attr)
    }

    open fun getAccentColor(): Int {
        return getActivity().getAccentColor()
    }

    open fun onUserVisibleHint(isVisibleToUser: Boolean) {

    }

    open fun onHiddenChanged(hidden: Boolean) {

    }
}
