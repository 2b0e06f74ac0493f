/*
 * Shows one town's name as a row in a FlexibleAdapter list. The town is fetched through the
 * supplied function on every bind, so the row shows whatever that function returns at that moment.
 * The holder writes into the single text view with the platform id text1.
 */
package app.ui.conflict

import android.view.View
import com.google.android.material.textview.MaterialTextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import hu.ng.koponyeg.R
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
import app.model.place.Town

class ConflictPlaceItem(private val placeInfo: () -> Town) : AbsFlexibleItem<ConflictPlaceItem.ConflictPlaceHolder>() {
    override fun getLayoutRes(): Int =
        R.layout.row_favorite_conflict_place_item

    /**
     * View type 1 keeps these rows apart from ConflictTypeHeaderItem rows, which use 0, so the
     * adapter never binds a place into a header holder or the reverse.
     */
    override fun getViewType(): Int = 1

    override fun createHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): ConflictPlaceHolder =
        ConflictPlaceHolder(view, adapter)

    override fun bind(adapter: FlexibleAdapter<IFlexible<*>>, holder: ConflictPlaceHolder, position: Int, payloads: MutableList<Any>?) {
        holder.nameView.text = placeInfo().name
    }

    class ConflictPlaceHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
        val nameView: MaterialTextView = view.findViewById(android.R.id.text1)
    }
}
