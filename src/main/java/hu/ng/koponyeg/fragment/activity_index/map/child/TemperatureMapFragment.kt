/*
 * Shows the temperature layer of the current weather bundle as a pin map page. It uses the same
 * title and clickable subtitle as the rain and wind pages but the Celsius palette. parseResponse
 * passes on the bundle only when its map has a temperature layer, which createMessagePayload then
 * reads out.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child

import androidx.annotation.Keep
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.CurrentWeatherBundle

class TemperatureMapFragment : PinMapFragment<CurrentWeatherBundle>() {

    override fun getTitleResId() = R.string.map_description_now
    override fun getSubtitleResId() = R.string.map_description_now_clickable_part
    override fun getPaletteTypeResId() = R.string.celsius_marker
    override fun getBottomOffsetDp(): Int = 50

    /**
     * A missing response, bundle, map or temperature layer gives null.
     */
    override fun parseResponse(response: MapResponse?): CurrentWeatherBundle? = response?.currentWeather?.takeIf { it.map?.temperature != null }

    /**
     * parseResponse hands on only bundles with a temperature layer; others show no data.
     */
    override fun createMessagePayload(data: BaseApiResponse): Any = (data as CurrentWeatherBundle).map!!.temperature!!

    companion object : PageManager.Binder<TemperatureMapFragment> {
        @Keep
        @JvmStatic
        override fun newInstance(data: Array<Any?>): TemperatureMapFragment = TemperatureMapFragment()

        @Keep
        @JvmStatic
        override fun enableToStart(): Void? = null
    }
}
