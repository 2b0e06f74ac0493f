package app.api.callback

import app.api.types.ResultStatus
import app.model.place.Town

/**
 *  Callback for Collection request
 */
interface CollectionCallback: ResponseCallback {
    /**
     * Collection details for the given town IDs has completed
     */
    fun onCollection(status: ResultStatus, towns: List<Town>?)
}
