/*
 * loads one user's observations from the API and pages them into a RecyclerView. bind stores the
 * views, registers this object as a LegacyApiRequests listener, requests page 1 and wires the more
 * button. onObservations for the OWN scope keeps at most initialCount items in ownObservations and
 * shows the first pageSize of them. loadMoreItems appends the next slice on each click, and the
 * collapse branch trims the adapter back to pageSize. onSendObservation resets and requests again,
 * and onDetach removes the listener.
 */
package app.observation.upload

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.callback.ObservationCallback
import app.api.callback.ResponseCallback
import app.api.callback.SendObservationCallback
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
import app.observation.row.ObservationAttributeItem
import app.ui.position.AdvertisementPositionAdapter
import com.google.android.material.button.MaterialButton
import hu.ng.koponyeg.R
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta.MetaPagination
import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.ObservationResponseImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.send.SendObservationResponse
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView
import kotlin.properties.Delegates

/**
 * shows the user's own observations, 3 items at a time
 * the more button shows the next 3 items
 * once all are shown it collapses back to the first 3
 */
class OwnObservationsView : ResponseCallback, ObservationCallback, SendObservationCallback {

    private lateinit var context: Context
    private lateinit var ownObservationsRecyclerView: BaseRecyclerView
    private lateinit var noOwnObservationText: TextView
    private lateinit var ownObservationsMoreButton: MaterialButton

    /**
     * holds at most initialCount items from the last OWN response; it is null after resetState,
     * and then loadMoreItems does nothing.
     */
    private var ownObservations: List<ObservationResponseImpl<*>>? = null

    private var adapter: AdvertisementPositionAdapter? = null

    /**
     * number of items currently in the adapter; loadMoreItems uses it as the start index of the
     * next slice.
     */
    private var displayedCount = 0

    private val pageSize = 3
    private val initialCount = 9
    /**
     * size of ownObservations: 9 when the response has 9 or more items, otherwise the response
     * size; the button turns into collapse once loading reaches it.
     */
    private var shownLimit = initialCount

    /**
     * keeps a repeated bind from adding this listener twice.
     */
    private var registered = false

    /**
     * set only in bind; reading it earlier throws, so requestPage must not run before bind.
     */
    private var userId by Delegates.notNull<Int>()

    fun bind(
        context: Context,
        userId: Int,
        ownObservationsRecyclerView: BaseRecyclerView,
        noOwnObservationText: TextView,
        ownObservationsMoreButton: MaterialButton
    ) {
        this.noOwnObservationText = noOwnObservationText
        this.context = context
        this.ownObservationsRecyclerView = ownObservationsRecyclerView
        this.ownObservationsMoreButton = ownObservationsMoreButton

        this.userId = userId

        // the listener is added before the request so the response is delivered to this object.
        registerListener()
        requestPage()

        ownObservationsMoreButton.setOnClickListener {
            // the mode is read back from the button text, so the label set by
            // updateMoreButtonLabel is the only thing that tells collapse apart from show more.
            if (this.ownObservationsMoreButton.text == context.getText(R.string.do_collapse)) {
                val oldCount = adapter?.itemCount

                if (oldCount != null && oldCount > pageSize) {
                    // iterate backwards downTo pagesize
                    (oldCount - 1 downTo pageSize step 1).toList().let {
                        adapter?.removeItems(it, null)
                    }
                    // the RecyclerView is told that oldCount - pageSize items were removed
                    // starting at pageSize, which is 6 items in the example above.
                    adapter?.notifyItemRangeRemoved(pageSize, oldCount - pageSize)

                    // recounted from the adapter so the next show more resumes at index pageSize.
                    displayedCount = adapter?.itemCount ?: 0

                    updateMoreButtonLabel(false)
                }
            } else {
                loadMoreItems()
            }
        }
    }

    /**
     * always refresh, whatever the result
     */
    override fun onSendObservation(status: ResultStatus, response: SendObservationResponse?) {
            // the old list is dropped before the new request, so the view stays empty until the
            // OWN response arrives.
            resetState()
            requestPage()
    }

