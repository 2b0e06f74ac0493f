package app.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BasePageableActivity
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager

abstract class ViewPagerFragment<A : BasePageableActivity, V : BaseViewPager> : SnackbarFragment<A>() {
    /**
     * Set only in onCreateView, so any pager helper called earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewPager: V

    fun getViewPager(): V = viewPager

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base view is built first so that mode 1 can search inside it.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val id = getViewPagerId()
        val mode = getViewPagerMode()
        // Any mode other than 1 to 4 leaves viewPager unassigned.
        when (mode) {
            1 ->
                viewPager = view!!.findViewById(id)
            2 ->
                viewPager = activity!!.findViewById(id)
            // Needs the parent fragment and its view to exist already, otherwise the !! throws.
            3 ->
                viewPager = parentFragment!!.view!!.findViewById(id)
            4 ->
                viewPager = container as V
        }
        return view
    }

    /**
     * Where the view pager is looked up: 1 in this fragment's layout,
     * 2 in the host activity, 3 in the parent fragment's layout,
     * 4 the container itself
     */
    abstract fun getViewPagerMode(): Int

    @IdRes
    open fun getViewPagerId(): Int = R.id.base_viewpager

    fun isFirstPage() = viewPager.isAtFirstPage

    fun isLastPage() = viewPager.isAtLastPage

    fun showPreviousPage(smoothScroll: Boolean) = viewPager.scrollToPrevious(smoothScroll)

    fun showNextPage(smoothScroll: Boolean) = viewPager.scrollToNext(smoothScroll)

    /**
     * The page fragment that a FragmentPagerAdapter has added for this position, or null.
     */
    fun findPageFragment(position: Int): Fragment? =
        childFragmentManager.findFragmentByTag("android:switcher:" + viewPager.id + ":" + position)
}
