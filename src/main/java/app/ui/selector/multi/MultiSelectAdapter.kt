/*
 * Adapter over DayOfWeek items whose getSelectedData gives the selected values, or null when the
 * list is empty or nothing is selected.
 */
package app.ui.selector.multi

import app.model.DayOfWeek
import app.ui.selector.base.SelectableAdapter
import app.ui.selector.multi.item.MultiSelectTextItem
import app.util2.isNotEmpty

class MultiSelectAdapter: SelectableAdapter<MultiSelectTextItem, DayOfWeek> {

    constructor(list: ArrayList<MultiSelectTextItem>): super(list)

    fun getSelectedData() = getSelectedItems()
            ?.takeIf { isNotEmpty(it) }
            ?.map { item -> item.model!! }
}
