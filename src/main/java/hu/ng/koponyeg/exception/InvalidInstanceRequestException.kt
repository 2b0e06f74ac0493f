/*
 * Exception with a fixed message for a constructor request that is not valid.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppRuntimeException

@Keep
class InvalidInstanceRequestException : AppRuntimeException() {
    override val message: String
        get() = "Invalid constructor request exception"
}
