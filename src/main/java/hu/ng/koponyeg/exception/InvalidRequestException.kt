/*
 * Exception with a fixed message for a request that is not valid.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppRuntimeException

@Keep
class InvalidRequestException : AppRuntimeException() {
    override val message: String
        get() = "Invalid request!"
}
