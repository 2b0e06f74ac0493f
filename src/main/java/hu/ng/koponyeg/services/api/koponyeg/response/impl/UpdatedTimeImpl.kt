/*
 * Exposes an update time as Date, Calendar and millisecond timestamp, plus a presence flag;
 * DATE_PATTERN equals the format BaseApiResponseImpl parses.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.impl

import java.util.Calendar
import java.util.Date

interface UpdatedTimeImpl {

    val hasUpdatedTime: Boolean

    val updatedTimeDate: Date?

    val updatedTimeTimestampt: Long

    val updatedTimeCalendar: Calendar?

    companion object {
        const val DATE_PATTERN: String = "yyyy-MM-dd HH:mm:ss"
    }
}
