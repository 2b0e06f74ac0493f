/*
 * Holds the optional coordinates and name of a nearest place as read from JSON, and pairs the
 * coordinates only when both are present.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

class NearestPlaceBundle : BaseApiResponse() {

    @SerializedName("lat")
    val lat: Double? = null

    @SerializedName("lon")
    val lon: Double? = null

    @SerializedName("name")
    val name: String? = null

    val hasLat: Boolean
        get() = this.lat != null

    val hasLng: Boolean
        get() = this.lon != null

    // Null unless both coordinates are present
    val latLng: Pair<Double, Double>? by lazy {
        // Computed once on first access and then cached. For example, lat 47.5 with lon null gives
        // null. The !! calls cannot throw because both values were just checked.
        if (this.hasLat && this.hasLng) {
            Pair(
                this.lat!!,
                this.lon!!
            )
        } else {
            null
        }
    }
}
