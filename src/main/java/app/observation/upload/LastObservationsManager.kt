/*
 * keeps one shared list of the latest observations from all users and hands it to subscribers.
 * requestLastObservations registers this object as a LegacyApiRequests listener and starts the
 * request only when the request registry reports no call for the last-observations endpoint. The
 * answer comes back through onObservations, which refills the list under a lock on the list and
 * passes it to subscribers together with a has-data flag. Errors are ignored.
 */
package app.observation.upload

import app.api.callback.ObservationCallback.ObservationScope
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.callback.ObservationCallback
import app.checker.ClassInitChecker
import app.core.event.ObservableHandler
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta.MetaPagination
import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.ObservationResponseImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.LastObservationResponse

object LastObservationsManager : ObservableHandler<ObservationCallback>(), app.api.callback.ObservationCallback {

    init {
        ClassInitChecker.checkInit(this)
    }

    /**
     * created on first access and never replaced; onObservations clears and refills this same
     * instance inside synchronized(list), so readers that want a consistent view should lock on it
     * the same way.
     */
    val lastObservations by lazy { ArrayList<LastObservationResponse>() }

    fun requestLastObservations() {
        if (!hasLastObservations()) {
            LegacyApiRequests.getInstance().apply {
                this.addItem(this@LastObservationsManager)
                this.lastObservations2.execute()
            }
        }
    }

    fun hasLastObservations(): Boolean {
        return LegacyApiRequests.getInstance().requestRegistry.hasCalls(ApiEndpoint.LAST_OBSERVATIONS)
    }

    override fun <T : ObservationResponseImpl<*>> onObservations(status: ResultStatus, observations: List<T>?, scope: ObservationScope, pagination: MetaPagination?) {
            // only the ALL scope fills this list; OWN and other scopes arriving through the same
            // callback are ignored here.
            if (ObservationScope.ALL == scope) {
                lastObservations.let { list ->
                    synchronized(list) {
                        // clearing first means a null or empty response leaves an empty list, and
                        // subscribers then get hasData=false.
                        list.clear()

                        if (observations != null && !observations.isEmpty()) {
                            // unchecked cast: the elements are taken to be
                            // LastObservationResponse, and a mismatch would only surface when an
                            // element is read.
                            @Suppress("UNCHECKED_CAST")
                            list.addAll(observations as List<LastObservationResponse>)
                        }

                        val hasData = !list.isEmpty()
                        // subscribers are called while the lock is still held, and they receive
                        // the live list rather than a copy.
                        forEachSubscriberList {
                            it.onObservations(list, hasData)
                        }
                    }
                }
            }
    }

    override fun onError2(endpoint: ApiEndpoint, code: Int, messages: Array<*>) {

    }

}
