/*
 * Checkbox row for one DayOfWeek value, showing its name resource in the title and its name as
 * bubble text. Selection handling comes from SelectableItem, whose bind runs first.
 */
package app.ui.selector.multi.item

import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import app.model.DayOfWeek
import app.ui.selector.base.SelectableItem
import app.ui.selector.base.SelectableViewHolder
import hu.ng.koponyeg.R

class MultiSelectTextItem: SelectableItem<DayOfWeek, MultiSelectTextItem.TextViewHolder> {

    constructor(data: DayOfWeek): super(data)

    override fun getBubbleText(position: Int)
            = model?.name

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: TextViewHolder, position: Int, payloads: MutableList<Any>) {
        super.bindViewHolder(adapter, holder, position, payloads)

        val view = holder.titleView
        // model must be set here; a null model throws.
        view.setText(model!!.getNameRes())
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>)
            = TextViewHolder(view, adapter)

    /**
     * Each instance reports view type 0.
     */
    override fun getItemViewType() = 0

    override fun getLayoutRes() = R.layout.row_selector_multi_primitive

    class TextViewHolder(view: View, adapter: FlexibleAdapter<*>): SelectableViewHolder(view, adapter)
}
