/*
 * Holds one observation record that Gson reads from the server's JSON, with the city and the user
 * nested as PlaceBundle and UserBundle objects, and turns those raw fields into values ready for
 * display. Each raw field keeps its JSON key through SerializedName and stays null when the key is
 * missing. The computed members only read these fields, and each has-flag lets a caller test a
 * value before reading the getter that matches it.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.last

import android.webkit.URLUtil

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.attr.LastObservationAttributeImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.NearestPlaceBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.last.items.PlaceBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.last.items.UserBundle

import app.model.SkyIcon
import app.model.WindVelocity

import java.util.Calendar
import java.util.Date

import kotlin.math.roundToInt

class LastObservationAttributes : BaseApiResponse(), LastObservationAttributeImpl {

    // SERVER

    @SerializedName(value = "created_at")
    override val createdAt : String? = null

    @SerializedName(value = "image")
    override val imageUrl : String? = null

    @SerializedName(value = "nearest_place_by_location")
    override val nearestPlaceByLocation : NearestPlaceBundle? = null

    /**
     * Private and only reached through the place getters and flags, so a missing city key makes
     * all of them return null or false.
     */
    @SerializedName(value = "city")
    private val place : PlaceBundle? = null

    @SerializedName(value = "sky_icon")
    override val skyIcon : String? = null

    @SerializedName(value = "temperature")
    override val temperature : Double? = null

    @SerializedName(value = "thumbnail_url")
    override val thumbnailUrl : String? = null

    @SerializedName(value = "updated_at")
    override val updatedAt : String? = null

    @SerializedName(value = "user")
    private val user : UserBundle? = null

    @SerializedName(value = "wind_velocity")
    override val windVelocity : String? = null


    // COMPUTED

    override val createdAtDate : Date? by lazy { createdAt?.toDate() }

    /**
     * Each date step is cached by lazy on its first read, so a read made before Gson fills
     * createdAt would keep null for good.
     */
    override val createdAtCalendar : Calendar? by lazy { createdAtDate?.toCalendar() }

    /**
     * asTimestampt is called on the Calendar even when it is null, so a missing createdAt reaches
     * that extension as null instead of being skipped by a safe call.
     */
    override val createdAtTimestampt : Long? by lazy { createdAtCalendar.asTimestampt() }

    /**
     * An empty string counts as missing here, just like null.
     */
    override val hasCreatedAt : Boolean
        get() = createdAt != null && createdAt != ""

    /**
     * URLUtil.isValidUrl returns false for null or empty input, so a missing image key gives false
     * without a separate null check.
     */
    override val hasImageUrl : Boolean
        get() = URLUtil.isValidUrl(imageUrl)

    override val hasNearestPlaceByLocation : Boolean
        get() = nearestPlaceByLocation != null

    /**
     * False when the whole city object is missing or when only its id is.
     */
    override val hasPlaceID : Boolean
        get() = place?.hasID ?: false

    override val hasPlaceName : Boolean
        get() = place?.hasName ?: false

    override val hasTemperature : Boolean
        get() = temperature != null

    override val hasThumbnailUrl : Boolean
        get() = URLUtil.isValidUrl(thumbnailUrl)

    override val hasUpdatedAt : Boolean
        get() = updatedAt != null && updatedAt != ""

    override val hasUserID : Boolean
        get() = user?.hasID ?: false

    override val hasUserName : Boolean
        get() = user?.hasName ?: false

    /**
     * Null if createdAt is null. Two observations with equal createdAt strings get the same id.
     */
    override val id: Int?
        get() = createdAt?.hashCode()

    override val placeID: Int?
        get() = place?.id

    override val placeLat: Double?
        get() = place?.lat

    /**
     * Taken from PlaceBundle, which is null unless both latitude and longitude came in the
     * response.
     */
    override val placeLatLng : Pair<Double, Double>?
        get() = place?.latLng

    override val placeLng: Double?
        get() = place?.lon

    override val placeName: String?
        get() = place?.name

    /**
     * The raw string is passed on even when it is null, so the result depends wholly on how
     * fromApiValue maps it.
     */
    override val skyIconEnum : SkyIcon?
        get() = SkyIcon.fromApiValue(skyIcon)

    /**
     * The !! throws when temperature is null, so hasTemperature must be checked first. roundToInt
     * rounds half up, so 21.5 gives 22 and -0.5 gives 0.
     */
    override val temperatureAsInt : Int?
        get() = temperature!!.roundToInt()

    /**
     * Goes through the same cached Date, Calendar and timestamp chain as createdAt.
     */
    override val updatedAtDate : Date? by lazy { updatedAt?.toDate() }

    override val updatedAtCalendar : Calendar? by lazy { updatedAtDate?.toCalendar() }

    override val updatedAtTimestampt : Long? by lazy { updatedAtCalendar.asTimestampt() }

    override val userID: Int?
        get() = user?.id

    override val userName: String?
        get() = user?.name

    override val windVelocityMap : WindVelocity?
        get() = WindVelocity.fromApiValue(windVelocity)
}
