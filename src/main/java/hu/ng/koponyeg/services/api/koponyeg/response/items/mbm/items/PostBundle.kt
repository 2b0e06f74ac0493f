/*
 * Gson-mapped post inside a minute-by-minute feed, holding title, body, media links, weather
 * values, timestamps and a nested observation that names a place and a user. It fulfils the
 * observation-attribute contract by turning raw fields into flags, parsed dates, enums and rounded
 * numbers. Place and user queries are forwarded through observation, so any missing link in that
 * chain yields false or null instead of failing. Date conversions are lazy and cached, and the
 * companion builds randomly filled instances for tests.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.mbm.items

import android.webkit.URLUtil
import androidx.annotation.VisibleForTesting
import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.attr._base.BaseObservationAttributeImpl
import app.model.SkyIcon
import app.model.WindVelocity
import app.platform.DateUtils
import app.util2.RandomUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

/**
 * Inner item for [MinuteByMinuteResponse] -key: `posts`.
 *
 * Composed by:
 *  - [title]: the main title.
 *  - [body]: the main body text.
 *  - [imageUrl]: the image of the item.
 *  - `skyIcon`: a sky icon value.
 *  - `windVelocity`: a wind velocity value.
 *  - `temperature`: numeric temperature value.
 *  - [createdAt]: creation time.
 */
class PostBundle : BaseApiResponse(), BaseObservationAttributeImpl {
    @SerializedName(value = "title")
    var title: String? = null
        private set

    @SerializedName(value = "body")
    var body: String? = null
        private set

    @SerializedName(value = "image")
    override var imageUrl: String? = null
        private set

    @SerializedName(value = "thumbnail_url")
    override var thumbnailUrl: String? = null
        private set

    @SerializedName(value = "sky_icon")
    override var skyIcon: String? = null
        private set

    @SerializedName(value = "wind_velocity")
    override var windVelocity: String? = null
        private set

    @SerializedName(value = "temperature")
    override var temperature: Double? = null
        private set

    @SerializedName(value = "created_at")
    override var createdAt: String? = null
        private set

    @SerializedName(value = "updated_at")
    override var updatedAt: String? = null
        private set

    /**
     * Parsed from the observation key and read only through the private place and user getters
     * below.
     */
    @SerializedName(value = "observation")
    private var observation: Observation? = null

    val hasTitle: Boolean
        get() = (title != null) && ("" != title)

    val hasObservation: Boolean
        get() = observation != null

    /** Unique id of this object, handled as the hash-code of [createdAt]. */
    override val id: Int?
        get() = createdAt?.hashCode()

    override val hasCreatedAt: Boolean
        get() = (createdAt != null) && ("" != createdAt)

    override val hasUpdatedAt: Boolean
        get() = (updatedAt != null) && ("" != updatedAt)

    /**
     * The created-at values form a chain: the string is converted to a Date, the Date to a
     * Calendar, and the Calendar to a timestamp. Each link is computed once on first read and then
     * cached, so later changes to createdAt are not reflected; a null string makes both the Date
     * and the Calendar null.
     */
    override val createdAtDate: Date? by lazy {
        createdAt?.toDate()
    }

    override val createdAtCalendar: Calendar? by lazy {
        createdAtDate?.toCalendar()
    }

    override val createdAtTimestampt: Long? by lazy {
        createdAtCalendar.asTimestampt()
    }

    /**
     * This is the same cached chain as the created-at values, fed by updatedAt.
     */
    override val updatedAtDate: Date? by lazy {
        updatedAt?.toDate()
    }

    override val updatedAtCalendar: Calendar? by lazy {
        updatedAtDate?.toCalendar()
    }

    override val updatedAtTimestampt: Long? by lazy {
        updatedAtCalendar.asTimestampt()
    }

    /**
     * isValidUrl rejects null, empty and scheme-less strings, so a relative path counts as absent.
     */
    override val hasImageUrl: Boolean
        get() = URLUtil.isValidUrl(imageUrl)

    override val hasThumbnailUrl: Boolean
        get() = URLUtil.isValidUrl(thumbnailUrl)

    override val skyIconEnum: SkyIcon?
        get() = SkyIcon.fromApiValue(skyIcon)

    override val windVelocityMap: WindVelocity?
        get() = WindVelocity.fromApiValue(windVelocity)

    override val hasTemperature: Boolean
        get() = temperature != null

    /**
     * roundToInt rounds halves toward positive infinity, so 21.5 gives 22 and -2.5 gives -2; a
     * null temperature stays null.
     */
    override val temperatureAsInt: Int?
        get() = temperature?.roundToInt()

