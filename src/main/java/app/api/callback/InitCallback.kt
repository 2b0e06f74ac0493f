package app.api.callback

import app.api.types.ResultStatus

/**
 *  Callback for Application initialization request.
 */
interface InitCallback: ResponseCallback {
    /**
     * Application initialization request has completed
     */
    fun onInit(status: ResultStatus)
}
