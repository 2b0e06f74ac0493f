/*
 * Adapter for the my-observations list that keeps a MyObservationItem row at the top when new
 * items arrive. If the first item is already that row, the batch is appended at the end. Otherwise
 * the list is cleared and replaced by the batch, with the header row inserted at its front if
 * absent.
 */
package app.ui.observation

import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
import app.ui.observation.advertisement.SquareAdvertisementAdapter
import app.ui.observation.item.MyObservationItem

class MyObservationsAdapter(items: ArrayList<AbsFlexibleItem<*>>) : SquareAdvertisementAdapter(items) {
    override fun addItems(items: ArrayList<AbsFlexibleItem<*>>?): Boolean {
        // Null or empty input changes nothing and returns false.
        return if (!items.isNullOrEmpty()) {
            showLoadingItem()
            showEmptyItem()
            var position = itemCount
            if (!firstItemIsHeader()) {
                position = 0
                clear()
                MyObservationsHeaders.insertHeaderIfMissing(items)
            }
            addItems(position, items)
            true
        } else {
            false
        }
    }

    fun firstItemIsHeader(): Boolean {
        // The exact class is compared, so a subclass of MyObservationItem at index 0 does not
        // count as the header.
        val headItem = getItem(0) as AbsFlexibleItem<*>?
        return headItem?.javaClass == MyObservationItem::class.java
    }
}
