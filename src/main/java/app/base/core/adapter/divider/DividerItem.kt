/*
 * List item that draws a coloured one-pixel separator by restyling a framework list row at bind
 * time. All sizes are in pixels, not dp.
 */
package app.base.core.adapter.divider

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem

/**
 * A one pixel line of the given colour between list sections, with margins in pixels.
 */
class DividerItem(
    @ColorInt private val color: Int,
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int
) : AbsFlexibleItem<DividerItem.Holder>() {

    init {
        // Dividers can never be selected.
        isSelectable = false
    }

    /** A plain framework row, turned into the line when it is bound. */
    override fun getLayoutRes(): Int = android.R.layout.simple_list_item_1

    override fun createHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): Holder = Holder(view, adapter)

    override fun bind(adapter: FlexibleAdapter<IFlexible<*>>, holder: Holder, position: Int, payloads: MutableList<Any>?) {
        val line = holder.itemView
        // Zeroing the minimum height stops the row's own minimum from raising the 1 px height.
        line.minimumHeight = 0
        line.setBackgroundColor(color)
        // New params replace the row's params on every bind, with a fixed height of exactly 1 px.
        line.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1).apply {
            setMargins(left, top, right, bottom)
        }
    }

    class Holder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter)
}
