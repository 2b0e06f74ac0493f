/*
 * Presents one deserialized own-observation resource as flat read-only properties for
 * OwnObservationAttributeImpl and ObservationResponseImpl. Most values pass straight through from
 * the attributes object. Place coordinates come from the place in relationships, and image details
 * come from the image item's attributes, resolved once through a lazy delegate. Every getter uses
 * safe calls, so a missing attributes or relationships block gives null values and false flags
 * instead of throwing. placeID alone draws on both sources.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.ObservationResponseImpl
import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.attr.OwnObservationAttributeImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.NearestPlaceBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.own.OwnObservationAttributes
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.own.OwnObservationRelationship
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.own.items.ImageItem

import app.model.SkyIcon
import app.model.WindVelocity

import java.util.Calendar
import java.util.Date

class OwnObservationResponse : BaseApiResponse(),
    ObservationResponseImpl<OwnObservationAttributes>, OwnObservationAttributeImpl {

    @SerializedName("id")
    override val id: Int? = null

    @SerializedName("type")
    private val type: String? = null

    @SerializedName("attributes")
    override val attributes: OwnObservationAttributes? = null

    /**
     * Kept private; callers reach the related place and image only through the derived getters
     * below.
     */
    @SerializedName("relationships")
    private val relationship: OwnObservationRelationship? = null

    /**
     * Resolved on first read and then cached, so later image getters reuse it. With no
     * relationships block or no image the value is null, every image getter returns null, and
     * hasThumbnailUrl and hasImageUrl are false.
     */
    private val image: ImageItem.Attributes? by lazy {
        relationship?.getImage?.getAttributes()
    }

    override val hasAttributes: Boolean
        get() = attributes != null

    override val hasPlaceName: Boolean
        get() = attributes?.hasPlaceName ?: false

    override val hasUserName: Boolean
        get() = attributes?.hasUserName ?: false

    /**
     * Checks the merged placeID, so an id from either the attributes or the related place counts.
     */
    override val hasPlaceID: Boolean
        get() = this.placeID != null

    override val hasThumbnailUrl: Boolean
        get() = image?.getHasThumbnailUrl() ?: false

    override val hasImageUrl: Boolean
        get() = image?.getHasUrl() ?: false

    override val hasUserID: Boolean
        get() = attributes?.hasUserID ?: false

    // Falls back to the related place when the attributes carry no place id
    override val placeID: Int?
        get() = attributes?.placeID ?: relationship?.getPlace?.getId()

    override val placeName: String?
        get() = attributes?.placeName

    /**
     * Coordinates come only from the related place, never from the attributes. For example,
     * attributes with place id 5 but no related place give placeID 5 while placeLat is null.
     */
    override val placeLat: Double?
        get() = relationship?.getPlace?.getLatitude()

    override val placeLng: Double?
        get() = relationship?.getPlace?.getLongitude()

    override val placeLatLng: Pair<Double, Double>?
        get() = relationship?.getPlace?.latLng

    /**
     * Passed through from the attributes and separate from the related place used for placeLat and
     * placeLng.
     */
    override val nearestPlaceByLocation: NearestPlaceBundle?
        get() = attributes?.nearestPlaceByLocation

    /**
     * Only tests that a bundle exists, not that it carries coordinates, so its latLng can still be
     * null.
     */
    override val hasNearestPlaceByLocation: Boolean
        get() = this.nearestPlaceByLocation != null

    override val userID: Int?
        get() = attributes?.userID

    /**
     * The type is inferred from the attributes' userName and is nullable because of the safe call.
     */
    override val userName
        get() = attributes?.userName

    override val skyIcon: String?
        get() = attributes?.skyIcon

    override val skyIconEnum: SkyIcon?
        get() = attributes?.skyIconEnum

    override val imageName: String?
        get() = image?.name

    override val imageCreatedAt: String?
        get() = image?.createdAt

    override val imageUpdatedAt: String?
        get() = image?.updatedAt

    override val imageFileName: String?
        get() = image?.fileName

    override val imageSize: Int?
        get() = image?.size

    override val imageMimeType: String?
        get() = image?.mimeType

    override val thumbnailUrl: String?
        get() = image?.thumbnailUrl

    override val imageUrl: String?
        get() = image?.url

    override val windVelocity: String?
        get() = attributes?.windVelocity

    override val windVelocityMap: WindVelocity?
        get() = attributes?.windVelocityMap

    override val temperature: Double?
        get() = attributes?.temperature

    override val temperatureAsInt: Int?
        get() = attributes?.temperatureAsInt

    /**
     * Without attributes, each has-flag here falls back to false rather than null.
     */
    override val hasTemperature: Boolean
        get() = attributes?.hasTemperature ?: false

    override val hasCreatedAt: Boolean
        get() = attributes?.hasCreatedAt ?: false

    override val createdAt: String?
        get() = attributes?.createdAt

    override val hasUpdatedAt: Boolean
        get() = attributes?.hasUpdatedAt ?: false

    override val updatedAt: String?
        get() = attributes?.updatedAt

    /**
     * The timestamp, Date and Calendar forms are derived inside the attributes. This class only
     * forwards them and gives null when the attributes are missing.
     */
    override val createdAtTimestampt: Long?
        get() = attributes?.createdAtTimestampt

    override val createdAtDate: Date?
        get() = attributes?.createdAtDate

    override val createdAtCalendar: Calendar?
        get() = attributes?.createdAtCalendar

    override val updatedAtTimestampt: Long?
        get() = attributes?.updatedAtTimestampt

    override val updatedAtDate: Date?
        get() = attributes?.updatedAtDate

    override val updatedAtCalendar: Calendar?
        get() = attributes?.updatedAtCalendar
}
