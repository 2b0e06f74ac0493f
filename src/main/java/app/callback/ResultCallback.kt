/*
 * Delivers a single chosen Town to the implementer once a result exists.
 */
package app.callback

import app.model.place.Town

interface ResultCallback {
    fun onResult(town: Town)
}
