package app.api.callback

import app.api.types.ResultStatus
import hu.ng.koponyeg.services.api.koponyeg.response.items.mbm.MinuteByMinuteResponse

/**
 *  Callback for Minutely Forecast request
 */
interface MinuteCallback: ResponseCallback {
    /**
     * Minutely Forecast request has completed
     */
    fun onMinuteByMinute(status: ResultStatus, data: MinuteByMinuteResponse?)
}
