/*
 * Connects the radar animation to GifMapFragment. extractData takes the radar bundle from the map
 * response, hasData decides whether it plays, and extractUrls supplies the frame URLs for the
 * player.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child

import androidx.annotation.Keep

import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.MapGifBundle

class RadarMapFragment : GifMapFragment<MapGifBundle>() {
    companion object: PageManager.Binder<RadarMapFragment> {
        @JvmStatic
        @Keep
        override fun newInstance(data: Array<out Any?>) = RadarMapFragment()
        @JvmStatic
        @Keep
        override fun enableToStart(): Nothing? = null
    }
    private val descriptionRes: Int = R.string.map_description_radar
    override fun getDescriptionRes(): Int {
        return descriptionRes
    }

    override fun extractData(response: MapResponse?): MapGifBundle? {
        return response?.radar
    }

    override fun extractUrls(data: MapGifBundle): List<String> {
        // A null mapUrls list becomes an empty one. onDataLoaded calls this only after hasMapUrls
        // has reported data.
        return data.mapUrls.orEmpty()
    }

    override fun hasData(data: MapGifBundle): Boolean {
        return data.hasMapUrls
    }
}
