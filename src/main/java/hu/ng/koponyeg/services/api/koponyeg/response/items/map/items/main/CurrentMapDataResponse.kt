/*
 * Groups the current map bundles that Gson fills from the response, covering air pollution,
 * hazard, humidity, rain, temperature, water and two wind bundles. Private setters stop outside
 * code from reassigning them after parsing. The has-flags report whether a given bundle arrived
 * non-null.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main

import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.MapAirPollutionBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.MapHazardBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.MapHumidityBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.MapRainBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.MapTemperatureBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.MapWaterBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.MapWindBundle

class CurrentMapDataResponse : BaseApiResponse() {

    /**
     * The JSON key is plural while the property name is singular, and the SerializedName value
     * must match the server key exactly.
     */
    @SerializedName("air_pollutions")
    var airPollution: MapAirPollutionBundle? = null
        private set

    @SerializedName("hazard")
    var hazard: MapHazardBundle? = null
        private set

    @SerializedName("humidity")
    var humidity: MapHumidityBundle? = null
        private set

    /**
     * This uses MapWindBundle, the same type as wind, so both decode from the same JSON shape
     * under different keys.
     */
    @SerializedName("max_wind")
    var maximumWind: MapWindBundle? = null
        private set

    @SerializedName("rain")
    var rain: MapRainBundle? = null
        private set

    @SerializedName("temperature")
    var temperature: MapTemperatureBundle? = null
        private set

    /**
     * The Kotlin name is waterMap, but the value is read from the water key.
     */
    @SerializedName("water")
    var waterMap: MapWaterBundle? = null
        private set

    @SerializedName("wind")
    var wind: MapWindBundle? = null
        private set

    /**
     * The flags test only for null, so a bundle that is present but has empty contents still
     * counts as available.
     */
    val hasAirPollution: Boolean
        get() = airPollution != null

    val hasHazard: Boolean
        get() = hazard != null

    val hasHumidity: Boolean
        get() = humidity != null

    val hasRain: Boolean
        get() = rain != null

    val hasTemperature: Boolean
        get() = temperature != null

    val hasWaterMap: Boolean
        get() = waterMap != null

    val hasWind: Boolean
        get() = wind != null

}
