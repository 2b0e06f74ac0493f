/*
 * Builds hazard map markers for the base class and drops points that have no level or a level of
 * zero. The remaining points get a county line and a level label placed before the description.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items

import android.view.View

import hu.ng.koponyeg.R
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.base.MapItemBundleImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi.PoiWithHazard

import app.map.overlay.MarkerOverlay
import app.checker.place.MarkerBitmapRenderer

class MapHazardBundle: MapItemBundleImpl<PoiWithHazard>() {

    override val viewMapMarkerLayout: Int
        get() = R.layout.view_map_hazard_marker

    override fun getMapMarkerOption(poi: PoiWithHazard, view: View): MarkerOverlay? {
        // Returning null makes createMarkers skip this point instead of adding a marker.
        return if (poi.hasLevel && poi.level != 0) {
            MarkerOverlay(
                poi.latLng,
                if (poi.hasCounty) {
                    "${poi.county} megye"
                } else {
                    // A point without a county gets a null second argument rather than a bare
                    // suffix.
                    null
                },
                if (poi.hasDescription) {
                    "${getHazardLevel(view, poi.level)}${poi.description}"
                } else {
                    null
                },
                MarkerBitmapRenderer.renderHazardMarker(poi, view)
            )
        } else {
            null
        }
    }

    /**
     * Indexes mapHazardLevels directly by level, so level 2 yields the third entry followed by a
     * newline, and a level past the array's end throws.
     */
    private fun getHazardLevel(view: View, level: Int?): String {
        val levelTexts: Array<String> = view.context.resources.getStringArray(R.array.mapHazardLevels)
        return if (level != null) "${levelTexts[level]}\n" else ""
    }

}
