/*
 * Exception with a fixed message for a request whose type is missing.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppNullPointerException

@Keep
class MissingRequestTypeException : AppNullPointerException() {
    override val message: String
        get() = "Missing request type. Pls check and fix it!"
}
