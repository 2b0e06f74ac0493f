/*
 * Gson model for a place whose name and coordinates sit under a nested "attributes" object. The
 * getters read through that object and return null when it is missing. latLng pairs the two
 * coordinates only when both are present.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.own.items

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

class PlaceItem : BaseApiResponse() {

    @SerializedName("attributes")
    private var attributes: Attributes? = null

    @SerializedName("id")
    private var id: Int? = null

    @SerializedName("type")
    private var type: String? = null

    val hasLat: Boolean
        get() = getLatitude() != null

    val hasLng: Boolean
        get() = getLongitude() != null

    fun getId(): Int? {
        return id
    }

    /**
     * Transient keeps Gson off the Lazy holder. The pair is computed once, on first read, and then
     * cached, so read it only after deserialization has filled attributes. For example, latitude
     * 47.5 with no longitude gives null.
     */
    @delegate:Transient
    val latLng: Pair<Double, Double>? by lazy {
        if(hasLat && hasLng) Pair(getLatitude()!!, getLongitude()!!)
        else null
    }

    fun getLatitude(): Double? {
        return attributes?.latitude
    }

    fun getLongitude(): Double? {
        return attributes?.longitude
    }

    fun getName(): String? {
        return attributes?.name
    }

    class Attributes : BaseApiResponse() {

        @SerializedName("latitude")
        var latitude: Double? = null
            private set

        @SerializedName("longitude")
        var longitude: Double? = null
            private set

        @SerializedName("name")
        var name: String? = null
            private set

    }

}
