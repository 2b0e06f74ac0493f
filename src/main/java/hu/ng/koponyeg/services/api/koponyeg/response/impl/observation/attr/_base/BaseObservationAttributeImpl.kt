package hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.attr._base

import app.model.SkyIcon
import app.model.WindVelocity
import app.ui.list.adapter.model.Identifiable
import hu.ng.koponyeg.services.api.koponyeg.response.impl.SkyIconImpl
import hu.ng.koponyeg.services.api.koponyeg.response.impl.WindVelocityImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.NearestPlaceBundle
import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 * Common observation contract; each nullable getter has a getHas* flag to check first, and
 * Identifiable lets adapters diff items.
 */
interface BaseObservationAttributeImpl : Serializable, SkyIconImpl, WindVelocityImpl, Identifiable {

    fun getTemperatureAsInt(): Int?

    override val uniqueIdentifier: Long
            get() = getId()!!.toLong()

    fun getImageUrl(): String?

    fun getPlaceLat(): Double?

    fun getPlaceLng(): Double?

    fun getTemperature(): Double?

    fun getUserID(): Int?

    fun getHasNearestPlaceByLocation(): Boolean

    fun getPlaceID(): Int?

    fun getWindVelocity(): String?

    override fun getWindVelocityMap(): WindVelocity

    fun getHasTemperature(): Boolean

    fun getNearestPlaceByLocation(): NearestPlaceBundle?

    fun getHasImageUrl(): Boolean

    /**
     * Latitude first, longitude second; null when a coordinate is missing.
     */
    fun getPlaceLatLng(): Pair<Double, Double>?

    fun getSkyIcon(): String?

    override fun getSkyIconEnum(): SkyIcon

    fun getCreatedAt(): String?

    fun getUpdatedAtCalendar(): Calendar?

    fun getId(): Int?

    fun getUpdatedAt(): String?

    fun getThumbnailUrl(): String?

    fun getHasUserName(): Boolean

    fun getPlaceName(): String?

    fun getHasCreatedAt(): Boolean

    fun getUserName(): String?

    fun getCreatedAtTimestampt(): Long?

    fun getUpdatedAtTimestampt(): Long?

    fun getHasPlaceName(): Boolean

    fun getUpdatedAtDate(): Date?

    fun getHasThumbnailUrl(): Boolean

    fun getCreatedAtCalendar(): Calendar?

    fun getHasUpdatedAt(): Boolean

    fun getHasUserID(): Boolean

    fun getCreatedAtDate(): Date?

    fun getHasPlaceID(): Boolean

    /**
     * Relies on equals, so content diffing is only as precise as the implementing class's equals.
     */
    override fun areContentTheSame(other: Any?): Boolean =
        other is BaseObservationAttributeImpl && other == this
}
