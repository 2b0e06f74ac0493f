package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi._base

import android.location.Location
import app.platform.BaseMapHelper.LocationFactory
import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

/**
 * Base impl for point-of-interest bundle items, having the capability of the following:
 *  - Check if latitude/longitude is present.
 *  - Get latitude and/or longitude.
 *  - Get location as Pair<Double, Double>.
 *  - Get - optional- city name as a String.
 */
open class BasePoiBundle : BaseApiResponse() {
    /**
     * Private setters leave Gson, through reflection, as the only writer of these fields.
     */
    @SerializedName(value = "city_name")
    var cityName: String? = null
        private set

    /**
     * Latitude.
     */
    @SerializedName(value = "lat")
    var lat: Double? = null
        private set

    /**
     * Longitude.
     */
    @SerializedName(value = "lon")
    var lon: Double? = null
        private set

    /** Whether [cityName] is non-null and non-empty. */
    val hasCityName: Boolean
        get() = (cityName != null) && ("" != cityName)

    /** Whether [lat] is not null. */
    val hasLat: Boolean
        get() = (lat != null)

    /** Whether [lon] is not null. */
    val hasLon: Boolean
        get() = (lon != null)

    /**
     * [Pair] of [lat] and [lon], if they are both valid
     * - hence non-null.
     */
    val latLng: Pair<Double, Double>? by lazy {
        if (hasLat && hasLon)
            // The lazy value is computed once on first read; Gson fills the fields before any
            // read, and the private setters mean nothing changes them afterwards.
            Pair(lat!!, lon!!)
        else
            null
    }

    /**
     * [Location], if [lat] and [lon] is present -hence is "valid".
     */
    val location: Location? by lazy {
        // Same null rule as latLng; the non-null asserts are needed because a mutable property is
        // not smart-cast after the null check.
        if (lat != null && lon != null)
            LocationFactory.createLocation(lat!!, lon!!)
        else
            null
    }
}
