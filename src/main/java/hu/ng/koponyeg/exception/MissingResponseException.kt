/*
 * Reports a missing response and names the endpoint when one is given.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import app.api.types.ApiEndpoint
import hu.ng.koponyeg.exception._base.AppRuntimeException

@Keep
class MissingResponseException(private val apiType: ApiEndpoint? = null) : AppRuntimeException() {
    /**
     * A null endpoint gives just "Missing response"; otherwise " in: " and the endpoint's string
     * form follow.
     */
    override val message: String
        get() = "Missing response${if (apiType == null) "" else " in: $apiType"}"
}
