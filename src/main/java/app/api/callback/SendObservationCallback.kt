package app.api.callback

import app.api.types.ResultStatus
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.send.SendObservationResponse

/**
 *  Callback for Send Observation request
 */
interface SendObservationCallback: ResponseCallback {
    /**
     * Send Observation request has completed
     */
    fun onSendObservation(status: ResultStatus, data: SendObservationResponse?)
}
