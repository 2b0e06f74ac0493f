/*
 * A fixed row in the place editor list that only inflates its layout. Bind sets nothing, so what
 * shows is whatever the layout itself contains.
 */
package app.ui.footer

import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import hu.ng.koponyeg.R
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
class MissingFavoritesItem : AbsFlexibleItem<MissingFavoritesItem.MissingFavoritesHolder>() {
    override fun getLayoutRes(): Int =
        R.layout.view_place_editor_missing_favorites

    /**
     * View type 16 differs from 14 and 15, which the place edit rows in this package use, so this
     * row never reuses their holders.
     */
    override fun getViewType(): Int = 16

    override fun createHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): MissingFavoritesHolder =
        MissingFavoritesHolder(view, adapter)

    override fun bind(adapter: FlexibleAdapter<IFlexible<*>>, holder: MissingFavoritesHolder, position: Int, payloads: MutableList<Any>?) {
    }

    inner class MissingFavoritesHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter)
}
