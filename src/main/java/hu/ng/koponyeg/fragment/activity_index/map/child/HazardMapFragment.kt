/*
 * Sets up the hazard pin map page like the other pin pages. parseResponse accepts a
 * current-weather bundle only when its map has a hazard entry, and createMessagePayload passes
 * that entry on. The fixed resource overrides supply the title, source label and palette.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child

import androidx.annotation.Keep

import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.CurrentWeatherBundle

class HazardMapFragment : PinMapFragment<CurrentWeatherBundle>() {
    companion object: PageManager.Binder<HazardMapFragment> {
        @JvmStatic
        @Keep
        override fun newInstance(data: Array<out Any?>) = HazardMapFragment()
        @JvmStatic
        @Keep
        override fun enableToStart(): Nothing? = null
    }

    private val descriptionRes: Int = R.string.map_description_hazard
    private val markerRes: Int = R.string.empty_string
    private val pinLimit: Int = 50

    override fun getSourceLabelRes(): Int {
        return R.string.map_hazard_source
    }

    override fun parseResponse(response: MapResponse?): CurrentWeatherBundle? {
        return response?.currentWeather?.takeIf { it.map?.hazard != null }
    }

    /**
     * Among the pin pages here, only this one turns the legend on.
     */
    override val showLegend = true

    /**
     * Throws unless data is a CurrentWeatherBundle with map.hazard set; every bundle parseResponse
     * returns meets this.
     */
    override fun createMessagePayload(data: BaseApiResponse): Any {
        return (data as CurrentWeatherBundle).map!!.hazard!!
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
