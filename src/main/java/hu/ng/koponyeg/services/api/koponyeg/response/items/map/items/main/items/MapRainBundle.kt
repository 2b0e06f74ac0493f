/*
 * Maps each rain point to a non-null marker carrying its position, its city name and a null third
 * argument. The bitmap is rendered from the point and from the view_map_rain_marker view that the
 * base class inflates.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items

import android.view.View

import hu.ng.koponyeg.R
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.base.MapItemBundleImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi.PoiWithRainBundle

import app.map.overlay.MarkerOverlay
import app.checker.place.MarkerBitmapRenderer

class MapRainBundle: MapItemBundleImpl<PoiWithRainBundle>() {

    override fun getMapMarkerOption(poi: PoiWithRainBundle, view: View): MarkerOverlay {
        return MarkerOverlay(
            poi.latLng,
            poi.cityName,
            null,
            MarkerBitmapRenderer.renderRainMarker(poi, view)
        )
    }

    /**
     * The base class reads this layout when inflating the view, so it does not matter that it is
     * declared after the method.
     */
    override val viewMapMarkerLayout: Int
        get() = R.layout.view_map_rain_marker

}
