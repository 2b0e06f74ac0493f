/*
 * Exception with a fixed message for using a private API that is not available.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppNullPointerException

@Keep
class MissingApiException : AppNullPointerException() {
    override val message: String
        get() = "Why used private api if has'n available?"
}
