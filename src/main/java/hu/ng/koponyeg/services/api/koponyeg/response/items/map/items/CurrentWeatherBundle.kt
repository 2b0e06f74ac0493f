/*
 * Carries the current-weather map data with its asset id and an updated time string, and exposes
 * that time through UpdatedTimeImpl as a Date, a Calendar and a Long. Each form is lazy and built
 * from the one before: string to Date, Date to Calendar, Calendar to timestamp. A null string
 * therefore gives a null Date and a null Calendar.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items

import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.impl.UpdatedTimeImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.CurrentMapDataResponse
import java.util.Calendar
import java.util.Date

class CurrentWeatherBundle : BaseApiResponse(), UpdatedTimeImpl {

    @SerializedName("asset_id")
    var assetID: String? = null
        private set

    @SerializedName("maps")
    var map: CurrentMapDataResponse? = null
        private set

    @SerializedName("updated")
    var updatedTime: String? = null
        private set

    override val updatedTimeCalendar: Calendar? by lazy {
        updatedTimeDate?.toCalendar()
    }

    override val updatedTimeDate: Date? by lazy {
        updatedTime?.toDate()
    }

    /**
     * This is computed once on first access; what it holds for a null Calendar is up to
     * asTimestampt.
     */
    override val updatedTimeTimestampt: Long by lazy {
        updatedTimeCalendar.asTimestampt()
    }

    val hasAssetID: Boolean
        get() = !assetID.isNullOrEmpty()

    val hasMap: Boolean
        get() = map != null

    /**
     * An empty string counts as absent here, but the lazy chain skips only null, so an empty
     * string is still passed to toDate.
     */
    override val hasUpdatedTime: Boolean
        get() = !updatedTime.isNullOrEmpty()

}
