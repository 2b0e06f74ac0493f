/*
 * Binds an AdBanner's image into a card inside a flexible-adapter list row, and open hooks let
 * subclasses set size bounds, full width, corner radius, the marker and side padding. Each bind
 * first applies the hooks' bounds and width mode, then starts the image load. Only once the load
 * reports success does the container become visible and get its marker state, click target and
 * padding. The alpha animation and corner radius are applied straight after the load starts,
 * without waiting for it.
 */
package app.weltelor.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.google.android.material.textview.MaterialTextView
import client.mobile.app.ui.common.item.AdvertisementItemBase
import app.ads.banner.AdBanner
import app.bottombar.factory.ViewAnimUtil
import app.platform.LinkLauncher
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity
import hu.ng.koponyeg.view.app.ads.AdvertisementView
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView

abstract class BaseAdvertisementItem(data: AdBanner?) : AdvertisementItemBase<AdBanner?, BaseAdvertisementItem.AdvertisementHolder>(data) {

    override fun getLayoutRes(): Int {
        return R.layout.view_advertisement
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: AdvertisementHolder, position: Int, payloads: MutableList<Any>) {
        val c: AdBanner? = data

        holder.content.adjustViewBounds = adjustViewBounds()

        // Assumes the adapter is attached to a BaseRecyclerView; the cast throws when it is not.
        val parent: BaseRecyclerView = adapter.recyclerView as BaseRecyclerView

        val minWidth = getMinWidth(parent, holder.container)
        val minHeight = getMinHeight(parent, holder.container)
        val maxWidth = getMaxWidth(parent, holder.container)
        val maxHeight = getMaxHeight(parent, holder.container)

        // A null bound leaves the property as it is on the recycled view, so a value set in an
        // earlier bind stays.
        if (minWidth != null) holder.content.minimumWidth = minWidth
        if (minHeight != null) holder.content.minimumHeight = minHeight
        if (maxWidth != null) holder.content.maxWidth = maxWidth
        if (maxHeight != null) holder.content.maxHeight = maxHeight

        // Applies the item specific side padding, only when exactly four values are given
        val paddingUpdater: () -> Unit = {
            val context = parent.context
            val basePadding = context.resources.getDimensionPixelSize(R.dimen.main_content_sides_padding)

            sidePadding(context, basePadding)?.let { padding ->
                if (padding.size == 4) {
                    holder.container.setPadding(padding[0], padding[1], padding[2], padding[3])
                }
            }
        }

        val hidePadding: () -> Unit = {
            holder.container.setPadding(0, 0, 0, 0)
        }

        // Full width clears the minimum and maximum width set above so the content can fill the
        // card, which fills the row; otherwise both wrap the image.
        if (isFullWidth()) {
            holder.content.minimumWidth = 0
            holder.content.maxWidth = Integer.MAX_VALUE
            holder.content.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.contentParent.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            holder.content.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.contentParent.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        holder.content.loadAd(c?.image, object : AdvertisementView.Callback() {
            override fun onDismissed() {

            }

            override fun onLoaded() {
                holder.container.visibility = View.VISIBLE
                holder.marker.visibility = if (isMarkerVisible()) View.VISIBLE else View.GONE

                // The click listener is set only for a valid url; otherwise a listener from an
                // earlier bind is cleared.
                if (c?.isUrlValid() == true) {
                    holder.contentParent.setOnClickListener { v: View ->
                        val activity: BaseActivity = v.context as BaseActivity

                        // The non-null assertion depends on isUrlValid having returned true when
                        // the load finished, and the activity cast requires the view to sit in a
                        // BaseActivity.
                        LinkLauncher.openCustomTabFromUrl(activity, c?.url!!)
                    }
                } else {
                    holder.contentParent.setOnClickListener(null)
                }

                paddingUpdater()
            }
        })


        ViewAnimUtil.createAlphaAnimator(ALPHA, holder.contentParent)

        // With the default radius of 0 the card keeps square corners.
        holder.contentParent.setRadius(getCornerRadius(holder.contentParent.context))
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): AdvertisementHolder {
        return AdvertisementHolder(view, adapter)
    }

    /**
     * Subclasses that do not override this share view type 4, so their rows can recycle each
     * other's holders, and each bind therefore resets the widths and the click listener.
     */
    override fun getItemViewType(): Int {
        return 4
    }

    open fun getCornerRadius(context: Context): Float {
        return 0f
    }

    open fun adjustViewBounds(): Boolean {
        return true
    }

    /**
     * Bound hooks return pixels, or null to leave the view's value untouched; they receive the
     * list and the row container.
     */
    open fun getMinWidth(parent: BaseRecyclerView, root: LinearLayout): Int? {
        return null
    }

    open fun getMinHeight(parent: BaseRecyclerView, root: LinearLayout): Int? {
        return null
    }

    open fun getMaxWidth(parent: BaseRecyclerView, root: LinearLayout): Int? {
        return null
    }

    open fun getMaxHeight(parent: BaseRecyclerView, root: LinearLayout): Int? {
        return null
    }

    open fun isMarkerVisible(): Boolean {
        return true
    }

    open fun isFullWidth(): Boolean {
        return false
    }

    /**
     * When non-null, the array must hold exactly four values in left, top, right, bottom order;
     * the base side padding from resources is passed in for subclasses to build on.
     */
    open fun sidePadding(context: Context, baseSidePadding: Int): IntArray? {
        return null
    }

    /**
     * Looks up the four views by id once per holder, from the layout given by getLayoutRes.
     */
    class AdvertisementHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {
        val container = itemView.findViewById<LinearLayout>(R.id.advertisement_content_container)
        val contentParent = itemView.findViewById<CardView>(R.id.advertisement_content_parent)
        val content = itemView.findViewById<AdvertisementView>(R.id.advertisement_content)
        val marker = itemView.findViewById<MaterialTextView>(R.id.advertisement_marker)
    }

    companion object {
        /**
         * Alpha value passed to the card's alpha animator on each bind.
         */
        const val ALPHA: Float = 0.99f
    }
}
