/*
 * keeps gallery data in memory in a SparseArrayCompat keyed by gallery id, and registers as a
 * LegacyApiRequests listener when the object is first used. Reads go through getItem, which can
 * start a network request on a miss; the response arrives in onGallery and is stored under its id
 * by replaceItem. Id -1 is reserved for a placeholder gallery that PlaceholderFactory builds with
 * random titles and a fixed set of image urls.
 */
package app.ui.gallery.manager

import androidx.annotation.IntRange
import androidx.annotation.VisibleForTesting
import androidx.collection.SparseArrayCompat
import app.api.callback.GalleryCallback
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.checker.ClassInitChecker
import app.platform.NetworkChecker
import app.util2.RandomUtils
import hu.ng.koponyeg.modul.koponyeg.gallery.SingleGalleryImage
import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items.GalleryAttributes
import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items.GalleryItem

/**
 * in-memory cache of gallery data, keyed by gallery id
 */
object GalleryCache : GalleryCallback {
    /**
     * returns this same object.
     */
    val instance: GalleryCache get() = this


    /**
     * gallery data by id
     */
    val cache by lazy {
        SparseArrayCompat<GalleryData>()
    }

    init {
        ClassInitChecker.checkInit(this)
        // registered in init, so the first access to the object subscribes it to gallery
        // responses.
        LegacyApiRequests.getInstance().addItem(this)
    }

    override fun onGallery(status: ResultStatus, requestCode: Int, id: Int, item: GalleryAttributes?) {
            // responses with null attributes or id -1 are dropped, so a server answer never
            // overwrites the placeholder slot.
            if (item != null && id != -1) {
                replaceItem(item, id)
            }
    }

    override fun onError2(endpoint: ApiEndpoint, code: Int, messages: Array<*>) {

    }

    /**
     * the return value only says whether a request was sent; the data arrives later in onGallery.
     */
    fun tryRequestGallery(id: Int): Boolean {
        if (NetworkChecker.isOnline()) {
            LegacyApiRequests.getInstance().getGallery2(id).execute()
            return true
        }
        return false
    }

    fun getItem(@IntRange(from = -1L) id: Int, requestIfMissing: Boolean): GalleryData? {
        // a miss returns null right away even when a request is started, so callers must read
        // again after onGallery fills the entry.
        return cache[id].also { if (it == null && requestIfMissing) tryRequestGallery(id) }
    }

    fun getGalleryAttributes(@IntRange(from = -1L) id: Int, requestIfMissing: Boolean): GalleryAttributes? {
        getItem(id, requestIfMissing)?.let {
            // entries that are not GalleryAttributes yield null.
            return if (it is GalleryAttributes) {
                it
            } else null
        }
        return null
    }

    @VisibleForTesting
    fun createPlaceholder(): GalleryData {
        // the placeholder is built once and then reused from slot -1.
        var attr = getItem(-1, false)
        if (attr == null) {
            attr = PlaceholderFactory.createAttributes(RandomUtils.randomWithOffset(25, 6))
            replaceItem(attr, -1)
        }
        return attr
    }

    @VisibleForTesting
    fun ensurePlaceholderId(): Int {
        createPlaceholder()
        return -1
    }

    fun addGalleryImage(item: SingleGalleryImage): Int {
        // stored under the image's own id, so it replaces any entry with that id.
        replaceItem(item, item.id)
        return item.id
    }

    fun putItem(item: GalleryData, id: Int) {
        cache.put(id, item)
    }

    fun replaceItem(item: GalleryData, id: Int) {
        removeItem(id)
        putItem(item, id)
    }

    fun removeItem(id: Int) {
        cache.remove(id)
    }

    object PlaceholderFactory {

        @VisibleForTesting
        fun createItem(url: String): GalleryItem {
            return GalleryItem().apply {
                this.title = RandomUtils.randomString(RandomUtils.randomWithOffset(50, 10), false).trim()
                this.description = RandomUtils.randomString(RandomUtils.randomWithOffset(15, 5), false).trim()
                this.url = url
                this.thumbnailUrl = url
            }
        }

        @VisibleForTesting
        fun createAttributes(@IntRange(from = 1, to = 100) count: Int): GalleryData {
            return GalleryAttributes().apply {
                // the id is fixed at -1 to match the slot that createPlaceholder uses.
                this.id = -1
                this.galleryImages = createItems(count)
            }
        }

        @VisibleForTesting
        fun createItems(@IntRange(from = 1, to = 100) count: Int): List<GalleryItem> {
            val list = ArrayList<GalleryItem>()
            for (i in 0 until count) {
                // index pattern: a multiple of 3 takes the first url, other even indices the
                // second, and the rest the third; for i = 0..5 this gives first, third, second,
                // first, second, third.
                if (i % 3 == 0) {
                    val firstUrl = ("https://npg.si.edu/exhibit/feature/images/schoeller_full.jpg")
                    list.add(createItem(firstUrl))
                } else
                    if (i % 2 == 0) {
                        val secondUrl = ("https://cdn.pixabay.com/photo/2013/04/06/11/50/image-editing-101040_960_720.jpg")
                        list.add(createItem(secondUrl))
                    } else {
                        val third = ("https://www.w3schools.com/w3css/img_lights.jpg")
                        list.add(createItem(third))
                    }
            }
            return list
        }
    }


}
