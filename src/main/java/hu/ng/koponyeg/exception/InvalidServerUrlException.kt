/*
 * Reports a server URL that is absent or invalid, and quotes the value it was given.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppRuntimeException

@Keep
class InvalidServerUrlException(private val url: String?) : AppRuntimeException() {
    override val message: String
        get() = "Invalid or missing server url '${url}'"
}
