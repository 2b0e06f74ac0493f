/*
 * Bridges the grid's per-position span query to one fixed span per item: subclasses override
 * getSpanSize(), and the two-argument form ignores spanCount and position.
 */
package app.weather.core.ui.forecast.base.item

import androidx.recyclerview.widget.RecyclerView
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem

/**
 * A row of a forecast list (one day, one hour) over its forecast bundle, spanning getSpanSize()
 * columns of a grid.
 */
abstract class ForecastItemBase<M, VH : RecyclerView.ViewHolder>(val data: M) : AbsFlexibleItem<VH>() {

    /** Columns the row spans; one by default. */
    open fun getSpanSize(): Int = 1

    override fun getSpanSize(spanCount: Int, position: Int): Int = getSpanSize()
}
