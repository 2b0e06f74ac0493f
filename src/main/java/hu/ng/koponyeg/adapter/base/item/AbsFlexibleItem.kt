/*
 * Adapts FlexibleAdapter's row callbacks to shorter hooks: the library's view-type,
 * holder-creation and binding calls are forwarded to getViewType, createHolder and bind, and the
 * companion offers position checks for binding code.
 */
package hu.ng.koponyeg.adapter.base.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * Base of the app's FlexibleAdapter rows. A row either overrides the library's
 * createViewHolder/bindViewHolder or the shorter createHolder/bind and getViewType. Rows are equal
 * only to themselves.
 */
abstract class AbsFlexibleItem<VH : RecyclerView.ViewHolder> : AbstractFlexibleItem<VH>() {

    /** The view type of the row; by default its layout, so rows of one layout share holders. */
    open fun getViewType(): Int = layoutRes

    /**
     * Default for rows that override neither this nor createViewHolder: the first holder creation
     * for such a row fails with this exception.
     */
    open fun createHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): VH =
        throw UnsupportedOperationException("${javaClass.name} creates no view holder")

    open fun bind(adapter: FlexibleAdapter<IFlexible<*>>, holder: VH, position: Int, payloads: MutableList<Any>?) {}

    override fun getItemViewType(): Int = getViewType()

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): VH = createHolder(view, adapter)

    /**
     * Forwards the library's payload list unchanged; an empty list means a full rebind, and a
     * non-empty one a partial update from notifyItemChanged with a payload.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: VH, position: Int, payloads: MutableList<Any>) =
        bind(adapter, holder, position, payloads)

    /**
     * Identity equality: two rows built from the same data are still different items for any
     * lookup that compares with equals, and hashCode follows it so hashed collections agree.
     */
    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int = System.identityHashCode(this)

    companion object {
        /** True for the adapter's last position. */
        @JvmStatic
        fun isLastPosition(adapter: FlexibleAdapter<*>, position: Int): Boolean = position == adapter.itemCount - 1

        @JvmStatic
        fun isFirstPosition(position: Int): Boolean = position == 0

        /** The item at the position, or null outside the adapter's items. */
        @JvmStatic
        fun itemAt(adapter: FlexibleAdapter<*>, position: Int): IFlexible<*>? = adapter.getItem(position)
    }
}
