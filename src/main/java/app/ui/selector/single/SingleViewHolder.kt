/*
 * Shows selection by swapping the row background between two color resources; both methods can be
 * overridden.
 */
package app.ui.selector.single

import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder
import hu.ng.koponyeg.R

open class SingleViewHolder(view: View, adapter: FlexibleAdapter<*>): FlexibleViewHolder(view, adapter) {

    open fun setSelectedBackground() {
        itemView.setBackgroundResource(R.color.colorWindowBackground75)
    }

    open fun setUnselectedBackground() {
        itemView.setBackgroundResource(R.color.colorTransparent)
    }
}
