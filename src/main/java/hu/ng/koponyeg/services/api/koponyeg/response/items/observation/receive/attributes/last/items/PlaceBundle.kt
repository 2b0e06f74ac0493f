/*
 * Holds the city nested in an observation as Gson reads it: an id, a name and coordinates, each
 * null when its key is absent, plus presence flags and a cached coordinate pair.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.last.items

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

class PlaceBundle : BaseApiResponse() {

    @SerializedName(value = "id")
    val id: Int? = null

    @SerializedName(value = "lat")
    val lat: Double? = null

    @SerializedName(value = "lon")
    val lon : Double? = null

    @SerializedName(value = "name")
    val name: String? = null

    val hasID : Boolean
        get() = id != null

    val hasLat: Boolean
        get() = lat != null


    val hasLng: Boolean
        get() = lon != null


    /**
     * A blank name counts as missing.
     */
    val hasName: Boolean
        get() = name != null && name != ""

    /**
     * Computed once on first read. Latitude 47.5 with longitude 19.0 gives the pair (47.5, 19.0),
     * and when either value is missing the pair stays null.
     */
    val latLng : Pair<Double, Double>? by lazy {
        if (hasLat && hasLng) {
            Pair(lat!!, lon!!)
        } else {
            null
        }
    }

}
