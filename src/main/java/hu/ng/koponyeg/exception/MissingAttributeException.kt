/*
 * Exception with a fixed message for a request that lacks a required attribute.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppNullPointerException

@Keep
class MissingAttributeException : AppNullPointerException() {
    override val message: String
        get() = "Missing attribute from request. Plas check and fix it!"
}
