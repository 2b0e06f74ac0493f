package app.ui.footer

import hu.ng.koponyeg.adapter.base.adapter.AbsSelectableAdapter
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
import app.base.core.adapter.divider.DividerItem

class FooterAdapter(list: ArrayList<AbsFlexibleItem<*>>, listener: eu.davidea.flexibleadapter.FlexibleAdapter.OnItemMoveListener?): AbsSelectableAdapter<AbsFlexibleItem<*>>(list, listener) {

    fun getFooterViewType() = indexOfViewType(14)

    /**
     * A footer counts as present only when the type-14 row sits past position 0, so a type-14 row
     * at the very top does not count.
     */
    fun hasFooter() = getFooterViewType() > 0

    // Counted from the end: the last non-placeholder place item, or one past the end if there is none
    fun getFooterStartOffset(): Int {
        if (!isEmpty()) {
            for ((index, item) in currentItems.asReversed().withIndex()) {
                if (item is PlaceEditItem && !item.isPlaceholder()) {
                    // The reversed index counts from the end. With 10 items and a match at
                    // reversed index 3, this returns 6, the match's position.
                    val footerOffset = itemCount - 1 - index
                    return footerOffset
                }
            }
            return itemCount + 1
        }
        // An empty adapter yields -1, so addBeforeFooter then inserts at position 0.
        return -1
    }

    /**
     * Without a footer this returns null rather than an empty list. Each non-placeholder place
     * item's model is cast to Int.
     */
    fun getSelectedIds() = if (!hasFooter()) {
            null
        } else {
            currentItems
                    .filterIsInstance<PlaceEditItem>()
                    .filter { !it.isPlaceholder() }
                    .map { it.model as Int }
        }

    fun indexOfFirstSelectable(): Int {
        if (!isEmpty()) {
            for ((index, item) in currentItems.withIndex()) {
                if (item is DividerItem) {
                    return index
                }
            }
        }
        return -1
    }

    fun addBeforeFooter(item: PlaceEditItem) {
        val position = if (hasFooter())
            getFooterStartOffset()
        else
            indexOfFirstSelectable()
        // The new item goes one past the footer offset, or one past the first MapItem. If no
        // MapItem exists, that is position 0.
        addItem(position + 1, item)
        updateFooter()
    }

    fun updateHeader() {
        notifyViewType(14)
    }

    fun updateFooter() {
        notifyViewType(16)
    }

    /** The favorite place ids in list order (the nearest place row is no favorite). */
    fun getCurrentPlaceIds() = currentItems.filterIsInstance<PlaceEditItem>()
            .filter { !it.isNearestPlace && !it.isPlaceholder() }
            .map { it.model as Int }

    /** Removes the favorite place rows; the nearest place row stays. */
    fun removePlaceItems() = currentItems.filter { it is PlaceEditItem && !it.isNearestPlace }
            .forEach { removeItem(getGlobalPositionOf(it)) }

    fun addFooterItem(): Boolean {
        return addItem(indexOfFirstSelectable() + 1, MissingFavoritesItem())
    }
}
