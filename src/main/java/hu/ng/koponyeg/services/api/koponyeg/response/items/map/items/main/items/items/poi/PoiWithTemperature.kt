package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi

import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi._base.BasePoiBundle
import kotlin.math.roundToInt

/**
 * API Response class for POI data with temperature information
 */
open class PoiWithTemperature : BasePoiBundle() {
    ///////////////
    // region TEMPERATURE BASE //
    ///////////////
    /**
     * The current [temperature]
     */
    @SerializedName( "temperature" )
    var temperature: Double? = null
        /**
         * Subclasses such as PoiWithSkyIcon inherit this mapping of the JSON key "temperature".
         */
        private set

    /**
     * The integer version of the [temperature]
     */
    val temperatureAsInt: Int by lazy {
        // Throws NullPointerException when temperature is absent, so check hasTemperature first.
        // Ties round toward positive infinity: 2.5 becomes 3 and -2.5 becomes -2. The result is
        // cached.
        this.temperature!!.roundToInt()
    }

    /**
     * Returns whether the POI has got a [temperature]
     */
    val hasTemperature: Boolean
        get() = this.temperature != null
    // endregion
}
