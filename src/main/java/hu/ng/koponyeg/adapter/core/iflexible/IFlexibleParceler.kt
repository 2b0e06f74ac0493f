/*
 * A base for Parcelable flexible items. writeToParcel stores the enabled, hidden, selectable,
 * draggable and swipeable flags in that order, one byte each, 1 for true and 0 otherwise.
 * @CallSuper makes subclasses call it. IFlexibleObjectParceler calls it first and then appends its
 * data, so readers must follow that layout.
 */
package hu.ng.koponyeg.adapter.core.iflexible

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.CallSuper
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
import eu.davidea.viewholders.FlexibleViewHolder

abstract class IFlexibleParceler<VH : FlexibleViewHolder> : AbsFlexibleItem<VH>(), Parcelable {

    @CallSuper
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte(if (isEnabled) 1.toByte() else 0.toByte())
        dest.writeByte(if (isHidden) 1.toByte() else 0.toByte())
        dest.writeByte(if (isSelectable) 1.toByte() else 0.toByte())
        dest.writeByte(if (isDraggable) 1.toByte() else 0.toByte())
        dest.writeByte(if (isSwipeable) 1.toByte() else 0.toByte())
    }

    override fun describeContents(): Int {
        return 0
    }
}
