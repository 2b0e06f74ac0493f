/*
 * Exception with a fixed message for a generic class that is missing.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppNullPointerException

@Keep
class MissingGenericClassException : AppNullPointerException() {
    override val message: String
        get() = "Missing generic class. Please fix it!"
}
