/*
 * Shows the latest observations as a scrollable list, with pull-to-refresh, a fast scroller and an
 * ad slot. Data comes from two places: the cached LastObservationsManager list when the content
 * view is inflated, and onObservations callbacks. Both pass through toItems and then showItems,
 * which builds the adapter the first time and replaces its rows after that. Ads are requested with
 * code 333, and the latest banner is kept so it can be shown again when the adapter is created or
 * the fragment restarts. The network-state subscription lasts from onStart to onDestroy, but the
 * ad subscription only lasts from onStart to onStop.
 */
package hu.ng.koponyeg.fragment.activity_index.observation.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.OnClick

import eu.davidea.fastscroller.FastScroller

import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.LastObservationResponse
import hu.ng.koponyeg.view.other.CustomFastScroller
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView
import hu.ng.koponyeg.view.other.swiperefresh.BaseSwipeRefreshLayout

import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
import app.observation.row.ObservationAttributeItem
import app.ui.observation.MyObservationsAdapter
import app.ui.observation.advertisement.SquareAdvertisementAdapter
import app.callback.FlagCallback
import app.core.event.ObservableHandler
import app.model.PageType
import app.model.SkyIcon
import app.observations.page.BasePageFragment
import app.advertisement.AdvertisementManager
import app.ui.gallery.contract.GalleryCallback
import app.observation.upload.LastObservationsManager
import app.ads.banner.AdBanner
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.network.receivers.NetworkStateReceiver
import app.platform2.DensityUtil
import app.bottombar.factory.TextUtil
import app.bottombar.factory.ViewAnimUtil

import java.util.ArrayList

class ObservationsListFragment : BasePageFragment(), GalleryCallback, FlagCallback {

    @BindView(R.id.base_swipe_refresh_layout)
    lateinit var refreshLayout: BaseSwipeRefreshLayout

    @BindView(R.id.base_content_container)
    lateinit var contentContainer: ViewGroup

    @BindView(R.id.base_recyclerview)
    lateinit var recyclerView: BaseRecyclerView

    @BindView(R.id.base_missing_content_container)
    lateinit var missingContent: ViewGroup

    @BindView(R.id.missing_observation_message_error_title)
    lateinit var missingContentTxt: TextView

    @BindView(R.id.missing_observation_icon)
    lateinit var missingObservationIcon: AppCompatImageView

    @BindView(R.id.base_fastscroller)
    lateinit var fastScroller: CustomFastScroller

    /**
     * Typed as the ad adapter, but showItems assigns a MyObservationsAdapter to it. It stays null
     * until the first non-empty data arrives, and onChecked, onItemUpdated, onStart and
     * showMissingContent all check for that.
     */
    private var adapter: SquareAdvertisementAdapter? = null

    /**
     * Holds the last banner received for request code 333. It is kept even when no adapter exists
     * yet, so showItems and onStart can apply it later.
     */
    private var lastAdResponse: AdBanner? = null

    override fun getPageIndex(): Int {
        return 1
    }

    companion object : PageManager.Binder<ObservationsListFragment> {

        @JvmStatic
        @Keep
        override fun enableToStart(): Void? {
            return null
        }

        @JvmStatic
        @Keep
        override fun newInstance(data: Array<Any?>): ObservationsListFragment {
            return ObservationsListFragment()
        }
    }

    /**
     * Because of short-circuiting, scrollToTop(true) is only called when the list is not already
     * at the top. At the top the result is false; otherwise it is whatever scrollToTop returns.
     */
    override val isAvailable: Boolean get() {
        return !isRecyclerAtTop() && recyclerView.scrollToTop(true)
    }

    override fun onChecked(checked: Boolean) {
        // Only fetches when the page is checked and shows no rows yet, so checking a page that
        // already has rows does not start a new request.
        if (checked && (adapter == null || adapter!!.isEmpty)) {
            LastObservationsManager.requestLastObservations()
        }
    }

    override fun onError2(apiType: ApiEndpoint?, status: Int, data: Array<Any?>?) {
        if (ApiEndpoint.LAST_OBSERVATIONS == apiType) {
            // Only errors for LAST_OBSERVATIONS change the spinner. Status 1 or 2 keeps it
            // spinning, and any other status stops it.
            refreshLayout.isRefreshing = 1 == status || status == 2
        }
    }

    override fun onObservations(observations: List<LastObservationResponse>, isAppFresh: Boolean) {
        showItems(toItems(observations))
    }

