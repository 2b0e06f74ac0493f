/*
 * Sets up the air pollution pin map page. parseResponse keeps the current-weather bundle only when
 * its map has a dust reading, and createMessagePayload later reads that dust value back out as the
 * payload. The other overrides return fixed string resources and a bottom offset to
 * PinMapFragment, and the companion lets PageManager create a new instance.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child

import androidx.annotation.Keep

import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.CurrentWeatherBundle

class AirPollutionMapFragment : PinMapFragment<CurrentWeatherBundle>() {

    companion object: PageManager.Binder<AirPollutionMapFragment> {
        @JvmStatic
        @Keep
        override fun newInstance(data: Array<out Any?>) = AirPollutionMapFragment()
        @JvmStatic
        @Keep
        override fun enableToStart(): Nothing? = null
    }

    private val descriptionRes: Int = R.string.map_description_air_pollution
    private val markerRes: Int = R.string.air_pollution_marker
    private val pinLimit: Int = 50

    override fun getSourceLabelRes(): Int {
        return R.string.map_description_air_pollution_source
    }

    /**
     * Returns null, not a partial bundle, when currentWeather, map, airPollution or dust is
     * missing.
     */
    override fun parseResponse(response: MapResponse?): CurrentWeatherBundle? {
        return response?.currentWeather?.takeIf { it.map?.airPollution?.dust != null }
    }

    /**
     * Throws unless data is a CurrentWeatherBundle with dust set, which is the condition
     * parseResponse checks.
     */
    override fun createMessagePayload(data: BaseApiResponse): Any {
        return (data as CurrentWeatherBundle).map!!.airPollution!!.dust!!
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
