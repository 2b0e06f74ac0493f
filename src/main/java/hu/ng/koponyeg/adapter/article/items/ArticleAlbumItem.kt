/*
 * List row for an album embedded in an article. It shows the album's cover and title, and a tap
 * opens GalleryActivity for galleryId. Attributes come from GalleryCache when it has them.
 * Otherwise bind registers a callback with LegacyApiRequests that fills the row when a response
 * for this gallery arrives, or hides the row on a matching error. The callback unregisters itself
 * once it has handled a matching response.
 */
package hu.ng.koponyeg.adapter.article.items

import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity.GalleryActivity
import hu.ng.koponyeg.adapter.article.items._base.ArticleViewHolder
import hu.ng.koponyeg.modul.koponyeg.glide.GlideModuleImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items.GalleryAttributes
import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items.GalleryItem
import hu.ng.koponyeg.view.other.ResizingImageView
import lib.android.kit.adapter.list.item.base.ArticleItem
import app.ui.gallery.manager.GalleryCache
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.api.callback.GalleryCallback
import app.bottombar.factory.ViewAnimUtil

class ArticleAlbumItem(val galleryId: Int) : ArticleItem<GalleryItem, ArticleAlbumItem.ItemViewHolder>(GalleryItem()) {

    override fun bind(parentLayout: LinearLayout, item: ItemViewHolder) {
        val callback = object : GalleryCallback {
            override fun onGallery(status: ResultStatus, operation: Int, targetGalleryId: Int, attributes: GalleryAttributes?) {
                // Responses for other gallery ids are ignored and keep the callback registered.
                // Null attributes or a null cover bind as a missing item, which hides the row.
                if (galleryId == targetGalleryId) {
                    LegacyApiRequests.getInstance().removeItem(this)
                    bindItem(attributes?.coverImage, item)
                }
            }

            override fun onError2(endpoint: ApiEndpoint, operation: Int, vararg params: Any) {
                // Only GALLERY_EXACT errors with operation 5 end the wait; any other error leaves
                // the callback in place and the row unchanged.
                if (endpoint == ApiEndpoint.GALLERY_EXACT && operation == 5) {
                    LegacyApiRequests.getInstance().removeItem(this)
                    bindItem(null, item)
                }
            }
        }
        // requestIfMissing is false, so on a miss this method relies on the registered callback
        // for the result.
        val galleryCache = GalleryCache.instance.getGalleryAttributes(galleryId, requestIfMissing = false)
        if (galleryCache == null) {
            LegacyApiRequests.getInstance().addItem(callback)
        } else {
            bindItem(galleryCache.coverImage, item)
        }
    }

    fun bindItem(item: GalleryItem?, viewHolder: ItemViewHolder) {
        // The item is stored through the base class and then read back, so the null check below
        // sees whatever setItem kept.
        super.setItem(item)
        val galleryItem = getItem()
        if (galleryItem == null) {
            viewHolder.itemView.visibility = View.GONE
        } else {
            // For example, an album without a title shows the article_album string instead of an
            // empty label.
            viewHolder.title.text = if (galleryItem.hasTitle) galleryItem.title else viewHolder.title.resources.getString(R.string.article_album)
            ViewAnimUtil.createAlphaAnimator(.99f, viewHolder.contentParent)
            // The tap opens the gallery by this row's galleryId, not by any id carried on the
            // cover item.
            viewHolder.contentParent.setOnClickListener { view -> GalleryActivity.start(view.context, galleryId) }
            val glideOptions = GlideModuleImpl.defaultOptions
            val glide = Glide.with(viewHolder.cover).applyDefaultRequestOptions(glideOptions)
            glide.asBitmap()
                .load(galleryItem.url)
                .into(viewHolder.cover)
            // Made visible last, so a holder hidden by an earlier null bind is shown again once an
            // item arrives.
            viewHolder.itemView.visibility = View.VISIBLE
        }
    }


    override fun getLayoutRes() = R.layout.row_article_body_album

    /**
     * Views are looked up once per holder. The layout must contain all three ids, or construction
     * fails on the non-null properties.
     */
    class ItemViewHolder(itemView: View) : ArticleViewHolder(itemView) {
        val contentParent: CardView = itemView.findViewById(R.id.article_album_content_parent)
        val cover: ResizingImageView = itemView.findViewById(R.id.article_album_cover)
        val title: MaterialTextView = itemView.findViewById(R.id.article_album_title)
    }
}
