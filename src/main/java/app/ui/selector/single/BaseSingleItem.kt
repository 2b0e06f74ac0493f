/*
 * Base item for single-choice rows: instances start selectable, bind paints the background from
 * the adapter's selection, and a row click toggles selection at the holder's current position.
 * When the row becomes selected the keyboard is hidden.
 */
package app.ui.selector.single

import androidx.annotation.CallSuper
import client.mobile.app.ui.common.item.AdvertisementItemBase
import app.platform.KeyboardUtil
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import java.io.Serializable

abstract class BaseSingleItem<O : Serializable?, VH : SingleViewHolder>(data: O): AdvertisementItemBase<O, VH>(data) {

    init {
        isSelectable = true
    }

    /**
     * Null when there is no model.
     */
    override fun getBubbleText(position: Int)
            = model?.toString()

    @CallSuper
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: VH, position: Int, payloads: MutableList<Any>) {
        val isSelected = adapter.isSelected(position)
        // If a subclass clears isSelectable, the row gets neither background nor click listener.
        if (isSelectable) {
            if (isSelected) {
                holder.setSelectedBackground()
            } else {
                holder.setUnselectedBackground()
            }
            holder.itemView.setOnClickListener { view ->
                val current = holder.adapterPosition
                adapter.toggleSelection(current)
                if (adapter.isSelected(current)) {
                    holder.setSelectedBackground()
                    KeyboardUtil.hideKeyboard(view)
                } else {
                    holder.setUnselectedBackground()
                }
            }
        }
    }
}
