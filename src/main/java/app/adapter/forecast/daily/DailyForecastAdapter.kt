/*
 * Adapter for the daily rows, where each row draws a bar on a scale shared by all rows. Subclasses
 * supply the scale through getMaximum and getMinimum, which are read at each bind, not at
 * construction. The rows are built once, when the adapter is created.
 */
package app.adapter.forecast.daily

import android.view.View
import android.widget.LinearLayout
import app.forecast.rows.DailyForecastItem
import app.state.LoadState
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import hu.ng.koponyeg.R
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastDailyBundle
import io.realm.OrderedRealmCollection

/**
 * The day rows of the daily forecast screen, one per day bundle of the collection. Under its temperatures
 * each row shows a bar from the day's minimum to its maximum on the scale from [getMinimum] to [getMaximum].
 */
abstract class DailyForecastAdapter(collection: OrderedRealmCollection<*>) : FlexibleAdapter<IFlexible<*>>(null) {

    init {
        // The collection is mapped once, here. An element that is not a ForecastDailyBundle throws
        // ClassCastException.
        updateDataSet(collection.map { Day(it as ForecastDailyBundle) })
    }

    /** The top of the scale, or null when no day has both temperatures. */
    abstract fun getMaximum(): Int?

    /** The bottom of the scale, or null when no day has both temperatures. */
    abstract fun getMinimum(): Int?

    private inner class Day(data: ForecastDailyBundle) : DailyForecastItem(data) {
        override val loadState: LoadState? = LoadState.READY

        override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: DailyHolder, position: Int, payloads: MutableList<Any>) {
            super.bindViewHolder(adapter, holder, position, payloads)
            // The range layout's first three children are weighted in order: above the maximum,
            // the day's span, and below the minimum.
            val range = holder.itemView.findViewById<LinearLayout>(R.id.daily_weather_range)
            val day = data.temperature
            val max = getMaximum()
            val min = getMinimum()
            if (max == null || min == null || day == null || !day.hasMax() || !day.hasMin()) {
                // INVISIBLE rather than GONE keeps the row's height the same as rows with a bar.
                range.visibility = View.INVISIBLE
                return
            }
            // the parts of the scale above the day's maximum, between its two temperatures and below its minimum
            listOf(max - day.maxAsInt, day.maxAsInt - day.minAsInt, day.minAsInt - min).forEachIndexed { i, part ->
                (range.getChildAt(i).layoutParams as LinearLayout.LayoutParams).weight = part.toFloat()
            }
            // The weights were changed on the existing layout params, so a layout pass is
            // requested for them to take effect.
            range.requestLayout()
            range.visibility = View.VISIBLE
        }
    }
}
