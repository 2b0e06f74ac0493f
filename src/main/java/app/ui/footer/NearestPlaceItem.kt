/*
 * A nearest-place row that reuses PlaceEditItem's layout and binding, marked as the nearest place
 * and never draggable. Its action icon is an eye that toggles the stored show-nearest-place
 * setting instead of deleting a favourite. The icon's opacity follows that setting: full when
 * shown, half when hidden. The first opacity update after construction applies instantly, and
 * later ones fade over 250 ms.
 */
package app.ui.footer

import androidx.appcompat.widget.AppCompatImageView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import hu.ng.koponyeg.R
import app.model.place.ApplicationInfo
import io.realm.Realm

class NearestPlaceItem(nearestPlaceID: Int?, realm: () -> Realm) : PlaceEditItem(nearestPlaceID, true, realm) {
    private var isFirst = true

    override fun getViewType(): Int = 15

    override fun isDraggable(): Boolean = false

    override fun bind(adapter: FlexibleAdapter<IFlexible<*>>, holder: PlaceEditItem.Holder, position: Int, payloads: MutableList<Any>?) {
        super.bind(adapter, holder, position, payloads)
        // This runs after super.bind, which has already set the eye drawable and click handler on
        // this icon, so only the opacity is adjusted here.
        setIconEnabled(holder.deleteIcon, ApplicationInfo.getInstance().isShowNearestPlace)
    }

    override fun getPrimaryIcon(): Int? =
        R.drawable.eye

    override fun onIconClicked(adapter: FlexibleAdapter<IFlexible<*>>, imageView: AppCompatImageView) {
        // The stored flag is flipped and saved, and the icon follows the new state.
        ApplicationInfo.getInstance().also {
            setIconEnabled(imageView, it.toggleShowNearestPlace())
            it.reschedule()
        }
    }

    val animationDuration: Long
        get() = if (isFirst) 0 else 250

    fun setIconEnabled(imageView: AppCompatImageView, state: Boolean) {
        when {
            state ->
                imageView.animate().setDuration(animationDuration).alpha(1f).start()
            else ->
                imageView.animate().setDuration(animationDuration).alpha(0.5f).start()
        }
        isFirst = false
    }
}
