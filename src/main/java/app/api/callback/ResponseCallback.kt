package app.api.callback

import app.api.types.ApiEndpoint

/**
 *  Generic callback from API. Other callbacks will implement this base interface
 */
interface ResponseCallback {
    /**
     * Generic error callback.
     */
    fun onError(resource: ApiEndpoint, code: Int, data: Array<out Any?>?)
}
