/*
 * Indexed-marker callback taking two nullable integers and a flag, so either integer may be
 * absent.
 */
package app.callback.indexed

import app.callback.indexed.base.BaseIndexedMarker

interface PairFlagCallback : BaseIndexedMarker {
    fun onPair(clicked: Int?, additionalData: Int?, flag: Boolean)
}
