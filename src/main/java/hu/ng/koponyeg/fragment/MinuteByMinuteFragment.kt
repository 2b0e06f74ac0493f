/*
 * Shows a minute-by-minute page: a cover image, a title, a date and a list of posts, or else a
 * message with an optional progress bar. On start it registers for API callbacks and network
 * state, then serves the cached response or forces a refresh. Results arrive through
 * onMinuteByMinute and are bound by bindResponse. The view switches between a content container
 * and a progress container; swipe refresh is turned off once content shows and turned back on by
 * the missing-data state.
 */
package hu.ng.koponyeg.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView

import butterknife.BindView

import com.google.android.material.textview.MaterialTextView

import com.bumptech.glide.Glide

import app.api.callback.MinuteCallback
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.callback.FlagCallback
import app.checker.place.MinuteByMinuteCache
import app.core.event.attach
import app.core.event.detach
import app.device.VibrationHelper
import app.minutes.MinuteAdapter
import app.minutes.item.MinuteItem
import app.network.receivers.NetworkStateReceiver
import app.ui.page.base.ToolbarPageFragment

import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.koponyeg.glide.GlideModuleImpl
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response.items.mbm.MinuteByMinuteResponse
import hu.ng.koponyeg.view.other.CustomAppBarLayout
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView
import hu.ng.koponyeg.view.other.scrollview.nested._base.BaseNestedScrollView
import hu.ng.koponyeg.view.other.swiperefresh.BaseSwipeRefreshLayout

class MinuteByMinuteFragment : ToolbarPageFragment(), MinuteCallback, FlagCallback {

    @BindView(R.id.base_swipe_refresh_layout)
    lateinit var refreshLayout: BaseSwipeRefreshLayout

    @BindView(R.id.base_appbar_layout)
    lateinit var appBarLayout: CustomAppBarLayout

    @BindView(R.id.base_nestedscrollview)
    lateinit var nestedScrollView: BaseNestedScrollView

    @BindView(R.id.mbm_content_container)
    lateinit var contentContainer: LinearLayout

    @BindView(R.id.mbm_cover)
    lateinit var cover: AppCompatImageView

    @BindView(R.id.mbm_title)
    lateinit var title: MaterialTextView

    @BindView(R.id.mbm_date)
    lateinit var date: MaterialTextView

    @BindView(R.id.base_recyclerview)
    lateinit var recyclerView: BaseRecyclerView

    @BindView(R.id.mbm_loading_container)
    lateinit var progressContainer: LinearLayout

    @BindView(R.id.mbm_loading_message)
    lateinit var progressTextView: MaterialTextView

    @BindView(R.id.mbm_loading_progress)
    lateinit var progressBar: ProgressBar

    private var adapter: MinuteAdapter? = null
    /**
     * Set once a non-null response has been bound; while it is false, onChecked forces a reload.
     */
    private var hasLoadedData = false

    override fun onMinuteByMinute(result: ResultStatus, response: MinuteByMinuteResponse?) {
        // Fresh results and cached LOCAL_RESULT deliveries are both bound; any other status is
        // ignored.
        if (ResultStatus.SUCCESS === result || ResultStatus.LOCAL_RESULT === result) {
            bindResponse(response)
        }
    }

    override fun onError2(apiType: ApiEndpoint, state: Int, vararg payload: Any?) {
        if (ApiEndpoint.MINUTE_BY_MINUTE === apiType) {
            // Only states 1 and 2 for the MINUTE_BY_MINUTE endpoint switch to the loading message
            // with a progress bar; other errors leave the view as it is.
            if (1 == state || 2 == state) {
                showMessage(R.string.loading_v2, true)
            }
        }
    }

    private fun showItems(data: List<MinuteItem>?) {
        // A null or empty list is handled like a missing response.
        if (data.isNullOrEmpty()) {
            showMissingData()
        } else {
            // updateDataSet runs as a side effect of the condition, which is why the first branch
            // has an empty body; it is not called when the recycler has no adapter.
            when {
                // When an adapter is attached and exists, its data set is updated; otherwise the existing adapter is reused or one is created and
                // attached.
                recyclerView.adapter != null
                        && adapter?.updateDataSet(data) != null -> {
                }
                else -> {
                    // Creates the adapter only on first use and stores it in the field, so the
                    // recycler and the field share one instance across binds.
                    val adapter = adapter ?: MinuteAdapter(data).also { adapter = it }
                    recyclerView.adapter = adapter
                }
            }
        }
    }

