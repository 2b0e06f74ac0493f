/*
 * Shows one place's daily forecasts as a horizontal list, scaled by the lowest and highest
 * temperature across all days. The place id comes from the fragment arguments. On creation the
 * fragment subscribes to LegacyApiRequests and loads once; later starts subscribe and reload
 * again, and onStop unsubscribes. loadForecast tries ForecastCache first and sends a hit through
 * onForecast, the same path network results take. A miss triggers a network request when online.
 * onForecast keeps only UI-mode results for this place, and showDailyForecast builds the adapter
 * from them.
 */
package hu.ng.koponyeg.fragment.activity_daily

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView

import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity.DailyForecastActivity
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.FullForecastResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastDailyBundle
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView

import io.realm.OrderedRealmCollection
import io.realm.RealmList

import app.adapter.forecast.daily.DailyForecastAdapter
import app.api.callback.ForecastCallback
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.checker.place.ForecastCache
import app.core.event.log.LogUtil
import app.page.BaseFragment
import app.platform.NetworkChecker
import app.platform2.DensityUtil

class DailyForecastFragment : BaseFragment<DailyForecastActivity>(),
        ForecastCallback {

    fun onEnabledChanged(enabled: Boolean) {
    }

    companion object : PageManager.Binder<DailyForecastFragment> {
        @Keep
        @JvmStatic
        override fun newInstance(data: Array<out Any>) = DailyForecastFragment().apply {
            arguments = Bundle().apply {
                // first throws if data holds no Int, so the place id must be among the values
                // passed in.
                putInt("PLACE_ID", data.first { it::class == Int::class } as Int)
            }
        }

        @Keep
        @JvmStatic
        override fun enableToStart(): Void? = null
    }

    var placeId: Int? = null
    var adapter: DailyForecastAdapter? = null

    @BindView(R.id.base_recyclerview)
    lateinit var recyclerView: BaseRecyclerView

    var firstStart = true

    override fun onContentInflated(rootView: ViewGroup?, container: ViewGroup?) {
        super.onContentInflated(rootView, container)

        recyclerView.apply {
            // Both sides use the main content padding. The top is the toolbar height minus 30dp
            // converted to pixels, and the bottom is zero.
            val margin = resources.getDimensionPixelSize(R.dimen.main_content_sides_padding)
            setPadding(
                    margin,
                    this@DailyForecastFragment.resources.getDimensionPixelSize(R.dimen.daily_forecast_top_toolbar_height) -
                            DensityUtil.toPixelsInt(30F),
                    margin,
                    0
            )
        }
    }

    fun showDailyForecast(response: FullForecastResponse, rawData: RealmList<ForecastDailyBundle>?) {
        // Realm's isValid is false once the list's object is deleted or its realm closed, so such
        // data is logged and skipped rather than read.
        if (rawData == null || !rawData.isValid()) {
            LogUtil.debug(ClassNameSupplier, MissingDataSupplier)
            return
        }

        var max: Int? = null
        var min: Int? = null

        // Only days with both a max and a min count. For example, days (max 20, min 8), (max 25,
        // min 10) and (max 30, no min) give max 25 and min 8. Both stay null if no day qualifies.
        rawData.forEach {
            val temp = it.temperature
            if (temp?.hasMax() == true && temp.hasMin()) {
                if (max == null || temp.max > max!!) {
                    max = temp.maxAsInt
                }

                if (min == null || temp.min < min!!) {
                    min = temp.minAsInt
                }
            }
        }

        recyclerView.apply {
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(
                    this@DailyForecastFragment.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
            )

            // The new adapter is kept in the fragment field as well as set on the list.
            adapter = TemperatureRangeAdapter(min, max, rawData, rawData).also { this@DailyForecastFragment.adapter = it }
        }
    }

    override fun onForecast(result: ResultStatus, placeID: Int, target: ForecastCallback.ForecastMode, response: FullForecastResponse?) {
        // Results for other places or non-UI modes are dropped, as is a null response.
        if (ForecastCallback.ForecastMode.UI != target || placeID != placeId) return
        response ?: return

        showDailyForecast(response, response.dailyBundle)
    }

    fun loadForecast() {
        placeId ?: return

        // The cache is queried through the host activity's session. On a miss, the fragment
        // requests the data when online and otherwise reports offline.
        ForecastCache.let { r ->
            r.runOnRealmWith(hostActivity.session) { repository, session ->
                repository.findForecast(session, placeId!!, false)
            }.let {
                if (it != null) {
                    onForecast(ResultStatus.LOCAL_RESULT, placeId!!, ForecastCallback.ForecastMode.UI, it)
                } else {
                    if (NetworkChecker.isOnline()) {
                        r.requestForecast(placeId!!)
                        showLoading()
                    } else {
                        showOffline()
                    }
                }
            }
        }
    }

    fun subscribeToUpdates() {
        LegacyApiRequests.getInstance().addItem(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflateView(R.layout.fragment_daily_forecast, container)
        // The !! throws if the arguments lack PLACE_ID, so instances must come from newInstance or
        // carry that key.
        placeId = getArgument<Int?>("PLACE_ID")!!

        // firstStart is still true before the first onStart, so the initial load happens here.
        // onStart then skips loading until the fragment is stopped and started again.
        if (firstStart) {
            subscribeToUpdates()
            loadForecast()
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onError2(apiType: ApiEndpoint, state: Int, vararg payload: Any?) {}

    override fun onForecastError(placeID: Int) {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        placeId?.let { outState.putInt("PLACE_ID", it) }
    }

    override fun onStart() {
        super.onStart()
        subscribeToUpdates()

        // The fragment unsubscribed in onStop, so later starts reload to catch anything missed
        // while stopped.
        if (!firstStart) {
            loadForecast()
        }

        firstStart = false
    }

    override fun onStop() {
        // The fragment unsubscribes before the base class stops, so no results reach it after this
        // point.
        LegacyApiRequests.getInstance().removeItem(this)
        super.onStop()
    }

    fun showLoading() {}

    fun showOffline() {}

    object ClassNameSupplier : () -> String {
        override fun invoke() = "DailyForecastFragment"
    }

    object MissingDataSupplier : () -> String {
        override fun invoke(): String = "Missing or null daily data"
    }

    /**
     * Hands the precomputed range to DailyForecastAdapter through getMinimum and getMaximum.
     * Either value may be null when no day had both bounds.
     */
    class TemperatureRangeAdapter(
            private val minTemperature: Int?,
            private val maxTemperature: Int?,
            rawData: RealmList<ForecastDailyBundle>,
            collection: OrderedRealmCollection<*>
    ) : DailyForecastAdapter(collection) {

        override fun getMaximum() = maxTemperature

        override fun getMinimum() = minTemperature
    }
}
