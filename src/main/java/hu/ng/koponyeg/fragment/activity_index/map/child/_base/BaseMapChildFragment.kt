/*
 * Base for map pages in a view pager that turns map results into either bound content or an error
 * overlay. bindData records whether data arrived, then goes to onDataLoaded, which stores the
 * relative updated-time text, or to onNoData. When the view is created, the cached map response is
 * replayed through onMap as a local result. Between onStart and onStop the page is registered with
 * LegacyApiRequests and subscribed to network state. onChecked uses the remembered data flag to
 * ask for a refresh.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child._base

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import app.callback.FlagCallback
import app.callback.provider.AvailabilityProvider
import app.checker.place.MapDataCache
import app.core.event.ObservableHandler
import app.model.PageType
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.api.callback.MapCallback
import app.network.receivers.NetworkStateReceiver
import app.page.SelectableViewPagerFragment
import app.platform.DateUtils
import app.bottombar.factory.ViewUtils
import butterknife.BindView
import com.google.android.material.textview.MaterialTextView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity.IndexActivity
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.impl.UpdatedTimeImpl
import hu.ng.koponyeg.view.other.viewpager._base.BaseViewPager

abstract class BaseMapChildFragment<T : BaseApiResponse> : SelectableViewPagerFragment<IndexActivity, BaseViewPager>(),
    MapCallback,
    FlagCallback, AvailabilityProvider
where T : UpdatedTimeImpl {

    @BindView(R.id.map_error_msg)
    lateinit var errorMsg: MaterialTextView

    @BindView(R.id.map_error_root)
    lateinit var errorRoot: FrameLayout

    // Relative time text of the last loaded data, or null when that data has no updated time; read
    // through getUpdatedText.
    private var updatedText: String? = null
    // Set by bindData; onChecked reads it to decide whether a refresh is needed.
    private var hasData = false

    abstract fun getContentView(): View
    abstract fun onNoData()

    @StringRes
    abstract fun getSourceLabelRes(): Int

    @CallSuper
    open fun reportLocalResult() {
        // Feeds the cached map response into the same onMap path as other results, tagged
        // LOCAL_RESULT.
        onMap(ResultStatus.LOCAL_RESULT, MapDataCache.mapResponse)
    }

    open fun bindData(data: T?) {
        // The flag is set before the callbacks run, so onChecked sees the new state even if a
        // callback leads to it.
        hasData = data != null

        if (data != null) {
            onDataLoaded(data)
        } else {
            onNoData()
        }
    }

    open fun showEmptyState() {
        // The empty state keeps the content view visible and hides the error overlay, leaving a
        // dash as the message.
        errorMsg.text = "-"
        ViewUtils.setVisible(getContentView(), true, false, true)
        ViewUtils.setVisible(errorRoot, false, false, true)
    }

    open fun showErrorState() {
        ViewUtils.setVisibleAnimated(errorRoot, true, false)
        ViewUtils.setVisibleAnimated(getContentView(), false, false)
    }

    override fun onChecked(enabled: Boolean) {
        // For example, enabled=true with hasData=false calls refreshMap(true), while enabled=true
        // after data was bound does nothing, and so does disabling.
        if (!hasData && enabled) {
            MapDataCache.refreshMap(true)
        }
    }

    override fun onError2(apiType: ApiEndpoint?, mode: Int, args: Array<Any?>?) {}
    override fun isEnabled2(): Boolean = true
    override fun isInteractionEnabled(): Boolean = true

    override fun getViewPagerMode(): Int = 3

    override fun createPageInfo(): PageType = PageType.MAPS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Runs after super.onCreateView has built the view, so the cached result is applied to an
        // existing view.
        reportLocalResult()
        return view
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // Paired with the removals in onStop. Registration lasts only while the page is started.
        LegacyApiRequests.getInstance().addItem(this)
        ObservableHandler.subscribe(NetworkStateReceiver.instance, this)
    }

    @CallSuper
    override fun onStop() {
        LegacyApiRequests.getInstance().removeItem(this)
        ObservableHandler.unsubscribe(NetworkStateReceiver.instance, this)
        super.onStop()
    }

    open fun isContentVisible(): Boolean = getContentView().visibility == View.VISIBLE

    fun getUpdatedText(): String? = updatedText

    @CallSuper
    open fun onDataLoaded(data: T) = formatUpdatedTime(data)

    @CallSuper
    open fun formatUpdatedTime(data: T) {
        // Data without an updated time sets the text to null, so text from earlier data is not
        // kept.
        updatedText = if (data.hasUpdatedTime) {
            DateUtils.formatRelativeDate(data.updatedTimeCalendar, true, true, true)
        } else {
            null
        }
    }

    open fun showErrorMessageRes(@StringRes message: Int) {
        showErrorMessage(resources.getString(message))
    }

    open fun showErrorMessage(message: String) {
        // Switches the overlay in before writing the text, so the message shows in the error root.
        showErrorState()
        errorMsg.text = message
    }

    abstract fun getStyledTitle(): SpannableString

}
