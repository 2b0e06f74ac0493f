/*
 * Maps each wind point to a non-null marker carrying its position, its city name and a null third
 * argument. The bitmap is rendered from the point and from the view_map_wind_marker view that the
 * base class inflates.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items

import android.view.View

import hu.ng.koponyeg.R
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.base.MapItemBundleImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi.PoiWithWind

import app.map.overlay.MarkerOverlay
import app.checker.place.MarkerBitmapRenderer

class MapWindBundle: MapItemBundleImpl<PoiWithWind>() {

    override val viewMapMarkerLayout: Int
        get() = R.layout.view_map_wind_marker

    /**
     * Every point produces a marker here, so createMarkers keeps one marker per point.
     */
    override fun getMapMarkerOption(poi: PoiWithWind, view: View): MarkerOverlay {
        return MarkerOverlay(
            poi.latLng,
            poi.cityName,
            null,
            MarkerBitmapRenderer.renderWindMarker(poi, view)
        )
    }

}
