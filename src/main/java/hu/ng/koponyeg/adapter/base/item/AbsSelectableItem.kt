/*
 * Couples a selectable flag with a model value; a null model gives a null name.
 */
package hu.ng.koponyeg.adapter.base.item

import androidx.recyclerview.widget.RecyclerView

/**
 * A row that stands for one model value (for example a place id) and can be selected.
 */
abstract class AbsSelectableItem<M, VH : RecyclerView.ViewHolder>(val model: M?) : AbsFlexibleItem<VH>() {

    /**
     * Runs before subclass constructors, which may still clear the flag.
     */
    init {
        isSelectable = true
    }

    /** The name shown for the row; the model's text by default. */
    open fun getItemName(position: Int): String? = model?.toString()
}
