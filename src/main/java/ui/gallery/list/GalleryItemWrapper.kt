/*
 * Turns gallery API items into thumbnail list items, one wrapper per source item and in the same
 * order, so the selection adapter can display them.
 */
package ui.gallery.list

import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items.GalleryItem
import ui.gallery.list.thumb.GalleryThumbnailItem

object GalleryItemWrapper {

    fun wrap(list: List<GalleryItem>): List<GalleryThumbnailItem> {
        val wrappedItems = mutableListOf<GalleryThumbnailItem>()
        list.forEach {
            wrappedItems.add(GalleryThumbnailItem(it))
        }
        return wrappedItems
    }
}
