/*
 * A pager fragment counts as current only while it is added and its own page index equals the
 * pager's current item.
 */
package app.page

import androidx.annotation.CallSuper
import hu.ng.koponyeg.activity._framweork.BasePageableActivity
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager

abstract class SelectableViewPagerFragment<A : BasePageableActivity, V : BaseViewPager> : ViewPagerFragment<A, V>() {
    abstract fun getPageIndex(): Int

    @CallSuper
    open fun isCurrentPage() =
            isAdded && getPageIndex() == getViewPager().currentItem
}
