/*
 * Sets up the maximum-wind pin map page. A current-weather bundle is accepted only when its map
 * has maximumWind, and createMessagePayload turns that value into the payload. Like the humidity
 * page, it keeps the source label inherited from PinMapFragment.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child

import androidx.annotation.Keep

import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.CurrentWeatherBundle

class MaxWindMapFragment : PinMapFragment<CurrentWeatherBundle>() {
    companion object: PageManager.Binder<MaxWindMapFragment> {
        @JvmStatic
        @Keep
        override fun newInstance(data: Array<out Any?>) = MaxWindMapFragment()
        @JvmStatic
        @Keep
        override fun enableToStart(): Nothing? = null
    }
    private val descriptionRes: Int = R.string.map_description_maximum_wind
    private val markerRes: Int = R.string.wind_marker
    /**
     * getBottomOffsetDp returns 20 for this page, while the other pin pages here use 50.
     */
    private val pinLimit: Int = 20

    override fun parseResponse(response: MapResponse?): CurrentWeatherBundle? {
        return response?.currentWeather?.takeIf { it.map?.maximumWind != null }
    }

    /**
     * Throws unless data is a CurrentWeatherBundle with map.maximumWind set, the condition
     * parseResponse checks.
     */
    override fun createMessagePayload(data: BaseApiResponse): Any {
        return (data as CurrentWeatherBundle).map!!.maximumWind!!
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
