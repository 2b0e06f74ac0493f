/*
 * Shows the rain layer of the current weather bundle as a pin map page. parseResponse keeps the
 * bundle only when its map has a rain layer, and createMessagePayload then reads that layer out as
 * the payload. The companion binds the page for PageManager and builds a fresh instance without
 * reading the data array.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child

import androidx.annotation.Keep
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.CurrentWeatherBundle

class RainMapFragment : PinMapFragment<CurrentWeatherBundle>() {

    override fun getTitleResId() = R.string.map_description_now
    override fun getSubtitleResId() = R.string.map_description_now_clickable_part
    override fun getPaletteTypeResId() = R.string.rain_marker
    override fun getBottomOffsetDp(): Int = 80

    /**
     * A missing response, bundle, map or rain layer gives null.
     */
    override fun parseResponse(response: MapResponse?): CurrentWeatherBundle? = response?.currentWeather?.takeIf { it.map?.rain != null }

    /**
     * parseResponse hands on only bundles with a map and a rain layer, so these are present.
     */
    override fun createMessagePayload(data: BaseApiResponse): Any = (data as CurrentWeatherBundle).map!!.rain!!

    companion object : PageManager.Binder<RainMapFragment> {
        @Keep
        @JvmStatic
        override fun newInstance(data: Array<Any?>): RainMapFragment = RainMapFragment()

        @Keep
        @JvmStatic
        override fun enableToStart(): Void? = null
    }
}
