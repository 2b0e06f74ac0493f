/*
 * Sets up the humidity pin map page. parseResponse passes on the current-weather bundle only if
 * its map holds humidity data, and createMessagePayload pulls out that same humidity object.
 * Unlike the air pollution and hazard pages, it doesn't override getSourceLabelRes, so the source
 * label comes from PinMapFragment.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child

import androidx.annotation.Keep

import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.CurrentWeatherBundle

class HumidityMapFragment : PinMapFragment<CurrentWeatherBundle>() {
    companion object: PageManager.Binder<HumidityMapFragment> {
        @JvmStatic
        @Keep
        override fun newInstance(data: Array<out Any?>) = HumidityMapFragment()
        @JvmStatic
        @Keep
        override fun enableToStart(): Nothing? = null
    }

    private val descriptionRes: Int = R.string.map_description_humidity
    private val markerRes: Int = R.string.humidity_marker
    private val pinLimit: Int = 50

    override fun parseResponse(response: MapResponse?): CurrentWeatherBundle? {
        return response?.currentWeather?.takeIf { it.map?.humidity != null }
    }

    /**
     * Throws if data is not a CurrentWeatherBundle or has no humidity; parseResponse already
     * filters these out.
     */
    override fun createMessagePayload(data: BaseApiResponse): Any {
        return (data as CurrentWeatherBundle).map!!.humidity!!
    }

    override fun getTitleResId(): Int {
        return descriptionRes
    }

    override fun getBottomOffsetDp(): Int {
        return pinLimit
    }

    override fun getPaletteTypeResId(): Int {
        return markerRes
    }

    private var selectedPin : Int? = null
    override fun getSubtitleResId() = selectedPin
}
