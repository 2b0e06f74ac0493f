/*
 * Provides a thumbnail row for the gallery strip: binding loads the image from the item's
 * thumbnail URL through Glide and draws a 2dp card border only while the item is activated. The
 * activated flag lives on the item rather than on the holder, so it survives view recycling.
 * `setActivated` only changes the flag, so a rebind such as the selection adapter's
 * `notifyItemChanged` is needed to show the change. Taps on the card are forwarded to the
 * `FlexibleViewHolder`'s own click handling.
 */
package ui.gallery.list.thumb

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import app.bottombar.factory.ViewAnimUtil
import app.platform2.DensityUtil
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.koponyeg.glide.GlideModuleImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items.GalleryItem
import client.mobile.app.ui.common.item.AdvertisementItemBase
class GalleryThumbnailItem(item: GalleryItem) :
    AdvertisementItemBase<GalleryItem, ThumbnailViewHolder>(item) {

    private var activated: Boolean = false

    override fun getLayoutRes(): Int = R.layout.row_gallery_thumbnail_item

    /**
     * Every thumbnail item returns the same view type, so the adapter can reuse their holders for
     * one another.
     */
    override fun getItemViewType(): Int {
        return 11
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>) =
        ThumbnailViewHolder(view, adapter)

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: ThumbnailViewHolder,
        position: Int,
        diffPayloads: MutableList<Any>
    ) {

        holder.cardView.apply {
            // Content padding is zeroed so the image fills the card. The border is 2dp in pixels
            // when activated and 0 otherwise, and it is set on every bind because holders are
            // reused.
            setContentPadding(0, 0, 0, 0)
            strokeWidth = if (activated) DensityUtil.toPixelsInt(2F) else 0
        }

        Glide.with(holder.itemView)
            .applyDefaultRequestOptions(GlideModuleImpl.defaultOptions)
            .asBitmap()
            .load(data.thumbnailUrl)
            .into(holder.thumbnailImage)

        ViewAnimUtil.createDefaultAlphaAnimator(holder.cardView)

        // Each bind attaches a new listener wrapping the current holder, so the tap reaches that
        // holder's `onClick` and the `FlexibleAdapter`'s item-click handling.
        holder.cardView.setOnClickListener(ThumbnailClickListener(holder))
    }

    fun setActivated(activated: Boolean) {
        this.activated = activated
    }

    class ThumbnailClickListener(
        private val holder: ThumbnailViewHolder
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            holder.onClick(v)
        }
    }
}

class ThumbnailViewHolder(view: View, adapter: FlexibleAdapter<*>) :
    FlexibleViewHolder(view, adapter) {

    val cardView = view.findViewById<MaterialCardView>(R.id.gallery_thumbnail_item_parent)
    val thumbnailImage = view.findViewById<AppCompatImageView>(R.id.gallery_thumbnail_item)
}
