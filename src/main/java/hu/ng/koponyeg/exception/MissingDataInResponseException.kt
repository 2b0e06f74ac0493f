/*
 * Exception with a fixed message for response data that is absent or invalid.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppNullPointerException

@Keep
class MissingDataInResponseException : AppNullPointerException() {
    override val message: String
        get() = "Invalid or missing data in response object"
}
