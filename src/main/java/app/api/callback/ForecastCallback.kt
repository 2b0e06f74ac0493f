package app.api.callback

import app.api.types.ResultStatus
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.FullForecastResponse

/**
 *  Callback for Forecast requests
 */
interface ForecastCallback: ResponseCallback {
    /**
     * Available modes for receiving forecast data
     */
    enum class ForecastMode {
        /**
         * Triggered by ForecastManager
         */
        MANAGER,

        /**
         * Triggered by UI actions
         */
        UI
    }

    /**
     * Forecast request has completed
     */
    fun onForecast(status: ResultStatus, type: Int, mode: ForecastMode, data: FullForecastResponse?)

    /**
     * Forecast request has completed with error
     */
    fun onForecastError(type: Int)
}
