/*
 * Base item for checkbox rows: every instance is selectable, and binding ties the checkbox, the
 * row click and the adapter's selection together. A row click toggles the box, and the box's
 * listener toggles the adapter selection and repaints the background.
 */
package app.ui.selector.base

import android.widget.CompoundButton
import androidx.annotation.CallSuper
import client.mobile.app.ui.common.item.AdvertisementItemBase
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import java.io.Serializable

abstract class SelectableItem<O : Serializable, VH : SelectableViewHolder>(data: O) : AdvertisementItemBase<O, VH>(data) {

    init {
        isSelectable = true
    }

    @CallSuper
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: VH, position: Int, payloads: MutableList<Any>) {
        val box = holder.checkBox
        holder.itemView.setOnClickListener { box.toggle() }

        val isSelected = adapter.isSelected(position)
        // Cleared first so the recycled holder's old listener does not run on setting isChecked
        // and toggle the selection during bind.
        box.setOnCheckedChangeListener(null)
        box.isChecked = isSelected
        if (isSelected) {
            holder.setSelectedBackground()
        } else {
            holder.setUnselectedBackground()
        }

        val boxCheckedListener = object: CompoundButton.OnCheckedChangeListener {

            override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
                // Detached while the selection and background change, then reattached as this same
                // object at the end.
                button.setOnCheckedChangeListener(null)
                // The holder's current adapter position is toggled, so rows that moved without a
                // rebind still act on their own item.
                val current = holder.adapterPosition
                adapter.toggleSelection(current)
                if (adapter.isSelected(current)) {
                    holder.setSelectedBackground()
                } else {
                    holder.setUnselectedBackground()
                }
                button.setOnCheckedChangeListener(this)
            }
        }
        box.setOnCheckedChangeListener(boxCheckedListener)
    }
}