    override fun onItemUpdated(requestCode: Int, response: AdBanner) {
        // 333 is the request code passed to requireAdvertisementLater in onStart; banners for any
        // other code are ignored.
        if (requestCode == 333) {
            lastAdResponse = response
            if (adapter != null) {
                adapter!!.showAdvertisement(response)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflateView(R.layout.fragment_observations_child_list, container!!)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        ObservableHandler.unsubscribe(NetworkStateReceiver, this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // This subscription is repeated on every start but only removed in onDestroy, while the ad
        // subscription below is removed in onStop.
        ObservableHandler.subscribe(NetworkStateReceiver, this)
        ObservableHandler.subscribe(AdvertisementManager, this)
        // With an adapter, the stored banner is applied again and no ad is requested. Only when no
        // adapter exists is a new ad requested under code 333.
        if (adapter != null) {
            adapter!!.showAdvertisement(lastAdResponse)

        } else if (adapter == null || !adapter!!.hasAdvertisement()) {
            AdvertisementManager.requireAdvertisementLater("AD_ZONE_ID", 333)
        }
    }

    override fun onStop() {
        ObservableHandler.unsubscribe(AdvertisementManager, this)
        super.onStop()
    }

    override fun onVarargsEvent(targetPageInfo: PageType?, currentPageInfo: PageType?, targetState: Int, vararg data: Any?) {
        if (targetPageInfo == PageType.OBSERVATIONS) {
            if (targetState == 2) {
                // The value is read only for its side effect: when the observations page is
                // targeted with state 2, the list scrolls back to the top.
                isAvailable
            }
        }
    }

    override fun onContentInflated(rootView: ViewGroup?, contentViewTemplate: ViewGroup?) {
        super.onContentInflated(rootView, contentViewTemplate)
        ViewAnimUtil.animateHolderIds(this, R.id.missing_observation_action_send_observation_container)
        TextUtil.formatColoredHtml(missingContentTxt, getString(R.string.last_observation_missing), getAccentColor(), true)
        missingObservationIcon.setImageResource(SkyIcon.VALTOZOAN_FELHOS.getCurrentIconRes())

        refreshLayout.setColorSchemeColors(getAccentColor(), getPrimaryDarkColor())
        // One shared listener object is used for every instance of this fragment.
        refreshLayout.setOnRefreshListener(RefreshListener.instance)

        // An empty cache leaves the views as inflated, and neither the list nor the
        // missing-content view is shown until onObservations arrives.
        val lastObservations = LastObservationsManager.lastObservations
        if (!lastObservations.isEmpty()) {
            showItems(toItems(lastObservations))
        }
    }

    /**
     * Returns null for null or empty input, and also when createItems yields null or nothing.
     * showItems treats every one of these cases as missing content; for example, an empty response
     * leads to showMissingContent.
     */
    fun toItems(response: List<LastObservationResponse>?): ArrayList<AbsFlexibleItem<*>>? {
        if (response == null || response.isEmpty()) {
            return null
        }
        val items = ObservationAttributeItem.createItems(response.toMutableList())
        return if (items == null || items.isEmpty()) null else ArrayList(items)
    }

    @OnClick
    fun sendObservation() {
        PageManager.dispatchPageNoArgs(PageType.SEND_OBSERVATION)
    }

    fun showItems(data: ArrayList<AbsFlexibleItem<*>>?) {
        if (data == null || data.isEmpty()) {
            showMissingContent()
            return
        }

        // Later data replaces the rows of the existing adapter; the setup below runs only the
        // first time.
        if (recyclerView.adapter != null && adapter != null) {
            // Clearing before adding makes new data replace the old rows rather than append to
            // them; the padding, layout and fast scroller setup are not repeated.
            adapter?.clear()
            adapter?.addItems(data)
        } else {
            recyclerView.clipToPadding = false
            // The bottom padding is 10 dp converted to pixels plus page_content_bottom_padding. At
            // density 2 that is 20 px plus the dimension. With clipToPadding off, rows can scroll
            // through that padding.
            recyclerView.setPadding(0, 0, 0, DensityUtil.toPixelsInt(10) + recyclerView.resources.getDimensionPixelSize(R.dimen.page_content_bottom_padding))
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.setNestedScrollingEnabled(true)
            adapter = MyObservationsAdapter(data)
            recyclerView.adapter = adapter

            fastScroller.setTextSizeInSP(22)

            adapter!!.setFastScroller(fastScroller)
            // Pull-to-refresh is turned off once the fast scroller is dragged
            fastScroller.addOnScrollStateChangeListener(object : FastScroller.OnScrollStateChangeListener {
                override fun onFastScrollerStateChange(scrolling: Boolean) {
                    if (scrolling && !refreshLayout.isRefreshing) {
                        refreshLayout.isEnabled = false
                    }
                }
            })

            // Shows any banner that arrived before the adapter existed, since onItemUpdated could
            // only store it then.
            adapter!!.showAdvertisement(lastAdResponse)
        }
        contentContainer.visibility = View.VISIBLE
        missingContent.visibility = View.GONE
    }

    fun requireRefreshLayout(): BaseSwipeRefreshLayout {
        return refreshLayout
    }

    fun showMissingContent() {
        // The adapter is emptied but kept, so the next non-empty data takes the clear-and-add path
        // in showItems instead of building a new adapter.
        if (adapter != null) {
            adapter!!.clear()
        }
        contentContainer.visibility = View.GONE
        missingContent.visibility = View.VISIBLE
    }

    fun isRecyclerAtTop(): Boolean {
        // The layout manager is null before the first showItems call, so this returns false then.
        // Otherwise it is true only when row 0 is fully visible and the list itself is visible.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        return layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && recyclerView.visibility == View.VISIBLE
    }

    private class RefreshListener private constructor() : SwipeRefreshLayout.OnRefreshListener {

        companion object {

            val instance = RefreshListener()
        }

        /**
         * Starts a fresh last-observations request. The spinner that the swipe turned on is then
         * driven only by the status values handled in onError2.
         */
        override fun onRefresh() {
            LegacyApiRequests.getInstance().lastObservations2.execute()
        }

    }
}
