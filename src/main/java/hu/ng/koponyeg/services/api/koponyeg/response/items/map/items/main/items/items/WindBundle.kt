package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items

import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

/**
 * Class containing wind data.
 */
class WindBundle : BaseApiResponse() {
    /////////////////
    // region WIND //
    /////////////////
    @SerializedName( "direction" )
    var direction : String? = null
        /**
         * The setter is private. Gson fills the field by reflection, so only the JSON sets it.
         */
        private set

    /**
     * Maps the JSON key "strength", so renaming the property does not break parsing.
     */
    @SerializedName( "strength" )
    var strength : Double? = null
        private set

    /**
     * Returns whether the wind has got a direction
     */
    val hasDirection : Boolean
        get() = this.direction != null && this.direction!=""

    /**
     * Returns whether the wind has got a strength value
     */
    val hasStrength : Boolean
        get() = this.strength != null
}
