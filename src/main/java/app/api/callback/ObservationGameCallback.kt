package app.api.callback

import app.api.types.ResultStatus
import hu.ng.koponyeg.services.api.koponyeg.response.items.gane.ObservationGameResponse

/**
 *  Callback for Observation Game request
 */
interface ObservationGameCallback: ResponseCallback {
    /**
     * Observation Game request has completed
     */
    fun onObservationGame(status: ResultStatus, data: ObservationGameResponse?)
}
