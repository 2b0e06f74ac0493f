/*
 * Holds the latest minute by minute response in memory. Init registers the object with
 * LegacyApiRequests, refresh starts a request, and onMinuteByMinute replaces the stored value with
 * whatever arrives.
 */
package app.checker.place

import app.api.callback.MinuteCallback
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.checker.ClassInitChecker
import app.platform.NetworkChecker
import hu.ng.koponyeg.services.api.koponyeg.response.items.mbm.MinuteByMinuteResponse

/**
 * Cache of Minute By Minute feature.
 */
object MinuteByMinuteCache : MinuteCallback {
    private var minuteByMinute: MinuteByMinuteResponse? = null

    init {
        // Class init checker
        ClassInitChecker.checkInit(this)

        // Register callback
        LegacyApiRequests.getInstance()
            .addItem(this)
    }

    /**
     * @inheritDoc
     */
    override fun onMinuteByMinute(status: ResultStatus, response: MinuteByMinuteResponse?) {
        // The response is stored regardless of status, so a null response clears the data and
        // makes hasData false until a later non-null response arrives.
        minuteByMinute = response
    }

    /**
     * @inheritDoc
     */
    override fun onError2(endpoint: ApiEndpoint, code: Int, vararg args: Any?) {
        // Nothing to do
    }

    /**
     * Refresh cache
     */
    fun refresh(force: Boolean) : Boolean {
        // Without force it requests only when nothing is stored; offline it returns false without
        // requesting.
        if (NetworkChecker.isOnline() && (force || !hasData())) {
            val requests = LegacyApiRequests.getInstance()
            requests.addItem(this)
            requests.getMinuteByMinute2().execute()
            return true
        }
        return false
    }

    /**
     * @return false if there is no previous cached data
     */
    fun hasData() = getMinuteByMinute() != null

    fun getMinuteByMinute() = minuteByMinute
}
