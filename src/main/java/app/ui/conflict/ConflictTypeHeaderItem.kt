/*
 * Shows a header row whose text is a string resource id fixed at construction. The item builds its
 * holder from the header layout, and bind puts that resource into the text1 view, so an item shows
 * the same title on every bind.
 */
package app.ui.conflict

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.textview.MaterialTextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import hu.ng.koponyeg.R
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
class ConflictTypeHeaderItem(@StringRes private val title: Int) : AbsFlexibleItem<ConflictTypeHeaderItem.ConflictTypeHeaderHolder>() {
    override fun getLayoutRes(): Int =
        R.layout.row_favorite_conflict_type_header

    /**
     * View type 0 separates header holders from ConflictPlaceItem rows, which use 1.
     */
    override fun getViewType(): Int = 0

    override fun createHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): ConflictTypeHeaderHolder =
        ConflictTypeHeaderHolder(view, adapter)

    override fun bind(adapter: FlexibleAdapter<IFlexible<*>>, holder: ConflictTypeHeaderHolder, position: Int, payloads: MutableList<Any>?) {
        // The Int overload of setText resolves the string resource, so the id itself is never
        // printed.
        holder.titleView.setText(title)
    }

    class ConflictTypeHeaderHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
        val titleView: MaterialTextView = view.findViewById(android.R.id.text1)
    }
}
