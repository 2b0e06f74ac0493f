/*
 * Binds one Town as a selectable place row. The title is the town name, highlighted where it
 * matches the adapter's current String filter, and the subtitle is chosen by country code. View
 * type 1 separates these rows from header rows. Each bind also installs a long-click listener that
 * shows the town name in a toast.
 */
package app.ui.place.selector

import android.view.View
import app.model.place.Town
import app.bottombar.factory.TextUtil
import app.bottombar.factory.ToastUtil
import app.ui.selector.single.BaseSingleItem
import app.ui.selector.single.SingleViewHolder
import com.google.android.material.textview.MaterialTextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import hu.ng.koponyeg.R

class PlaceItem2(data: Town?) : BaseSingleItem<Town?, PlaceItem2.PlaceViewHolder>(data) {
    override fun getItemViewType(): Int {
        return 1
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: PlaceViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.bindViewHolder(adapter, holder, position, payloads)
        val town = data
        // Reads the search text held by the FlexibleAdapter. A null or empty filter means no
        // search is active, so the plain name is shown.
        val filter = adapter.getFilter(String::class.java)
        if ((filter != null) && ("" != filter)
        ) {
            TextUtil.highlightMatches(
                holder.titleView,
                town!!.getName(),
                filter,
                holder.itemView.resources.getColor(R.color.colorAppTextBlueDark)
            )
        } else {
            holder.titleView.text = town!!.getName()
        }
        // A town with code "hu" shows its simplified name only when it has one, and otherwise
        // hides the subtitle. A town with any other code, such as "de", shows its country name.
        // Each branch sets visibility so a recycled row never keeps the previous state.
        if ("hu" == town.getCountryCode()) {
            if (town.hasSimplifiedName()) {
                holder.subtitleView.text = town.getSimplifiedName()
                holder.subtitleView.visibility = View.VISIBLE
            } else {
                holder.subtitleView.visibility = View.GONE
            }
        } else {
            holder.subtitleView.text = town.getCountryName()
            holder.subtitleView.visibility = View.VISIBLE
        }
        // Replaced on every bind, so a recycled row toasts the town it currently shows.
        holder.itemView.setOnLongClickListener(PlaceLongClickListener(town))
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>
    ): PlaceViewHolder {
        return PlaceViewHolder(view, adapter)
    }

    override fun getLayoutRes(): Int {
        return R.layout.row_place_selector
    }

    class PlaceViewHolder(view: View, adapter: FlexibleAdapter<*>) :
        SingleViewHolder(view, adapter) {
        val titleView: MaterialTextView
        val subtitleView: MaterialTextView

        init {
            titleView = view.findViewById(android.R.id.text1)
            subtitleView = view.findViewById(android.R.id.text2)
        }
    }

    class PlaceLongClickListener(private val town: Town) : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            ToastUtil.showToast(town.getName())
            // Returning true consumes the long press, so no regular click follows it.
            return true
        }
    }
}
