/*
 * Builds the flat item list for the place selector: a home header followed by the home towns, then
 * a global header followed by the global towns.
 */
package app.ui.place.selector

import app.model.place.Town
import app.ui.selector.single.BaseSingleItem
import app.util2.isNotEmpty
import hu.ng.koponyeg.R

object PlaceItems {
    fun buildItems(homePlaces: List<Town?>?, globalPlaces: List<Town?>?): ArrayList<BaseSingleItem<*, *>> {
        val places = ArrayList<BaseSingleItem<*, *>>()
        // A null or empty group adds neither its header nor any rows, so two empty inputs give an
        // empty list.
        if (isNotEmpty(homePlaces)) {
            places.add(PlaceHeaderItem(R.drawable.home, R.string.place_selector_type_home))
            for (town in homePlaces!!) {
                places.add(PlaceItem2(town))
            }
        }
        if (isNotEmpty(globalPlaces)) {
            places.add(PlaceHeaderItem(R.drawable.word, R.string.place_selector_type_global))
            for (town in globalPlaces!!) {
                places.add(PlaceItem2(town))
            }
        }
        return places
    }
}
