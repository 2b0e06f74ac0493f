/*
 * Shows the satellite frames of the map response as a GIF map page. extractData picks the
 * satellite bundle, hasData relies on its map URL flag, and extractUrls hands on its URL list,
 * turning a null list into an empty one. The companion builds a fresh instance for PageManager.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child

import androidx.annotation.Keep
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.MapGifBundle

class SatelliteMapFragment : GifMapFragment<MapGifBundle>() {

    override fun getDescriptionRes() = R.string.map_description_satellite

    override fun extractData(response: MapResponse?): MapGifBundle? = response?.satellite

    override fun hasData(data: MapGifBundle): Boolean = data.hasMapUrls

    override fun extractUrls(data: MapGifBundle): List<String> = data.mapUrls.orEmpty()

    companion object : PageManager.Binder<SatelliteMapFragment> {
        @Keep
        @JvmStatic
        override fun newInstance(data: Array<Any?>): SatelliteMapFragment = SatelliteMapFragment()

        @Keep
        @JvmStatic
        override fun enableToStart(): Void? = null
    }
}
