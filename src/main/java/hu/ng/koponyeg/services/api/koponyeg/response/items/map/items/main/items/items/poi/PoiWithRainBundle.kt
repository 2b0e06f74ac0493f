package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi

import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi._base.BasePoiBundle

/**
 * API Response class for POI data with rain information
 */
class PoiWithRainBundle : BasePoiBundle() {
    //////////
    // RAIN //
    //////////
    /**
     * The current [rain] data
     */
    @SerializedName( "rain" )
    var rain: Double? = null
        /**
         * Null means the JSON had no "rain" key or an explicit null. 0.0 still counts as present.
         */
        private set

    /**
     * Returns whether the POI has got a [rain] information
     */
    val hasRain: Boolean
        get() = this.rain != null
    //endregion
}
