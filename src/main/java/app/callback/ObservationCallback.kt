/*
 * Delivers a batch of last-observation responses plus a flag marking whether the delivery was
 * forced.
 */
package app.callback

import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.LastObservationResponse

interface ObservationCallback {
    fun onObservations(observations: List<LastObservationResponse>, forced: Boolean)
}
