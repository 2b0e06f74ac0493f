/*
 * Builds the hourly pager: each page is a bare horizontal RecyclerView, and every bind gives it a
 * new FlexibleAdapter of hourly columns for that page's forecast. The page count and the data are
 * read from ForecastCardController.getForecasts() at call time. All columns of a page share one
 * temperature range and graph height, so their graphs line up.
 */
package app.adapter.forecast

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.forecast.rows.HourlyForecastItem
import app.platform2.DensityUtil
import app.state.LoadState
import app.ui.expand.ForecastCardController
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastHourlyBundle

/**
 * The pages of the hourly pager, one per forecast of [ForecastCardController.getForecasts]: a
 * horizontal list of the place's hourly columns, placed on a graph between the lowest and the
 * highest temperature of the place.
 */
class HourlyForecastPagerAdapter : RecyclerView.Adapter<HourlyForecastPagerAdapter.PageHolder>() {

    /**
     * The page view is the list itself, with no layout file.
     */
    class PageHolder(val list: RecyclerView) : RecyclerView.ViewHolder(list)

    override fun getItemCount(): Int = ForecastCardController.getForecasts().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val list = RecyclerView(parent.context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        list.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        return PageHolder(list)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // A forecast without hourly data gives an empty page.
        val hours: List<ForecastHourlyBundle> = ForecastCardController.getForecasts()[position].hourlyBundle ?: emptyList()
        // Hours without a temperature still get a column but do not widen the range. For example
        // 3.0, 7.5 and -1.0 give min -1.0 and max 7.5.
        val temperatures = hours.filter { it.hasTemperature() }.map { it.temperature }
        // With no temperatures at all, both bounds are 0.0.
        val min = temperatures.minOrNull() ?: 0.0
        val max = temperatures.maxOrNull() ?: 0.0
        // 60 dp converted to pixels at each bind.
        val graphHeight = DensityUtil.toPixelsInt(GRAPH_HEIGHT_DP)
        holder.list.adapter = FlexibleAdapter<IFlexible<*>>(hours.map { Hour(it, min, max, graphHeight) })
    }

    private class Hour(
        data: ForecastHourlyBundle,
        override val minTemperature: Double,
        override val maxTemperature: Double,
        override val graphHeight: Int
    ) : HourlyForecastItem(data) {
        /**
         * Columns are always shown as loaded.
         */
        override val loadState: LoadState? = LoadState.READY
    }

    companion object {
        private const val GRAPH_HEIGHT_DP = 60
    }
}
