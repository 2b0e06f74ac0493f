/*
 * Row base holding a reassignable data object; model has no storage and reads data on every
 * access, so a newly assigned data is seen at once.
 */
package client.mobile.app.ui.common.item

import androidx.recyclerview.widget.RecyclerView
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem

/**
 * A row that shows one data object (an advertisement, a gallery image, a selectable value);
 * model is the same object as data.
 */
abstract class AdvertisementItemBase<O, VH : RecyclerView.ViewHolder>(var data: O) : AbsFlexibleItem<VH>() {

    val model: O
        get() = data
}
