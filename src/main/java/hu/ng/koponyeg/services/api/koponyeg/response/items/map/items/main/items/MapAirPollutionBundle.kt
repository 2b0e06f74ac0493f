/*
 * Gson-parsed wrapper holding the bundle read from the "dust" key; only deserialization can set
 * it, because the setter is private.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

class MapAirPollutionBundle: BaseApiResponse() {

    @SerializedName("dust")
    var dust: MapAirPollutionDustBundle? = null
        private set
}
