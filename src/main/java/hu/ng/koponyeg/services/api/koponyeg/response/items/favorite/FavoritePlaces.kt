/*
 * Holds one favorite place as Gson reads it from an API response, with each field mapped through
 * its SerializedName key and given a private setter, so callers can only read the values. Each
 * field has a matching has… flag for presence checks, and hasName treats an empty string the same
 * as null.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.favorite

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.favorite.items.PivotBundle

class FavoritePlaces : BaseApiResponse() {
    @SerializedName("county_id")
    var countryID: Int? = null
        private set
    val hasCountryID get() = countryID != null

    @SerializedName("id")
    var id: Int? = null
        private set
    val hasID get() = id != null

    @SerializedName("latitude")
    var latitude: Double? = null
        private set
    val hasLatitude get() = latitude != null

    @SerializedName("longitude")
    var longitude: Double? = null
        private set
    val hasLongitude get() = longitude != null

    @delegate:Transient
    val latLng: LatLng? by lazy { if (hasLatitude && hasLongitude) LatLng(latitude!!, longitude!!) else null }

    @SerializedName("name")
    var name: String? = null
        private set
    val hasName get() = name != null && name != ""

    @SerializedName("nearest_astronomy_place")
    private var nearestAstronomyPlace: Int? = null

    @SerializedName("nearest_netatmo_id")
    private var nearestNetatmoID: Int? = null

    @SerializedName("nearest_synop_id")
    private var nearestSynopID: Int? = null

    @SerializedName("pivot")
    var pivot: PivotBundle? = null
        private set
    val hasPivot get() = pivot != null

    @SerializedName("region_id")
    var regionID: Int? = null
        private set
    val hasRegionID get() = regionID != null

    @SerializedName("x")
    var x: Double? = null
        private set
    val hasX get() = x != null

    @SerializedName("y")
    var y: Double? = null
        private set
    val hasY get() = y != null
}
