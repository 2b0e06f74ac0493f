/*
 * Adapter for the forecast card's daily rows. setItems swaps the whole data set for new rows built
 * from day bundles, each always marked as loaded, and reset empties it.
 */
package app.adapter.forecast.daily

import app.forecast.rows.DailyForecastItem
import app.state.LoadState
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastDailyBundle

/**
 * The day rows of the forecast card: one loaded [DailyForecastItem] per day bundle.
 */
open class ForecastListAdapter(items: List<IFlexible<*>>?) : FlexibleAdapter<IFlexible<*>>(items) {

    /** Shows these days in place of the current rows; null clears the list. */
    fun setItems(days: Collection<ForecastDailyBundle>?) {
        // Every call builds new row items, so no row object is reused between updates.
        updateDataSet(days?.map { Day(it) })
    }

    /** Drops every row. */
    fun reset() {
        clear()
    }

    private class Day(data: ForecastDailyBundle) : DailyForecastItem(data) {
        override val loadState: LoadState? = LoadState.READY
    }
}
