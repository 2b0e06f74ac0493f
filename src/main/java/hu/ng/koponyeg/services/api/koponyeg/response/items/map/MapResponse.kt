/*
 * Holds the parsed map payload: a current-weather bundle plus radar and satellite image bundles,
 * each nullable with a matching has-flag for presence checks. Callers can record when the download
 * happened, and downloadAtCalendar turns that millisecond value into a Calendar once, on first
 * read.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.map

import app.platform.DateUtils.fromMillis
import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.CurrentWeatherBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.MapGifBundle
import java.util.Calendar

class MapResponse : BaseApiResponse() {

    @SerializedName("current_weather")
    var currentWeather: CurrentWeatherBundle? = null
        private set

    @SerializedName("radar")
    var radar: MapGifBundle? = null
        private set

    @SerializedName("satellite")
    var satellite: MapGifBundle? = null
        private set

    /**
     * This stays -1 until it is set, and it must be set before downloadAtCalendar is first read,
     * because the lazy value is cached and ignores later changes.
     */
    var downloadAtTime = -1.toLong()

    val downloadAtCalendar: Calendar by lazy{
        fromMillis(downloadAtTime)
    }

    val hasCurrentWeather: Boolean
        get() = currentWeather != null

    val hasRadar: Boolean
        get() = radar != null

    val hasSatellite: Boolean
        get() = satellite != null

}
