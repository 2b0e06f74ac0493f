/*
 * Shows the water layer of the current weather bundle as a pin map page with its own title, no
 * subtitle and its own source label. parseResponse passes on the bundle only when its map has a
 * water layer, and createMessagePayload reads that layer out.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child

import androidx.annotation.Keep
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.CurrentWeatherBundle

class WaterMapFragment : PinMapFragment<CurrentWeatherBundle>() {

    override fun getTitleResId() = R.string.map_description_water
    /**
     * Null here, where the other pin maps in this package return the clickable subtitle string.
     */
    override fun getSubtitleResId(): Int? = null
    override fun getPaletteTypeResId() = R.string.celsius_marker
    override fun getBottomOffsetDp(): Int = 50

    /**
     * A missing response, bundle, map or water layer gives null.
     */
    override fun parseResponse(response: MapResponse?): CurrentWeatherBundle? = response?.currentWeather?.takeIf { it.map?.waterMap != null }

    /**
     * Reads the water layer of the same current weather bundle the other pin maps use; parseResponse
     * hands on only bundles that have it.
     */
    override fun createMessagePayload(data: BaseApiResponse): Any = (data as CurrentWeatherBundle).map!!.waterMap!!

    /**
     * This is the only pin map in this package that overrides the source label string.
     */
    override fun getSourceLabelRes(): Int = R.string.map_water_source

    companion object : PageManager.Binder<WaterMapFragment> {
        @Keep
        @JvmStatic
        override fun newInstance(data: Array<Any?>): WaterMapFragment = WaterMapFragment()

        @Keep
        @JvmStatic
        override fun enableToStart(): Void? = null
    }
}
