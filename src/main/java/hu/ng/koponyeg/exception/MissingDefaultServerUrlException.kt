/*
 * Exception with a fixed message for when no default server can be found.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppRuntimeException

@Keep
class MissingDefaultServerUrlException : AppRuntimeException() {
    override val message: String
        get() = "Not found default server. Pls check and fix it!"
}
