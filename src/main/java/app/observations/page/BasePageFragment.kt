/*
 * Base class for observation pages. It reports the observations page type. Between onStart and
 * onStop it is subscribed to last-observation updates and registered with the legacy API request
 * list; it leaves both in onStop before the superclass runs. The default callbacks do nothing,
 * isAvailable is false, isEnabled2 is true and the view pager mode is 3.
 */
package app.observations.page

import androidx.annotation.CallSuper
import app.api.callback.ResponseCallback
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.callback.ObservationCallback
import app.callback.provider.AvailabilityProvider
import app.callback.vararg.VarargCallback
import app.model.PageType
import app.observation.upload.LastObservationsManager
import app.page.SelectableViewPagerFragment
import hu.ng.koponyeg.activity.IndexActivity
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager

/**
 * Common base of the observation pages.
 */
abstract class BasePageFragment : SelectableViewPagerFragment<IndexActivity, BaseViewPager>(), VarargCallback, AvailabilityProvider, ResponseCallback, ObservationCallback {

    override fun createPageInfo(): PageType {
        return PageType.OBSERVATIONS
    }

    /**
     * Overrides must call super. Otherwise the page never subscribes to observation updates or
     * registers for API requests.
     */
    @CallSuper
    override fun onStart() {
        super.onStart()
        LastObservationsManager.subscribe(arrayOf(this))
        LegacyApiRequests.getInstance().addItem(this)
    }

    /**
     * Unsubscribing before super.onStop keeps the page registered for its whole started period.
     */
    @CallSuper
    override fun onStop() {
        LastObservationsManager.unSubscribe(arrayOf(this))
        LegacyApiRequests.getInstance().removeItem(this)
        super.onStop()
    }

    open fun onPageReset() {

    }

    /**
     * Called on the current child page when the parent page is ready; true when the page acted.
     */
    open fun onPageShown(): Boolean = false

    override val isAvailable: Boolean
        get() = false

    override fun onError2(apiType: ApiEndpoint?, state: Int, payload: Array<Any?>?) {
    }

    override fun isEnabled2(): Boolean {
        return true
    }

    override fun getViewPagerMode(): Int {
        return 3
    }

    override fun onVarargsEvent(selectedPageInfo: PageType?, lastPageInfo: PageType?, state: Int, vararg data: Any?) {

    }
}
