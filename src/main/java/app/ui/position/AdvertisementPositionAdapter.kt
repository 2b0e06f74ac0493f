/*
 * Adapter that inserts new items right after the last BaseObservationItem in its list. With an
 * empty list, or with no such item, the search yields -1, so the items go to position 0.
 */
package app.ui.position

import eu.davidea.flexibleadapter.FlexibleAdapter
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
import app.observation.row.BaseObservationItem

open class AdvertisementPositionAdapter(items: List<AbsFlexibleItem<*>>) : FlexibleAdapter<AbsFlexibleItem<*>>(items) {
    fun addAfterAdvertisement(items: List<AbsFlexibleItem<*>>): Boolean {
        val position = findLastAdvertisementPosition() + 1
        return addItems(position, items)
    }

    fun findLastAdvertisementPosition(): Int {
        return if (isEmpty()) {
            -1
        } else {
            // Scanning from the end makes the first match the last such item.
            for (index in itemCount - 1 downTo 0) {
                if (getItem(index) is BaseObservationItem<*, *>) {
                    return index
                }
            }
            -1
        }
    }
}
