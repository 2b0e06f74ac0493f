/*
 * Reports missing widget forecast data for a place; the place ID cannot be null and appears in the
 * message.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppNullPointerException

@Keep
class MissingWidgetForecastException(private val placeID: Int) : AppNullPointerException() {
    override val message: String
        get() = "Missing widget forecast data, placeID == ${placeID}"
}
