/*
 * Exception with a fixed message for a response that came without a body.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppNullPointerException

@Keep
class MissingResponseBodyException : AppNullPointerException() {
    override val message: String
        get() = "Missing response body. Pls check and fix it!"
}
