/*
 * Holds one of the user's own observation records as Gson reads it, and implements the base
 * observation attribute interface from a flatter JSON shape in which the city and the user arrive
 * only as numeric ids. Date strings go through the same cached Date, Calendar and timestamp chain.
 * The place name is not in the response, so it is fetched through PlaceManager by the city id.
 * Coordinates and the user name never arrive here, so their getters return null and hasUserName is
 * false.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.own

import android.webkit.URLUtil

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.attr._base.BaseObservationAttributeImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.NearestPlaceBundle

import app.checker.place.PlaceManager
import app.model.SkyIcon
import app.model.WindVelocity

import java.util.Calendar
import java.util.Date

import kotlin.math.roundToInt

class OwnObservationAttributes : BaseApiResponse(), BaseObservationAttributeImpl {


    // SERVER

    @SerializedName(value = "city_id")
    private val cityID : Int? = null

    @SerializedName(value = "created_at")
    override val createdAt: String? = null

    @SerializedName(value = "image")
    override val imageUrl: String? = null

    @SerializedName(value = "nearest_place_by_location")
    override val nearestPlaceByLocation: NearestPlaceBundle? = null

    @SerializedName(value = "sky_icon")
    override val skyIcon: String? = null

    @SerializedName(value = "temperature")
    override val temperature: Double? = null

    @SerializedName(value = "thumbnail_url")
    override val thumbnailUrl: String? = null

    @SerializedName(value = "updated_at")
    override val updatedAt: String? = null

    /**
     * Only the id of the user is sent. There is no name to go with it.
     */
    @SerializedName(value = "user_id")
    override val userID : Int? = null

    @SerializedName(value = "wind_velocity")
    override val windVelocity: String? = null


    // COMPUTED

    override val createdAtDate : Date? by lazy { createdAt?.toDate() }

    /**
     * Cached on first read, so it must not be read before Gson has filled createdAt.
     */
    override val createdAtCalendar : Calendar? by lazy { createdAtDate?.toCalendar() }

    /**
     * The Calendar is passed to asTimestampt even when it is null.
     */
    override val createdAtTimestampt : Long? by lazy { createdAtCalendar.asTimestampt() }

    override val updatedAtDate : Date? by lazy { updatedAt?.toDate() }

    override val updatedAtCalendar : Calendar? by lazy { updatedAtDate?.toCalendar() }

    override val updatedAtTimestampt : Long? by lazy { updatedAtCalendar.asTimestampt() }

    override val hasCreatedAt : Boolean
        get() = createdAt != null && createdAt != ""

    override val hasImageUrl : Boolean
        get() = URLUtil.isValidUrl(imageUrl)

    override val hasNearestPlaceByLocation : Boolean
        get() = nearestPlaceByLocation != null

    override val hasPlaceID : Boolean
        get() = placeID != null

    // The place name is looked up once, as each lookup queries the database
    override val hasPlaceName : Boolean
        get() = placeID != null && placeName.let { !(it == null || it == "") }

    override val hasTemperature : Boolean
        get() = temperature != null

    override val hasThumbnailUrl : Boolean
        get() = URLUtil.isValidUrl(thumbnailUrl)

    override val hasUpdatedAt : Boolean
        get() = updatedAt != null && updatedAt != ""

    override val hasUserID : Boolean
        get() = userID != null

    /**
     * Always false, because this response carries no user name.
     */
    override val hasUserName : Boolean
        get() = false

    /**
     * The id is the String hash of created_at, so "ab" gives 97 * 31 + 98 = 3105.
     */
    override val id: Int?
        get() = createdAt?.hashCode()

    override val placeID: Int?
        get() {
            return cityID
        }

    /**
     * This response has no coordinates, so all three coordinate getters return null.
     */
    override val placeLat: Double?
        get() = null


    override val placeLatLng : Pair<Double, Double>?
        get() = null

    override val placeLng: Double?
        get() = null

    override val placeName: String?
        get() = PlaceManager.runWithRealmBlocking { manager, realm ->
            with(manager) {
                // The !! on placeID throws when city_id is missing. The call waits until the
                // lookup has run, and a place that is not found gives null.
                findPlaceById(realm, placeID!!, null, false)?.name
            }
        }

    override val skyIconEnum : SkyIcon?
        get() = SkyIcon.fromApiValue(skyIcon)

    /**
     * The !! throws when temperature is null, so hasTemperature must be checked first. Halves
     * round up, so 21.5 gives 22.
     */
    override val temperatureAsInt : Int?
        get() = temperature!!.roundToInt()

    override val userName: String?
        get() = null

    override val windVelocityMap : WindVelocity?
        get() = WindVelocity.fromApiValue(windVelocity)

}