    override fun <T : ObservationResponseImpl<*>> onObservations(status: ResultStatus, observations: List<T>?, scope: ObservationCallback.ObservationScope, pagination: MetaPagination?) {
        if (ObservationCallback.ObservationScope.OWN == scope) {
            if (observations != null && !observations.isEmpty()) {
                // resetState drops the stored adapter, so showObservations builds a new one and
                // the response replaces the view instead of appending to it.
                resetState()
                setNoItemsTextVisible(false)
                // example: 14 items give shownLimit 9, and 5 items give 5.
                shownLimit = when (observations.size >= this.initialCount) {
                    true -> this.initialCount
                    else -> observations.size
                }
                ownObservations = observations.subList(0, shownLimit)
                // the button appears only when more than pageSize items are kept; with 3 items it
                // stays hidden.
                if (shownLimit > pageSize) {
                    when (true) {
                        else -> setMoreButtonVisible(true)
                    }
                }
                // the first page is min(pageSize, shownLimit) items: 3 when 9 are kept, 2 when 2
                // are kept.
                showObservations(ObservationAttributeItem.createItems(ownObservations?.subList(0, when {
                    pageSize >= shownLimit -> shownLimit
                    else -> pageSize
                })?.toMutableList()))
            } else {
                // a null or empty result hides the button and shows the empty-list text.
                setMoreButtonVisible(false)
                setNoItemsTextVisible(true)
            }
        }
    }

    override fun onError2(endpoint: ApiEndpoint, code: Int, messages: Array<*>) {

    }

    /**
     * returns to the state before any response: the adapter is emptied and dropped, the counters
     * go back to their starting values, and the button is relabelled show more and hidden.
     */
    fun resetState() {
        adapter?.clear()
        adapter = null
        displayedCount = 0
        shownLimit = initialCount
        ownObservations = null
        updateMoreButtonLabel(false)
        setMoreButtonVisible(false)
    }

    /**
     * with an adapter already in place the items are appended through addAfterAdvertisement;
     * otherwise the RecyclerView is set up and a new adapter is created. In both cases
     * displayedCount becomes the adapter's item count.
     */
    fun <T : AbsFlexibleItem<*>> showObservations(items: List<T>?) {
        if (items == null || items.isEmpty()) {
            clearAdapter()
        } else {
            val oldAdapter = adapter
            // appending needs both the view's adapter and the stored one; after resetState or
            // clearAdapter the stored one is null, so a fresh adapter replaces it.
            if (ownObservationsRecyclerView.adapter != null && oldAdapter != null) {
                ownObservationsRecyclerView.adapter?.let {
                    @Suppress("UNCHECKED_CAST")
                    oldAdapter.addAfterAdvertisement(items as List<AbsFlexibleItem<*>>)
                }
            } else {
                ownObservationsRecyclerView.clipToPadding = false
                ownObservationsRecyclerView.setPadding(0, 10, 0, 0)
                ownObservationsRecyclerView.smoothScrollBy(0, 0)
                ownObservationsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                ownObservationsRecyclerView.isNestedScrollingEnabled = false
                ownObservationsRecyclerView.itemAnimator = DefaultItemAnimator()
                adapter = object : AdvertisementPositionAdapter(items) {

                }
                ownObservationsRecyclerView.adapter = adapter
            }
            // both branches leave an adapter attached, so the non-null assertion holds here.
            this.displayedCount = ownObservationsRecyclerView.adapter!!.itemCount
        }
    }

    fun clearAdapter() {
        ownObservationsRecyclerView.adapter = null
        adapter = null
    }

    /**
     * isNowOpen true means all kept items are shown and the next click will collapse.
     */
    fun updateMoreButtonLabel(isNowOpen: Boolean) {
        ownObservationsMoreButton.text = context.getText(when (isNowOpen) {
            true -> R.string.do_collapse
            else -> R.string.show_more
        })
    }

    fun setMoreButtonVisible(visible: Boolean) {
        ownObservationsMoreButton.visibility = when (visible) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    fun setNoItemsTextVisible(visible: Boolean) {
        noOwnObservationText.visibility = when (visible) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * example: with 9 kept and 3 shown, the slice is 3..6 and the label stays show more; the next
     * slice is 6..9, and since 9 ≥ shownLimit the label becomes collapse. With 5 kept and 3 shown,
     * 5-3=2 < 3, so the slice runs to 5.
     */
    fun loadMoreItems() {
        ownObservations?.let {
            if (displayedCount < it.size) {
                val to = when (it.size - displayedCount < pageSize) {
                    true -> it.size
                    else -> displayedCount + pageSize
                }
                showObservations(ObservationAttributeItem.createItems(it.subList(displayedCount, to).toMutableList()))
                updateMoreButtonLabel(to >= shownLimit)
            }
        }
    }

    fun requestPage() {
        // always asks for page 1 of this userId's observations.
        LegacyApiRequests.getInstance().getOwnObservations2(userId, 1).execute()
    }

    fun registerListener() {
        if (!registered) {
            LegacyApiRequests.getInstance().addItem(this)
            registered = true
        }
    }

    fun unregisterListener() {
        // removes the listener regardless of the flag, then clears the flag so a later bind
        // registers again.
        LegacyApiRequests.getInstance().removeItem(this)
        registered = false
    }

    fun onDetach() {
        unregisterListener()
    }

}
