/*
 * Exception with a fixed message for a server URL that was expected in storage but not found.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppNullPointerException

@Keep
class MissingStoredServerUrlException : AppNullPointerException() {
    override val message: String
        get() = "Missing stored server url. Pls check and fix it!"
}
