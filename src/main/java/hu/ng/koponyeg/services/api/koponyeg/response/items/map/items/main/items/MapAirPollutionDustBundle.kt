/*
 * Turns air-pollution points into map markers for the base class. The base class inflates
 * view_map_air_pollution_marker into the View that is passed to getMapMarkerOption for each point.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items

import android.view.View

import hu.ng.koponyeg.R
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.base.MapItemBundleImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi.PoiWithAirPollution

import app.map.overlay.MarkerOverlay
import app.checker.place.MarkerBitmapRenderer

class MapAirPollutionDustBundle: MapItemBundleImpl<PoiWithAirPollution>() {

    override val viewMapMarkerLayout: Int
        get() = R.layout.view_map_air_pollution_marker

    override fun getMapMarkerOption(poi: PoiWithAirPollution, view: View): MarkerOverlay {
        // This never returns null, so every point yields a marker; the city name fills the second
        // argument and the third is left null.
        return MarkerOverlay(
            poi.latLng,
            poi.cityName,
            null,
            MarkerBitmapRenderer.renderAirPollutionMarker(poi, view)
        )
    }

}
