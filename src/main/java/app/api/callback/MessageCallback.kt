package app.api.callback

import app.api.types.ResultStatus

/**
 *  Callback for requests that return simply a message
 */
interface MessageCallback: ResponseCallback {
    /**
     * Request has completed with a message
     */
    fun onMessage(status: ResultStatus, message: String?)
}
