/*
 * Makes a non-empty item list begin with the MyObservationItem header. The shared instance is
 * inserted at index 0 only when no item of exactly that class appears anywhere in the list. Null
 * or empty lists come back untouched, and the same list object is returned.
 */
package app.ui.observation

import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
import app.ui.observation.item.MyObservationItem

object MyObservationsHeaders {
    fun insertHeaderIfMissing(result: ArrayList<AbsFlexibleItem<*>>?): ArrayList<AbsFlexibleItem<*>>? {
        if (!result.isNullOrEmpty()) {
            val header = result.firstOrNull {
                it::class.java == MyObservationItem::class.java
            }
            if (header == null) {
                result.add(0, this.header)
            }
        }
        return result
    }

    /**
     * Created on first use; every list that needs a header gets this one instance.
     */
    val header: MyObservationItem by lazy { MyObservationItem() }
}
