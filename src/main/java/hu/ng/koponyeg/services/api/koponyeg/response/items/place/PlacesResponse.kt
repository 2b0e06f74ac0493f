/*
 * Gson model for one place entry: an id, a type and a PlaceAttribute object. Each value has a
 * getHas check, so callers can test presence before using the nullable getter.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.place

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.place.item.PlaceAttribute

class PlacesResponse : BaseApiResponse() {

    @SerializedName("attributes")
    private var attributes: PlaceAttribute? = null

    @SerializedName("id")
    private var id: Int? = null

    @SerializedName("type")
    private var type: String? = null

    fun getAttributes(): PlaceAttribute? {
        return attributes
    }

    fun getHasAttributes(): Boolean {
        return attributes != null
    }

    fun getId(): Int? {
        return id
    }

    fun getHasID(): Boolean {
        return id != null
    }

    fun getType(): String? {
        return type
    }

    /**
     * An empty type string counts as absent, unlike getHasID, which only tests for null.
     */
    fun getHasType(): Boolean {
        return type != null && type != ""
    }

}
