/*
 * Exception on the AppNullPointerException base with a fixed message for an invalid object.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppNullPointerException

@Keep
class InvalidObjectException : AppNullPointerException() {
    override val message: String
        get() = "Invalid object. Pls fix it!"
}
