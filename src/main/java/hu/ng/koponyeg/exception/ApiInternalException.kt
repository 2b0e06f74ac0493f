/*
 * Signals an internal API failure and names the failing endpoint in its message.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import app.api.types.ApiEndpoint
import hu.ng.koponyeg.exception._base.AppRuntimeException

@Keep
class ApiInternalException(private val apiType: ApiEndpoint) : AppRuntimeException() {
    /**
     * The message is rebuilt on every read from the endpoint's name property.
     */
    override val message: String
        get() = "Api internal error in this call: ${apiType.name}"
}
