/*
 * Wraps one image as a gallery that holds a single item: the builder collects the description and
 * both URLs, and build() copies them into one GalleryItem inside a new SingleGalleryImage.
 */
package hu.ng.koponyeg.modul.koponyeg.gallery

import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items.GalleryAttributes
import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items.GalleryItem

/**
 * The private constructor means instances are made only through newBuilder() and build().
 */
class SingleGalleryImage private constructor() : GalleryAttributes() {
    class Builder {
        private var description: String? = null
        private var url: String? = null
        private var thumbnailUrl: String? = null

        fun withTitle(title: String?): Builder = this

        fun withDescription(description: String?): Builder {
            this.description = description
            return this
        }

        fun withUrl(url: String?): Builder {
            this.url = url
            return this
        }

        fun withThumbnailUrl(thumbnailUrl: String?): Builder {
            this.thumbnailUrl = thumbnailUrl
            return this
        }

        fun build() = SingleGalleryImage().apply image@{
            // Every built instance carries the same id, Int.MAX_VALUE.
            this.id = DEFAULT_ID

            val galleryImage = GalleryItem().apply {
                title = this@image.title
                description = this@Builder.description
                url = this@Builder.url
                thumbnailUrl = this@Builder.thumbnailUrl
            }

            // Replaces the image list with a new list that holds exactly this one item.
            galleryImages = arrayListOf(galleryImage)
        }
    }

    companion object {
        private val DEFAULT_ID = Int.MAX_VALUE

        fun newBuilder() = Builder()
    }
}
