/*
 * When clicked, opens the cover image in the gallery, using the response name as title, its
 * creation time as description and its image URL; a null response gives all-null fields, and no
 * thumbnail is ever set.
 */
package hu.ng.koponyeg.fragment

import android.view.View

import hu.ng.koponyeg.activity.GalleryActivity
import hu.ng.koponyeg.modul.koponyeg.gallery.SingleGalleryImage
import hu.ng.koponyeg.services.api.koponyeg.response.items.mbm.MinuteByMinuteResponse

class ImageClickListener(private val response: MinuteByMinuteResponse?) : View.OnClickListener {
    override fun onClick(view: View) {
        val galleryImage = SingleGalleryImage.newBuilder()
                .withTitle(response?.name)
                .withDescription(response?.createdAt)
                .withUrl(response?.imageUrl)
                .withThumbnailUrl(null)
                .build()

        GalleryActivity.startForImage(view.context, galleryImage)
    }
}
