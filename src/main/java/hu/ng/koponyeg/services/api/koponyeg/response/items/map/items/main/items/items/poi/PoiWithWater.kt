package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi

import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi._base.BasePoiBundle

/**
 * API Response class for POI data with water information
 */
class PoiWithWater : BasePoiBundle() {
    ///////////////
    // RIVER_NAME //
    ///////////////
    /**
     * The [riverName] itself
     */
    @SerializedName( "river_name" )
    var riverName :String? = null
        /**
         * hasRiverName treats an empty string as present.
         */
        private set

    /**
     * Returns whether the POI has got a [riverName]
     */
    val hasRiverName: Boolean
        get() = this.riverName!=null
    // endregion

    ///////////////
    // TEMPERATURE //
    ///////////////
    /**
     * The [temperature] itself
     */
    @SerializedName( "temperature" )
    var temperature: Float? = null
        /**
         * Float here, unlike the Double in PoiWithTemperature. The two classes are separate and
         * share no base property.
         */
        private set

    /**
     * Returns whether the POI has got a [temperature]
     */
    val hasTemperature: Boolean
        get() = this.temperature!=null
    // endregion
}
