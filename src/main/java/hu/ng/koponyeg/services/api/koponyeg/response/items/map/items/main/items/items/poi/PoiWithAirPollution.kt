package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi

import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi._base.BasePoiBundle

/**
 * API Response class for POI data with air pollution information
 */
class PoiWithAirPollution : BasePoiBundle() {
    ///////////////////////////
    // region AIR POLLUTION //
    ///////////////////////////
    /**
     * The air pollution value
     */
    @SerializedName( "value" )
    var airPollution: Int? = null
        /**
         * Maps the generic JSON key "value", which PoiWithHumidity also uses. The POI type decides
         * what the number means.
         */
        private set

    /**
     * Returns whether the POI has got an air pollution information
     */
    val hasAirPollution: Boolean
        get() = this.airPollution != null
    // endregion
}
