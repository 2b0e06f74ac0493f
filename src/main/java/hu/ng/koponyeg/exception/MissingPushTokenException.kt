/*
 * Exception with a fixed message for a push token that is not available.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppNullPointerException

@Keep
class MissingPushTokenException : AppNullPointerException() {
    override val message: String
        get() = "Missing push token. Pls check and fix it!"
}
