package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi

import app.model.SkyIcon
import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response.impl.SkyIconImpl

/**
 * API Response class for POI data with sky icon information
 */
class PoiWithSkyIcon : PoiWithTemperature(), SkyIconImpl {
    ////////////
    // ICONS //
    /////////=//
    /**
     * The [skyIcon] itself
     */
    @SerializedName( "sky_icon" )
    var skyIcon: String? = null
        /**
         * An empty string counts as no icon in hasSkyIcon.
         */
        private set

    /**
     * the [skyIconEnum] equivalent
     */
    override val skyIconEnum: SkyIcon? by lazy {
        // Computed once on first read. fromApiValue receives null when the JSON had no "sky_icon".
        SkyIcon.fromApiValue( this.skyIcon )
    }

    /**
     * Returns whether the POI has got a [skyIcon]
     */
    val hasSkyIcon: Boolean
        get() = this.skyIcon != null && this.skyIcon!=""
    // endregion
}
