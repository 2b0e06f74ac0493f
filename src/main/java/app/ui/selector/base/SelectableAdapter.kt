/*
 * Base adapter for checkbox-style selection lists: it finds items by model value, returns the
 * selected items and keeps a scroll target. selectPositions selects indices and stores the highest
 * as scrollTarget. The scroll is posted to the RecyclerView, and onAttachedToRecyclerView posts it
 * again, so a target stored before attachment still applies.
 */
package app.ui.selector.base

import androidx.recyclerview.widget.RecyclerView
import hu.ng.koponyeg.adapter.base.adapter.AbsSelectableAdapter
import app.util2.isNotEmpty
import java.io.Serializable

abstract class SelectableAdapter<O : SelectableItem<*, *>, S : Serializable>
: AbsSelectableAdapter<O> {

    protected var scrollTarget: Int? = null

    constructor(list: ArrayList<O>): super(list) {
        mode = 2
    }

    /**
     * Null when the list is empty or nothing is selected.
     */
    fun getSelectedItems() = if (isEmpty())
            null
        else {
            getSelectedPositions()
                    ?.takeIf { it.isNotEmpty() }
                    ?.map { getItem(it) as O }
                    ?.toMutableList()
        }

    /**
     * Compares with equals against each model, taking the first match; -1 for an empty list, a
     * null value or no match.
     */
    fun indexOfValue(value: S?) = if (isEmpty() || value == null) {
                -1
            } else {
                val item = currentItems.firstOrNull { value == it.model }
                if (item == null) -1 else getGlobalPositionOf(item)
            }

    /**
     * True whenever a target exists, even if no view is attached yet and nothing was posted.
     */
    fun scrollToTarget() = if (scrollTarget != null) {
                recyclerView?.post { recyclerView.scrollToPosition(scrollTarget!!) }
                true
            } else false

    /**
     * Example: [5, 2, 9] selects 5, 2 and 9, becomes [2, 5, 9] for the caller too, and targets 9.
     */
    fun selectPositions(indices: MutableList<Int>) =
            if (!isNotEmpty(indices))
                false
            else {
                // Each index is passed to addSelection before the list is sorted, so the calls run in the
                // caller's order.
                for (index in indices) {
                    addSelection(index)
                }
                // Sorted in place so that the scroll target is the highest position
                indices.sortBy { index -> index }
                scrollTarget = indices.last()
                scrollToTarget()
            }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        scrollToTarget()
    }
}
