/*
 * Wraps observation responses as list rows that reuse the base row binding and view holder.
 * createItemsOrdered can sort the caller's list in place by creation time, newest first. It then
 * walks the list forward or backward and wraps the attributes of each response that has them.
 * createItems performs the same walk with neither option set.
 */
package app.observation.row

import android.view.View
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.ObservationResponseImpl
import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.attr._base.BaseObservationAttributeImpl

/**
 * Uses the plain base ViewHolder with no extra views.
 */
class ObservationAttributeItem(data: BaseObservationAttributeImpl) :
    BaseObservationItem<BaseObservationAttributeImpl, BaseObservationItem.ViewHolder>(data) {


    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>
    ): BaseObservationItem.ViewHolder {
        return BaseObservationItem.ViewHolder(view, adapter)
    }

    companion object {
        fun createItems(list: MutableList<ObservationResponseImpl<*>?>?): List<AbsFlexibleItem<*>>? {
            return createItemsOrdered(list, false, false)
        }

        /**
         * Returns null for a null or empty list, but an empty list when no response has
         * attributes. Null entries and responses without attributes are skipped. Sorting changes
         * the caller's list, and when doSort is set no entry may be null, because the comparator
         * asserts both arguments. For example, responses at 10:00 and 12:00 sort to 12:00, 10:00,
         * and adding doReverse yields items for 10:00 then 12:00.
         */
        fun createItemsOrdered(
            list: MutableList<ObservationResponseImpl<*>?>?,
            doSort: Boolean,
            doReverse: Boolean
        ): List<AbsFlexibleItem<*>>? {

            if (list == null || list.isEmpty()) {
                return null
            }

            if (doSort) {
                list.sortWith(CreatedAtComparator())
            }

            val result = ArrayList<AbsFlexibleItem<*>>()

            if (doReverse) {
                for (i in list.indices.reversed()) {
                    list[i]
                        ?.takeIf {
                            it.hasAttributes
                        }
                        ?.let {
                            val attr = it.attributes!!
                            val item = ObservationAttributeItem(attr)
                            result.add(item)
                        }
                }
            } else {
                list.forEach { response ->

                    response
                        ?.takeIf {
                            it.hasAttributes
                        }
                        ?.let {
                            val attr = response.attributes!!
                            val item = ObservationAttributeItem(attr)
                            result.add(item)
                        }
                }
            }

            return result
        }

        class CreatedAtComparator : Comparator<ObservationResponseImpl<*>?> {

            override fun compare(
                response1: ObservationResponseImpl<*>?,
                response2: ObservationResponseImpl<*>?
            ): Int {
                // A response without attributes gets a null date, which the return below treats as
                // equal to anything.
                val d1 =
                    if (response1!!.hasAttributes) response1.attributes!!.createdAtCalendar else null
                val d2 =
                    if (response2!!.hasAttributes) response2.attributes!!.createdAtCalendar else null

                // Compares d2 to d1, so later creation dates sort first. A null on either side
                // yields 0, so rows without attributes are not pushed to a fixed end.
                return if (d1 == null || d2 == null) 0 else d2.compareTo(d1)
            }
        }
    }
}
