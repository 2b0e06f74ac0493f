/*
 * Reports a place ID that is bad or absent, and can add extra detail to the message.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppRuntimeException

@Keep
class InvalidOrMissingPlaceIDException(
    private val placeID: Int?,
    private val extra: String? = null
) : AppRuntimeException() {
    override val message: String
        get() {
            // Example: placeID 5 and extra "x" give "Invalid placeID = 5 extras = x", while a null
            // or empty extra adds nothing.
            var message = "Invalid placeID = $placeID"
            message += if (extra.isNullOrEmpty()) "" else " extras = $extra"
            return message
        }
}
