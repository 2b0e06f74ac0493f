/*
 * Multi-marker callback for moving a list of positions from one index to another, or changing one
 * item, each tagged with a change type.
 */
package app.callback.multi

import app.callback.multi.base.BaseMarker
import app.checker.place.FavoritesManager.ChangeType

interface MultiSelectionCallback : BaseMarker {
    fun onMultiSelect(moving: List<Int>, from: Int, to: Int, changeType: ChangeType)

    fun onSingleSelect(changedData: Int, changeType: ChangeType)
}
