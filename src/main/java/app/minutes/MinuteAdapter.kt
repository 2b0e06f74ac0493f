/*
 * A plain FlexibleAdapter over MinuteItem rows that adds no behaviour of its own.
 */
package app.minutes

import app.minutes.item.MinuteItem

class MinuteAdapter(items: List<MinuteItem>)
    : eu.davidea.flexibleadapter.FlexibleAdapter<MinuteItem>(items)
