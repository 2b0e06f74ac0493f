/*
 * Delivers a list of DayOfWeek values to the implementer in one call.
 */
package app.callback

import app.model.DayOfWeek

interface ListCallback {
    fun onItems(items: List<DayOfWeek>)
}
