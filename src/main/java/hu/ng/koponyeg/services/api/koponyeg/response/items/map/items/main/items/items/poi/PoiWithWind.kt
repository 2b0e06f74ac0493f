package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi

import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.WindBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi._base.BasePoiBundle

/**
 * API Response class for POI data with wind information
 */
class PoiWithWind : BasePoiBundle() {
    ////////////
    // GETTER //
    ////////////
    /**
     * The [wind] data
     */
    @SerializedName( "wind" )
    var wind: WindBundle? = null
        /**
         * The nested object is parsed as a WindBundle. Its own has-checks still apply when this is
         * non-null.
         */
        private set

    /**
     * Returns whether the POI has wind
     */
    val hasWind: Boolean
        get() = this.wind != null
}
