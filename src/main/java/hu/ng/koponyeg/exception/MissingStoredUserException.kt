/*
 * Exception with a fixed message for a user that was expected in storage but not found.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppNullPointerException

@Keep
class MissingStoredUserException : AppNullPointerException() {
    override val message: String
        get() = "Missing stored user. Pls check and fix it!"
}
