/*
 * Raised when no advertisement response arrives for a zone, so no advertisement is shown; the
 * message quotes the zone ID.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppNullPointerException

@Keep
class MissingAdvertisementResponseException(private val zoneID: String?) : AppNullPointerException() {
    override val message: String
        get() = "Missing adverticum response. So doesn't display advertisement in application at zone id == '${zoneID}'"
}
