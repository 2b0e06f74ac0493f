/*
 * Describes a section header row in the place selector list that can't be selected and shows an
 * icon and a label given as resource ids. The drawable id also serves as the item's data for
 * BaseSingleItem. Binding runs the base binding first and then fills the icon and text views,
 * which the nested view holder looks up once in its constructor. View type 0 keeps these rows
 * apart from the place rows.
 */
package app.ui.place.selector

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import app.ui.selector.single.BaseSingleItem
import app.ui.selector.single.SingleViewHolder
import com.google.android.material.textview.MaterialTextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import hu.ng.koponyeg.R
import hu.ng.koponyeg.core.AppCore

class PlaceHeaderItem(@param:DrawableRes private val icon: Int, @param:StringRes private val label: Int) :
    BaseSingleItem<Int?, PlaceHeaderItem.PlaceHeaderViewHolder>(icon) {
    /**
     * Returns the label text resolved through the AppCore instance's resources rather than through
     * a view.
     */
    override fun getBubbleText(position: Int): String {
        return AppCore.getInstance().resources.getString(label)
    }

    override fun getItemViewType(): Int {
        return 0
    }

    /**
     * Ignores the argument and always stores false, so a header never becomes selectable.
     */
    override fun setSelectable(selectable: Boolean) {
        super.setSelectable(false)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: PlaceHeaderViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.bindViewHolder(adapter, holder, position, payloads)
        holder.icon.setImageResource(icon)
        holder.label.setText(label)
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>
    ): PlaceHeaderViewHolder {
        return PlaceHeaderViewHolder(view, adapter)
    }

    override fun getLayoutRes(): Int {
        return R.layout.row_place_selector_header
    }

    class PlaceHeaderViewHolder(view: View, adapter: FlexibleAdapter<*>) :
        SingleViewHolder(view, adapter) {
        val icon: AppCompatImageView
        val label: MaterialTextView

        init {
            icon = view.findViewById(R.id.place_selector_type_header_icon)
            label = view.findViewById(R.id.place_selector_type_header_label)
        }
    }
}
