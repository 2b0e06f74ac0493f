/*
 * Turns post bundles into dated rows of a minute-by-minute list, newest first. toItems sorts the
 * caller's list with CreatedAtComparator and wraps each bundle in a MinuteItem. FlexibleAdapter
 * then asks each item for its layout, builds a ViewHolder and calls bindViewHolder. Binding passes
 * the observation part to BaseObservationItem only when the bundle has one, sets a
 * weekday-formatted header, and renders the body HTML into a WebView.
 */
package app.minutes.item

import android.view.View
import android.webkit.WebView
import app.observation.row.BaseObservationItem
import app.platform.DateUtils
import app.platform2.DensityUtil
import app.webview.WebContentLoader
import hu.ng.koponyeg.R
import hu.ng.koponyeg.services.api.koponyeg.response.items.mbm.items.PostBundle
import hu.ng.koponyeg.view.app.form.AppText

class MinuteItem(data: PostBundle) : BaseObservationItem<PostBundle, MinuteItem.ViewHolder>(data) {
    
    override fun getLayoutRes(): Int {
        return R.layout.row_minute_by_minute
    }
    
    override fun createViewHolder(view: View, adapter: eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<*>>): ViewHolder {
        return ViewHolder(view, adapter)
    }
    
    override fun bindViewHolder(adapter: eu.davidea.flexibleadapter.FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible<*>>, holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Throws if the item was built without data.
        data!!.let { bundle ->
            if (bundle.hasObservation) {
                // Only bundles with an observation run the base binding. For the others, the row
                // root is hidden instead.
                super.bindViewHolder(adapter, holder, position, payloads)
            }
            else {
                holder.root.visibility = View.GONE
            }
            
            // A null or empty createdAt shows a dash and is never formatted through
            // createdAtCalendar.
            holder.header.setText(if (bundle.createdAt.isNullOrEmpty()) {
                "-"
            }
            else {
                DateUtils.formatWithWeekday(bundle.createdAtCalendar)
            })
            
            // A null or empty body hides the WebView, and no HTML is loaded.
            if (bundle.body.isNullOrEmpty()) {
                holder.body.visibility = View.GONE
            }
            else {
                // The third to sixth arguments are density-converted sizes: 5, 2 and 5 units, then
                // 2 units with an observation or 0 without one.
                WebContentLoader.loadHtml(holder.body,
                                          bundle.body!!,
                                          DensityUtil.toPixelsInt(5f),
                                          DensityUtil.toPixelsInt(2f),
                                          DensityUtil.toPixelsInt(5f),
                                          if (bundle.hasObservation) DensityUtil.toPixelsInt(2f) else 0,
                                          justify = true)
                holder.body.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                // The body is set visible again because a recycled holder may still carry GONE
                // from a row with no body.
                holder.body.visibility = View.VISIBLE
            }
        }
    }
    
    /**
     * Looks up the header text and body WebView once per holder, and header and body return those
     * same views.
     */
    class ViewHolder(view: View, adapter: eu.davidea.flexibleadapter.FlexibleAdapter<*>) : BaseObservationItem.ViewHolder(view, adapter) {
        val headerView = view.findViewById<AppText>(R.id.mbm_item_header)
        val bodyView = view.findViewById<WebView>(R.id.mbm_item_body)
        
        val header: AppText
            get() = headerView
        
        val body: WebView
            get() = bodyView
    }
    
    companion object {
        // Orders posts newest first by their creation time.
        class CreatedAtComparator : Comparator<PostBundle> {
            /**
             * Right is compared to left, so later times sort first; posts with no time sort last.
             */
            override fun compare(first: PostBundle?, second: PostBundle?): Int {
                // A null bundle is treated the same as a bundle without a time.
                val left = first?.createdAtCalendar
                val right = second?.createdAtCalendar
                
                return when {
                    // For example, first at 10:00 and second at 12:00 gives a positive result, so
                    // second is placed ahead of first.
                    left != null && right != null -> right.compareTo(left)
                    left != null -> -1
                    right != null -> 1
                    else -> 0
                }
            }
        }
        
        /**
         * Returns null, not an empty list, for a null or empty input. Otherwise it returns one
         * item per bundle in sorted order.
         */
        fun toItems(postBundles: MutableList<PostBundle>?): List<MinuteItem>? {
            if (postBundles != null && postBundles.isNotEmpty()) {
                // The caller's list is sorted in place, so the list passed in is reordered too.
                postBundles.sortWith(CreatedAtComparator())
                
                val list = mutableListOf<MinuteItem>()
                for (model in postBundles) {
                    list.add(MinuteItem(model))
                }
                
                return list
            }
            
            return null
        }
    }
}
