package app.api.callback

import app.api.types.ResultStatus
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse

/**
 *  Callback for Map request
 */
interface MapCallback: ResponseCallback {
    /**
     * Map request has completed
     */
    fun onMap(status: ResultStatus, data: MapResponse?)
}
