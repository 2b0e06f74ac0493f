/*
 * Reports a sky icon value from the API that is missing or not recognised.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppRuntimeException

@Keep
class InvalidOrMissingSkyIconException(private val skyicon: String?) : AppRuntimeException() {
    /**
     * The raw value is quoted, so an empty value shows as '' and a null one as 'null'.
     */
    override val message: String
        get() = "Invalid or missing sky icon with this apiValue = '${skyicon}'"
}
