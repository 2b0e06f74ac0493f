/*
 * Generic base for data-backed list items; it passes the wrapped Serializable data straight to
 * AdvertisementItemBase.
 */
package app.observation.row

import client.mobile.app.ui.common.item.AdvertisementItemBase
import eu.davidea.viewholders.FlexibleViewHolder
import java.io.Serializable

abstract class BaseDataItem<O : Serializable, VH : FlexibleViewHolder>(
    data: O
) : AdvertisementItemBase<O, VH>(data)
