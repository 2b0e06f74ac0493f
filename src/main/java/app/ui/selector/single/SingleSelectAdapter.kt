/*
 * Single-choice adapter: toggleSelection keeps at most one position selected when it starts with
 * at most one. The selected position is the last in the selection list, -1 when none.
 */
package app.ui.selector.single

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hu.ng.koponyeg.adapter.base.adapter.AbsSelectableAdapter
import java.io.Serializable

abstract class SingleSelectAdapter<O : BaseSingleItem<*, *>, S : Serializable>
: AbsSelectableAdapter<O> {

    protected var scrollTarget: Int? = null

    constructor(list: ArrayList<O>): super(list) {
        mode = 0
    }

    fun getSelectedItem(): O? {
        val position = getSelectedPosition()
        return if (position == -1) null else getItem(position) as O?
    }

    fun getSelectedPosition(): Int {
        val positions = getSelectedPositions()
        // -1 for null or empty selections.
        val position = if (positions == null || !positions.isNotEmpty()) -1 else positions.last()
        return position
    }

    /**
     * False without a target. Target 5 scrolls row 4 to the top, target 0 stays 0. Needs a
     * LinearLayoutManager.
     */
    fun scrollToSelected() = if (scrollTarget == null) {
                false
            } else {
                recyclerView?.post {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // Keep the row above the target visible as well
                    val target = if (scrollTarget!! < 1)
                        scrollTarget!!
                    else
                        scrollTarget!! - 1
                    layoutManager.scrollToPositionWithOffset(target, 0)
                }
                true
            }

    @CallSuper
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        scrollToSelected()
    }

    /**
     * Example: with 3 selected, toggling 5 selects 5, removes 3 and rebinds row 3.
     */
    override fun toggleSelection(position: Int) {
        val currentlyChecked = getSelectedPosition()
        super.toggleSelection(position)
        if (currentlyChecked != -1) {
            // The old position is deselected even when it equals the toggled one.
            removeSelection(currentlyChecked)
            notifyItemChanged(currentlyChecked)
        }
    }
}
