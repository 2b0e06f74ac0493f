package app.api.callback

import app.api.types.ResultStatus
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta.MetaPagination
import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.ObservationResponseImpl

/**
 *  Callback for Observations request
 */
interface ObservationCallback: ResponseCallback {
    /**
     * Observations request scope
     */
    enum class ObservationScope {
        /**
         * Without authentication, request observations of other users
         */
        ALL,

        /**
         * With authentication, request observations which belong to the given user
         */
        OWN
    }

    /**
     * Observations request has completed
     */
    fun <T: ObservationResponseImpl<*>> onObservations(status: ResultStatus, data: List<T>?,
                                                       type: ObservationScope, meta: MetaPagination?)
}
