/*
 * Reports selected positions, whether they are being enabled or disabled, and the change type.
 */
package app.callback.multi

import app.callback.multi.base.BaseMarker
import app.checker.place.FavoritesManager.ChangeType

interface SelectionCallback : BaseMarker {
    fun onSelectionChanged(selection: List<Int>, enabling: Boolean, changeType: ChangeType)
}
