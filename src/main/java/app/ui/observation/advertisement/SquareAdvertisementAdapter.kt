/*
 * Base adapter that places one advertisement row among its items, leaving subclasses to decide how
 * item batches are added. showAdvertisement either updates an existing AdvertisementItem in place,
 * or creates one and picks its index with computeAdvertisementPosition. A new item is inserted
 * through the main-thread handler 100 ms later. Posting an insertion first cancels any still
 * pending, so fast repeated calls insert only the latest ad.
 */
package app.ui.observation.advertisement

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import app.weltelor.AdvertisementItem
import hu.ng.koponyeg.adapter.base.adapter.AbsSelectableAdapter
import hu.ng.koponyeg.adapter.base.item.AbsFlexibleItem
import app.ads.banner.AdBanner
import app.util2.RandomUtils

abstract class SquareAdvertisementAdapter(items: ArrayList<AbsFlexibleItem<*>>) : AbsSelectableAdapter<AbsFlexibleItem<*>>(items) {
    companion object {
        const val MESSAGE_WHAT = 1
    }

    fun showLoadingItem() {
        showStatus(10)
    }

    fun showEmptyItem() {
        showStatus(9)
    }

    fun isAdvertisement(item: AbsFlexibleItem<*>?): Boolean =
        item != null && item is AdvertisementItem

    abstract fun addItems(items: ArrayList<AbsFlexibleItem<*>>?): Boolean

    @VisibleForTesting
    fun findAdvertisement(): AdvertisementItem? {
        return if (isEmpty()) {
            null
        } else {
            currentItems.find(::isAdvertisement) as AdvertisementItem?
        }
    }

    /**
     * Fewer than 7 items use a fixed index. Larger lists pass a bound and an offset to
     * RandomUtils.randomWithOffset. Examples: size 5 gives index 4, and size 1 gives index 1. Size
     * 7 calls randomWithOffset(6, 5), size 8 calls (8, 7), size 10 calls (9, 7), and any size of
     * 14 or more calls (13, 7).
     */
    fun computeAdvertisementPosition(): Int {
        return if (isEmpty()) {
            RecyclerView.NO_POSITION
        } else {
            val size = itemCount
            val preferred = 7
            when {
                size < preferred -> {
                    // The ad goes just before the last item, except with a single item, where it
                    // goes after it.
                    val position = size - 1
                    if (position > 0) position else size
                }
                else -> {
                    // Caps the index at 13, which is twice the preferred 7 minus one.
                    val position = if (size > preferred * 2 - 1) preferred * 2 - 1 else size - 1
                    val finalSize: Int
                    val preferredVariance: Int
                    when {
                        preferred > position -> {
                            if (position - 1 < 0) {
                                preferredVariance = 0
                                finalSize = size
                            } else {
                                preferredVariance = position - 1
                                finalSize = position
                            }
                        }
                        preferred == position -> {
                            preferredVariance = preferred
                            finalSize = position + 1
                        }
                        else -> {
                            preferredVariance = preferred
                            finalSize = position
                        }
                    }
                    RandomUtils.randomWithOffset(finalSize, preferredVariance)
                }
            }
        }
    }

    fun hasAdvertisement(): Boolean =
        findAdvertisement() != null

    @SuppressLint("Range")
    fun showAdvertisement(advertisement: AdBanner?) {
        // Stays NO_POSITION when an existing ad is reused, so the method returns after refreshing
        // that row in place.
        var position = RecyclerView.NO_POSITION
        val adItem = findAdvertisement()?.apply {
            data = advertisement
            notifyItemChanged(getGlobalPositionOf(this))
        } ?: AdvertisementItem(advertisement).also {
            position = computeAdvertisementPosition()
        }
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // Clearing pending MESSAGE_WHAT messages before posting means only the newest ad waiting
        // in the queue gets inserted.
        handler.apply {
            removeMessages(MESSAGE_WHAT)
            val second = 100L
            sendMessageDelayed(
                    obtainMessage(MESSAGE_WHAT, arrayOf<Any?>(position, adItem)),
                    second
            )
        }
    }

    /**
     * Main-thread handler that unpacks the [position, item] array posted by showAdvertisement and
     * inserts the item. Any other message code is reported as unhandled by returning false.
     */
    val handler: Handler by lazy {
        Handler(Looper.getMainLooper()) {
            when {
                it.what == MESSAGE_WHAT -> {
                    val results = it.obj as Array<Any?>
                    val position = results[0] as Int
                    val adItem = results[1] as AdvertisementItem
                    addItem(position, adItem)
                    true
                }
                else -> false
            }
        }
    }
}
