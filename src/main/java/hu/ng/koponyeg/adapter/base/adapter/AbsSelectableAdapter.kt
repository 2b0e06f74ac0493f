package hu.ng.koponyeg.adapter.base.adapter

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * FlexibleAdapter of selectable lists that also finds and refreshes its rows by view type. The
 * listener may be any of FlexibleAdapter's listener interfaces.
 */
abstract class AbsSelectableAdapter<T : IFlexible<*>>(items: List<T>?, listener: Any? = null) : FlexibleAdapter<T>(items, listener) {

    /** Position of the first row of the view type, -1 when there is none. */
    fun indexOfViewType(viewType: Int): Int = (0 until itemCount).firstOrNull { getItemViewType(it) == viewType } ?: -1

    /** Rebinds every row of the view type. */
    fun notifyViewType(viewType: Int) {
        (0 until itemCount).filter { getItemViewType(it) == viewType }.forEach { notifyItemChanged(it) }
    }

    /** Rebinds the status rows (loading, empty) of the view type, so they show the current state. */
    fun showStatus(viewType: Int) = notifyViewType(viewType)
}
