/*
 * A row in the place editor list, keyed by an optional place ID. It shows the place's display
 * name, a drag handle when draggable, a nearest-place marker, and one action icon. The place is
 * loaded from Realm the first time a bind or name lookup needs it, then kept for later binds. By
 * default the action icon is a close drawable whose click removes the favourite and its row;
 * subclasses swap the icon and action through getPrimaryIcon and onIconClicked. Tapping a row that
 * has place data makes that place current and opens the forecast page.
 */
package app.ui.footer

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.textview.MaterialTextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import hu.ng.koponyeg.R
import hu.ng.koponyeg.adapter.base.item.AbsSelectableItem
import app.core.event.BuildConfig
import app.checker.place.FavoritesManager
import app.checker.place.PlaceManager
import app.checker.place.ActualPlaceManager
import app.inner.message.InnerMessageModul
import app.inner.message.model.StringMessage
import app.inner.message.model.Message2
import app.model.place.Town
import hu.ng.koponyeg.modul.page.PageManager
import app.model.PageType
import app.platform2.DensityUtil
import app.bottombar.factory.ViewAnimUtil
import io.realm.Realm

open class PlaceEditItem(placeID: Int?, val isNearestPlace: Boolean, val realm: () -> Realm) : AbsSelectableItem<Int, PlaceEditItem.Holder>(placeID) {
    private val placeInfo: Town? by lazy {
        // Asks PlaceManager for a copy of the place (copyFromRealm = true). A null ID gives a null
        // place, and the !! throws if the lookup finds nothing for a non-null ID.
        placeID?.let { id -> PlaceManager.runOnRealmWith(realm()) { m, realm -> m.findPlaceById(realm, id, copyFromRealm = true)!! } }
    }

    init {
        // Rows start draggable. NearestPlaceItem overrides isDraggable to return false, and bind
        // reads that to hide the drag handle.
        setDraggable(true)
    }

    override fun getLayoutRes(): Int = R.layout.row_place_editor

    override fun getViewType(): Int = 14

    /**
     * Subclasses must call this. It sets or clears each visibility and listener on the holder,
     * because a recycled holder may still carry another row's state.
     */
    @CallSuper
    override fun bind(adapter: FlexibleAdapter<IFlexible<*>>, holder: Holder, position: Int, payloads: MutableList<Any>?) {
        holder.orderIcon.visibility = if (isDraggable) View.VISIBLE else View.GONE
        // Without place data the title falls back: the nearest-place row shows the not-available
        // string, and other rows show a dash.
        holder.titleText.text = placeInfo?.displayName ?: when (this) {
            is NearestPlaceItem -> holder.titleText.resources.getString(R.string.not_available)
            else -> "-"
        }
        holder.nearestMarker.visibility = if (isNearestPlace) View.VISIBLE else View.GONE
        when {
            // A hidden drag handle with a visible marker gives the marker a 10 dp left margin,
            // converted to pixels. Every other case resets the margin to 0, so a recycled holder
            // never keeps it.
            holder.orderIcon.visibility == View.GONE && holder.nearestMarker.visibility == View.VISIBLE ->
                (holder.nearestMarker.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                        DensityUtil.toPixelsInt(10f)
            else ->
                (holder.nearestMarker.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = 0
        }
        // A null icon hides the action button and drops its image and listener.
        val icon = getPrimaryIcon()
        if (icon != null) {
            ViewAnimUtil.animateAll(listOf(holder.deleteIcon))
            holder.deleteIcon.visibility = View.VISIBLE
            holder.deleteIcon.setImageResource(icon)
            holder.deleteIcon.setOnClickListener { onIconClicked(adapter, it as AppCompatImageView) }
        } else {
            holder.deleteIcon.visibility = View.GONE
            holder.deleteIcon.setImageDrawable(null)
            holder.deleteIcon.setOnClickListener(null)
        }
        // Without place data, row clicks and long presses do nothing.
        holder.contentParent.setOnClickListener(null)
        holder.contentParent.setOnLongClickListener(null)
        placeInfo?.let { place ->
            holder.contentParent.setOnClickListener {
                ActualPlaceManager.setPlace(place.id)
                PageManager.dispatchPageNoArgs(PageType.FORECAST)
            }
            when {
                // In non-production builds, a long press posts the place ID as an in-app message
                // and returns true to consume the event.
                BuildConfig.isNonProd() ->
                    holder.contentParent.setOnLongClickListener {
                        InnerMessageModul.post(Message2(text = "id == ${place.id}"))
                        true
                    }
            }
        }
    }

    override fun createHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): Holder =
        Holder(view, adapter)

    /**
     * Null when the row has no place data.
     */
    override fun getItemName(position: Int): String? = placeInfo?.name

    /** A row without a place ID only holds a place in the list; it is no favourite. */
    fun isPlaceholder(): Boolean = model == null

    open fun getPrimaryIcon(): Int? =
        R.drawable.close

    open fun onIconClicked(adapter: FlexibleAdapter<IFlexible<*>>, imageView: AppCompatImageView) {
        // The row is removed only when deleting the favorite succeeds; otherwise an error message
        // is posted. A placeholder row without a model does nothing.
        val id = model ?: return
        if (FavoritesManager.runOnRealmWith(realm()) { m, r -> m.removeFavorite(r, id) }) {
            adapter.run {
                // The position is looked up at click time, because earlier removals or moves may
                // have shifted the row.
                removeItem(getGlobalPositionOf(this@PlaceEditItem))
            }
        } else {
            InnerMessageModul.post(StringMessage(R.string.unsuccess_process))
        }
    }

    class Holder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
        val contentParent: LinearLayout = view.findViewById(R.id.place_edit_content_parent)
        val orderIcon: AppCompatImageView = view.findViewById(R.id.place_edit_order)
        val titleText: MaterialTextView = view.findViewById(R.id.place_edit_title)
        val nearestMarker: AppCompatImageView = view.findViewById(R.id.place_edit_nearest_marker)
        val deleteIcon: AppCompatImageView = view.findViewById(R.id.place_edit_delete)

        init {
            // Only the order icon starts a drag.
            setDragHandleView(orderIcon)
        }
    }
}
