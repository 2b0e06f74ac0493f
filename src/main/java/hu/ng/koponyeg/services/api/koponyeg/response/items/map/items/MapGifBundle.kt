/*
 * Holds the image URL list for one map layer, used as the radar or satellite bundle of
 * MapResponse, along with its updated time string. That string is converted lazily into a Date,
 * then a Calendar, then a Long timestamp, and each value is cached after its first read.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items

import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.impl.UpdatedTimeImpl
import java.util.Calendar
import java.util.Date

class MapGifBundle : BaseApiResponse(), UpdatedTimeImpl {

    @SerializedName("map_url")
    var mapUrls: List<String>? = null
        private set

    @SerializedName("updated")
    var updatedTime: String? = null
        private set


    override val updatedTimeDate: Date? by lazy {
        updatedTime?.toDate()
    }

    override val updatedTimeCalendar: Calendar? by lazy {
        updatedTimeDate?.toCalendar()
    }

    override val updatedTimeTimestampt: Long by lazy {
        updatedTimeCalendar.asTimestampt()
    }

    /**
     * A null list and an empty list both count as absent.
     */
    val hasMapUrls: Boolean
        get() = !mapUrls.isNullOrEmpty()

    override val hasUpdatedTime: Boolean
        get() = !updatedTime.isNullOrEmpty()

}
