package app.api.callback

import app.api.types.ResultStatus
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.ForecastWidgetResponse

/**
 *  Callback for Forecast Widget request
 */
interface ForecastWidgetCallback: ResponseCallback {
    /**
     * Forecast Widget request has completed
     */
    fun onForecastWidget(status: ResultStatus, code: Int, data: ForecastWidgetResponse?)
}
