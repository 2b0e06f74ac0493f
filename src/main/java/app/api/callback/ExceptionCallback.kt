package app.api.callback

import app.api.types.ResultStatus

/**
 *  Callback for requests that return failure
 */
interface ExceptionCallback: ResponseCallback {
    /**
     * Request has failed with failure
     */
    fun onException(code: Int, status: ResultStatus, data: Array<out Any?>?)
}
