/*
 * Adapter over the home and global place rows that exposes the selected town.
 */
package app.ui.place.selector

import app.model.place.Town
import app.ui.selector.single.BaseSingleItem
import app.ui.selector.single.SingleSelectAdapter

class PlaceSelectorGroup(homePlaces: List<Town?>?, globalPlaces: List<Town?>?) :
    SingleSelectAdapter<BaseSingleItem<*, *>, Town>(
        PlaceItems.buildItems(
            homePlaces,
            globalPlaces
        )
    ) {
    val place: Town?
        get() {
            val selectedItem = getSelectedItem()
            // Null when nothing is selected or when the selected item's data is not a Town, as
            // with a header whose data is its drawable id.
            return selectedItem?.data as? Town
        }
}
