/*
 * A Parcelable flexible item that wraps an optional Parcelable data object. When the data is set,
 * equality, hash code and text are based on it, and otherwise on the superclass. Parceling writes
 * the data after the flag bytes from the superclass.
 */
package hu.ng.koponyeg.adapter.core.iflexible

import android.os.Parcel
import android.os.Parcelable
import eu.davidea.viewholders.FlexibleViewHolder

abstract class IFlexibleObjectParceler<O : Parcelable, VH : FlexibleViewHolder> : IFlexibleParceler<VH>() {

    protected var data: O? = null

    override fun equals(other: Any?): Boolean {
        // Only the other item's data is checked for null; when it is set, the result is whether it
        // equals this item's data, so a null here gives false.
        if (other is IFlexibleObjectParceler<*, *> && null != other.data) {
            return other.data!!.equals(data)
        }

        return super.equals(other)
    }

    override fun hashCode(): Int {
        if (data != null) {
            return data.hashCode()
        }

        return super.hashCode()
    }

    override fun toString(): String {
        if (null != data) {
            val text = data.toString()
            // A data object whose toString gives null falls back to the superclass text.
            if (null != text) {
                return text
            }
        }

        return super.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
