/*
 * Holder for checkbox rows that finds its title and checkbox by the platform ids text1 and
 * checkbox, so row layouts must use those ids.
 */
package app.ui.selector.base

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.textview.MaterialTextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import app.ui.selector.single.SingleViewHolder

open class SelectableViewHolder(view: View, adapter: FlexibleAdapter<*>): SingleViewHolder(view, adapter) {

    val titleView: MaterialTextView = itemView.findViewById(android.R.id.text1)
    val checkBox: AppCompatCheckBox = itemView.findViewById(android.R.id.checkbox)

    override fun setSelectedBackground() = super.setSelectedBackground()

    override fun setUnselectedBackground() = super.setUnselectedBackground()
}