    override val uniqueIdentifier: Long
        get() = super.uniqueIdentifier

    /**
     * Each place-based getter below goes through observation and then place with safe calls, so if
     * either is absent the has* flags are false and the values are null; for example, an
     * observation with no city gives a null placeName.
     */
    private val place: Place?
        get() = observation?.place

    /**
     * Posts carry no location-based nearest place, so this pair is fixed at false and null; the
     * Nothing? type admits no other value.
     */
    override val hasNearestPlaceByLocation: Boolean
        get() = false

    override val nearestPlaceByLocation: Nothing?
        get() = null

    override val hasPlaceID: Boolean
        get() = place?.hasID ?: false

    override val placeID: Int?
        get() = place?.id

    override val hasPlaceName: Boolean
        get() = place?.hasName ?: false

    override val placeName: String?
        get() = place?.name

    override val placeLat: Double?
        get() = place?.lat

    override val placeLng: Double?
        get() = place?.lng

    override val placeLatLng: Pair<Double, Double>?
        get() = place?.latLng

    /**
     * The user getters follow the same null-safe route through observation as the place getters.
     */
    private val user: User?
        get() = observation?.user

    override val hasUserID: Boolean
        get() = user?.hasUserID ?: false

    override val userID: Int?
        get() = user?.id

    override val hasUserName: Boolean
        get() = user?.hasUserName ?: false

    override val userName: String?
        get() = user?.name

    override fun areContentTheSame(o: Any?): Boolean = super.areContentTheSame(o)

    class Observation : BaseApiResponse() {
        @SerializedName(value = "id")
        internal var id: Int? = null
            private set

        @SerializedName(value = "city")
        internal var place: Place? = null
            private set

        @SerializedName(value = "user")
        internal var user: User? = null
            private set
    }

    class Place : BaseApiResponse() {
        @SerializedName(value = "id")
        internal var id: Int? = null
            private set

        @SerializedName(value = "lat")
        internal var lat: Double? = null
            private set

        @SerializedName(value = "lon")
        internal var lng: Double? = null
            private set

        @SerializedName(value = "name")
        internal var name: String? = null
            private set

        internal val hasID: Boolean
            get() = id != null

        internal val hasLat: Boolean
            get() = lat != null

        internal val hasLng: Boolean
            get() = lng != null

        internal val hasName: Boolean
            get() = (name != null) && ("" != name)

        /**
         * This pair is built lazily, once. A lat of 47.5 with a null lng gives null, while both
         * present gives Pair(lat, lng); lng is read from the lon key.
         */
        internal val latLng: Pair<Double, Double>? by lazy {
            if (hasLat && hasLng)
                Pair(lat!!, lng!!)
            else
                null
        }
    }

    class User : BaseApiResponse() {
        @SerializedName(value = "id")
        internal var id: Int? = null
            private set

        @SerializedName(value = "name")
        internal var name: String? = null
            private set

        internal val hasUserID: Boolean
            get() = id != null

        internal val hasUserName: Boolean
            get() = (name != null) && ("" != name)
    }

    companion object {
        /**
         * Generates an instance of it, for having the instance filled up
         * with randomized information.
         */
        @VisibleForTesting
        fun generate(): PostBundle {
            // The fields are filled directly inside apply, which the private setters allow because
            // this runs in the class's own companion. No lazy property is read here, so nothing is
            // cached with empty values.
            return PostBundle()
                .apply {
                    val calendar: Calendar = DateUtils.fromMillis(RandomUtils.randomTimeMillis())
                    // One random moment is formatted as yyyy-MM-dd HH:mm:ss in the default locale
                    // and zone, and it is shared by createdAt and updatedAt so both stamps match.
                    val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(calendar.time)

                    createdAt = timestamp
                    updatedAt = timestamp
                    title = RandomUtils.randomString(
                        RandomUtils.randomWithOffset(12, 4),
                        false
                    )
                    body = RandomUtils.randomString(
                        RandomUtils.randomWithOffset(60, 10),
                        false
                    )
                    skyIcon = SkyIcon.pickRandom().getApiValue()
                    windVelocity = WindVelocity.pickRandom().getApiValue()
                    // The temperature is either null, leaving hasTemperature false, or a random
                    // whole number widened to Double, so temperatureAsInt returns it unchanged.
                    temperature = if (RandomUtils.nextBoolean2())
                        RandomUtils.randomWithOffset(40, -15).toDouble()
                    else null
                    imageUrl = "https://images.example/13070/JssnYr"
                }
        }
    }
}
