/*
 * Exception with a fixed message for a widget size that is invalid or wrong.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppRuntimeException

@Keep
class InvalidWidgetSizeException : AppRuntimeException() {
    override val message: String
        get() = "Invalid or wrong widget size. Pls check and fix it!"
}