    private fun loadData(forceUpdate: Boolean) {
        // A non-forced load delivers the cached response as LOCAL_RESULT and returns without
        // calling refresh.
        if (!forceUpdate) {
            MinuteByMinuteCache.getMinuteByMinute()?.let {
                onMinuteByMinute(ResultStatus.LOCAL_RESULT, it)
                return
            }
        }
        // A false return from refresh shows the no-connection message with no progress bar.
        if (!MinuteByMinuteCache.refresh(true)) {
            showMessage(R.string.no_internet_connection, false)
        }
    }

    private fun bindResponse(response: MinuteByMinuteResponse?) {
        if (response == null) {
            showMissingData()
        } else {
            title.text = if (response.hasName) response.name else "-"
            date.text = if (response.hasCreatedAt) response.createdAt else "-"
            Glide.with(cover)
                    .applyDefaultRequestOptions(GlideModuleImpl.defaultOptions)
                    .load(response.imageUrl)
                    .into(cover)
            // The listener is set only when the response has an image; otherwise passing null
            // clears any listener from an earlier bind.
            cover.setOnClickListener(response.takeIf { it.hasImage }?.let(::ImageClickListener))

            // Without posts the list is not touched, so items from an earlier bind stay in the
            // adapter.
            if (response.hasPosts) showItems(MinuteItem.toItems(response.posts?.toMutableList()))
            showContent()

            hasLoadedData = true
        }
    }

    override fun onChecked(isChecked: Boolean) {
        // load only if nothing has been shown yet
        if (isChecked && !hasLoadedData) {
            loadData(true)
        }
    }

    private fun showMessage(@StringRes message: Int, progress: Boolean) {
        contentContainer.visibility = View.GONE
        progressContainer.visibility = View.VISIBLE
        // INVISIBLE instead of GONE keeps the bar's space, so the message does not shift.
        progressBar.visibility = if (progress) View.VISIBLE else View.INVISIBLE
        progressTextView.setText(message)

        // Stops any running swipe-refresh spinner, such as one started by pulling to refresh.
        if (refreshLayout.isRefreshing) {
            refreshLayout.setRefreshing(false, true)
        }
    }

    private fun showMissingData() {
        // Re-enables swipe refresh, which showContent turns off, so a pull can call loadData(true)
        // again.
        refreshLayout.isEnabled = true
        showMessage(R.string.minute_by_minute_missing_data, false)
        VibrationHelper.vibrateShort()
    }

    private fun showContent() {
        refreshLayout.isEnabled = false
        contentContainer.visibility = View.VISIBLE
        progressContainer.visibility = View.GONE
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?,
                                     extraBundle: Bundle?, eventBundle: Bundle?): View? {
        // container must be non-null or the !! throws; the lateinit views below are used only
        // after this inflation.
        inflateView(R.layout.fragment_minute_by_minute, container!!)

        appBarLayout.setExpanded(true, true)
        nestedScrollView.smoothScrollBy(0, 0)

        return super.createContentView(inflater, container, extraBundle, eventBundle)
    }

    override fun onContentInflated(contentView: ViewGroup?, container: ViewGroup?) {
        super.onContentInflated(contentView, container)

        refreshLayout.setColorSchemeResources(R.color.colorAppGreen, R.color.colorAppBlueDark)
        refreshLayout.setOnRefreshListener { loadData(true) }
    }

    override fun onDestroy() {
        // Removes the API callback registration made in onStart; network state is detached
        // separately in onStop.
        LegacyApiRequests.getInstance().removeItem(this)

        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // Registers before loadData so the fragment is already listening when the load begins.
        LegacyApiRequests.getInstance().addItem(this)

        NetworkStateReceiver.instance.attach(this)

        loadData(false)
    }

    override fun onStop() {
        NetworkStateReceiver.instance.detach(this)

        super.onStop()
    }

    companion object : PageManager.Binder<MinuteByMinuteFragment> {

        @Keep
        @JvmStatic
        override fun enableToStart(): Void? = null

        @Keep
        @JvmStatic
        override fun newInstance(data: Array<Any?>): MinuteByMinuteFragment {
            return MinuteByMinuteFragment()
        }
    }
}
