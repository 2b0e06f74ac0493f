/*
 * Exception with a fixed message for starting before a request call has been added.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppNullPointerException

@Keep
class MissingRequestCallException : AppNullPointerException() {
    override val message: String
        get() = "Missing request call. Pls add before start"
}
