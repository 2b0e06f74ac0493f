/*
 * Shared attribute contract for observations, where raw server strings and numbers sit beside
 * derived forms such as parsed dates, calendars, timestamps, enums and has-flags. It plugs into
 * list adapters through Identifiable, supplying a default identifier and content check. The
 * default uniqueIdentifier needs id to be non-null, since a null id makes it throw.
 */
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

interface BaseObservationAttributeImpl : Serializable, SkyIconImpl, WindVelocityImpl, Identifiable {

    val temperatureAsInt: Int?

    override val uniqueIdentifier: Long
            get() = id!!.toLong()

    val imageUrl: String?

    val placeLat: Double?

    val placeLng: Double?

    val temperature: Double?

    val userID: Int?

    val hasNearestPlaceByLocation: Boolean

    val placeID: Int?

    val windVelocity: String?

    override val windVelocityMap: WindVelocity?

    val hasTemperature: Boolean

    val nearestPlaceByLocation: NearestPlaceBundle?

    val hasImageUrl: Boolean

    val placeLatLng: Pair<Double, Double>?

    val skyIcon: String?

    override val skyIconEnum: SkyIcon?

    val createdAt: String?

    val updatedAtCalendar: Calendar?

    val id: Int?

    val updatedAt: String?

    val thumbnailUrl: String?

    val hasUserName: Boolean

    val placeName: String?

    val hasCreatedAt: Boolean

    val userName: String?

    val createdAtTimestampt: Long?

    val updatedAtTimestampt: Long?

    val hasPlaceName: Boolean

    val updatedAtDate: Date?

    val hasThumbnailUrl: Boolean

    val createdAtCalendar: Calendar?

    val hasUpdatedAt: Boolean

    val hasUserID: Boolean

    val createdAtDate: Date?

    val hasPlaceID: Boolean

    /**
     * Equality goes through the implementing class's equals, so this reports same content only if
     * that class compares by value; otherwise it falls back to identity.
     */
    override fun areContentTheSame(other: Any?): Boolean =
        other is BaseObservationAttributeImpl && other == this
}
