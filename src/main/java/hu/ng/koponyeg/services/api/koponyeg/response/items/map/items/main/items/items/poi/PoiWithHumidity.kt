package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi

import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi._base.BasePoiBundle

/**
 * API Response class for POI data with relative humidity information
 */
class PoiWithHumidity: BasePoiBundle() {
    ///////////////
    // HUMIDITY //
    //////////////
    /**
     * The [humidity] data
     */
    @SerializedName( "value" )
    var humidity: Int? = null
        /**
         * Maps the JSON key "value", shared with PoiWithAirPollution.
         */
        private set

    /**
     * Returns whether the POI has got a [humidity] information
     */
    val hasHumidity: Boolean
        get() = this.humidity != null
    // endregion
}
