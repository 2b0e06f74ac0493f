package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi

import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi._base.BasePoiBundle

/**
 * API Response class for POI data with hazardous weather information
 */
class PoiWithHazard : BasePoiBundle() {
    ////////////
    // LEVEL //
    ////////////
    /**
     * The [level] of the hazardous weather
     */
    var level : Int? = null
        private set

    /**
     * Returns whether [level] has been set or not
     */
    val hasLevel: Boolean
        get() = this.level != null
    // endregion

    /////////////
    // EVENT //
    /////////////
    /**
     * The [event] of the hazardous weather
     */
    var event : String? = null
        /**
         * hasEvent accepts an empty string, unlike hasCounty and hasDescription.
         */
        private set

    /**
     * Returns whether [event] has been set or not
     */
    val hasEvent: Boolean
        get() = this.event != null
    // endregion

    ////////////////
    // COUNTY ID //
    ////////////////
    /**
     * The [county] ID of the hazardous weather
     */
    var county : String? = null
        /**
         * An empty string counts as no county in hasCounty.
         */
        private set

    /**
     * Returns whether [county] has been set or not
     */
    val hasCounty : Boolean
        get() = this.county!=null && this.county!=""
    // endregion

    /////////////////
    // DESCRIPTION //
    /////////////////
    /**
     * The [description] of the hazardous weather
     */
    var description : String? = null
        /**
         * An empty string counts as no description in hasDescription.
         */
        private set

    /**
     * Returns whether [description] has been set or not
     */
    val hasDescription: Boolean
        get() = this.description!=null && this.description!=""
    // endregion

}
