/*
 * Keeps at most one highlighted thumbnail. `selectItem` clears the previous item's activated flag,
 * sets the flag on the new item and asks the list to rebind both rows so their borders redraw.
 */
package ui.gallery.list

import eu.davidea.flexibleadapter.FlexibleAdapter
import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items.GalleryItem
import ui.gallery.list.thumb.GalleryThumbnailItem

class GallerySelectionAdapter(list: List<GalleryItem>) :
    FlexibleAdapter<GalleryThumbnailItem>(GalleryItemWrapper.wrap(list)) {

    var selectedPosition: Int? = null

    /**
     * An empty adapter or a negative position is ignored, and `selectedPosition` changes only when
     * the new position yields an item. For example, selecting 3 after 1 deactivates 1, activates 3
     * and stores 3.
     */
    fun selectItem(position: Int, scrollTo: Boolean) {
        if (isEmpty()) return
        if (position >= 0) {
            selectedPosition?.apply {
                val galleryItem = getItem(this)
                galleryItem!!.setActivated(false)
                notifyItemChanged(this)
            }
            val galleryItem = getItem(position)
            if (galleryItem != null) {
                galleryItem.setActivated(true)
                notifyItemChanged(position)
                if (scrollTo) {
                    smoothScrollToPosition(position)
                }
                selectedPosition = position
            }
        }
    }
}
