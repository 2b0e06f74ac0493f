/*
 * The header row of the my-observations list: a card that opens the profile page when tapped. It
 * is built on the instance returned by DummyParcelObject.getInstance(). Bind only gives the card
 * the default alpha animator and the click listener.
 */
package app.ui.observation.item

import android.view.View
import androidx.cardview.widget.CardView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import hu.ng.koponyeg.R
import app.observation.row.BaseDataItem
import hu.ng.koponyeg.models.DummyParcelObject
import hu.ng.koponyeg.modul.page.PageManager
import app.model.PageType
import app.bottombar.factory.ViewAnimUtil

class MyObservationItem : BaseDataItem<DummyParcelObject, MyObservationItem.MyObservationHolder>(DummyParcelObject.getInstance()) {
    override fun getLayoutRes(): Int = R.layout.row_observation_my_observations_item

    /**
     * View type 8 keeps this header's holder apart from the other rows of the observations list.
     */
    override fun getViewType(): Int = 8

    override fun createHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): MyObservationHolder =
        MyObservationHolder(view, adapter)

    override fun bind(adapter: FlexibleAdapter<IFlexible<*>>, holder: MyObservationHolder, position: Int, payloads: MutableList<Any>?) {
        holder.myObservationButton.run {
            ViewAnimUtil.createDefaultAlphaAnimator(this)
            setOnClickListener {
                PageManager.dispatchPageNoArgs(PageType.PROFILE)
            }
        }
    }

    class MyObservationHolder(view: View, adapter: FlexibleAdapter<*>) :
            FlexibleViewHolder(view, adapter) {
        val myObservationButton: CardView = view.findViewById(R.id.my_observation_btn)
    }
}
