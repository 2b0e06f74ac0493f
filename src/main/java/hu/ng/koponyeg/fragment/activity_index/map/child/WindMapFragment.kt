/*
 * Shows the wind layer of the current weather bundle as a pin map page, with the wind palette and
 * the smallest bottom offset of these pages. parseResponse passes on the bundle only when its map
 * has a wind layer, which createMessagePayload reads out. The companion builds a fresh instance
 * for PageManager.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child

import androidx.annotation.Keep
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.CurrentWeatherBundle

class WindMapFragment : PinMapFragment<CurrentWeatherBundle>() {

    override fun getTitleResId() = R.string.map_description_now
    override fun getSubtitleResId() = R.string.map_description_now_clickable_part
    override fun getPaletteTypeResId() = R.string.wind_marker
    override fun getBottomOffsetDp(): Int = 20

    /**
     * A missing response, bundle, map or wind layer gives null.
     */
    override fun parseResponse(response: MapResponse?): CurrentWeatherBundle? = response?.currentWeather?.takeIf { it.map?.wind != null }

    /**
     * parseResponse hands on only bundles with a wind layer.
     */
    override fun createMessagePayload(data: BaseApiResponse): Any = (data as CurrentWeatherBundle).map!!.wind!!

    companion object : PageManager.Binder<WindMapFragment> {
        @Keep
        @JvmStatic
        override fun newInstance(data: Array<Any?>): WindMapFragment = WindMapFragment()

        @Keep
        @JvmStatic
        override fun enableToStart(): Void? = null
    }
}
