/*
 * Indexed-marker callback that receives a single Long value.
 */
package app.callback.indexed

import app.callback.indexed.base.BaseIndexedMarker

interface LongCallback : BaseIndexedMarker {
    fun onLong(avoid: Long)
}
