/*
 * Exception with a fixed message for a widget whose configuration is missing.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppNullPointerException

@Keep
class MissingWidgetConfigException : AppNullPointerException() {
    override val message: String
        get() = "Missing widget config. Pls check and fix it!"
}
