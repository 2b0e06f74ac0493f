/*
 * Gson model for a place's details: name, country and region ids, latitude and longitude, and x
 * and y values. Each field has a getter and a getHas presence check. latLng combines the
 * coordinates into a Google Maps LatLng once both are present.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.place.item

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

class PlaceAttribute : BaseApiResponse() {

    @SerializedName("country_id")
    private var countyID: Int? = null

    @SerializedName("latitude")
    private var latitude: Double? = null

    @SerializedName("longitude")
    private var longitude: Double? = null

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("region_id")
    private var regionID: Int? = null

    @SerializedName("x")
    private var x: Double? = null

    @SerializedName("y")
    private var y: Double? = null

    fun getCountyID(): Int? {
        return countyID
    }

    fun getHasCountryID(): Boolean {
        return countyID != null
    }

    fun getLatitude(): Double? {
        return latitude
    }

    fun getHasLatitude(): Boolean {
        return latitude != null
    }

    fun getLongitude(): Double? {
        return longitude
    }

    fun getHasLongitude(): Boolean {
        return longitude != null
    }

    fun getName(): String? {
        return name
    }

    /**
     * Treats an empty name as missing, the same rule getHasType uses in PlacesResponse; the
     * numeric checks only test for null.
     */
    fun getHasName(): Boolean {
        return name != null && name != ""
    }

    fun getRegionID(): Int? {
        return regionID
    }

    fun getHasRegionID(): Boolean {
        return regionID != null
    }

    fun getX(): Double? {
        return x
    }

    fun getHasX(): Boolean {
        return x != null
    }

    fun getY(): Double? {
        return y
    }

    fun getHasY(): Boolean {
        return y != null
    }

    /**
     * Computed on first read and cached, so it reflects the coordinates present at that moment.
     * Latitude 47.5 with longitude 19.0 gives LatLng(47.5, 19.0); if either is missing, the result
     * is null.
     */
    @delegate:Transient // This is needed due to the Gson library
    val latLng: LatLng? by lazy {
        if ((getHasLatitude()) && (getHasLongitude())) {
            LatLng(getLatitude()!!, getLongitude()!!)
        } else {
            null
        }
    }

}
