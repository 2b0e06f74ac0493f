/*
 * Maps the gallery part of an API response with Gson and exposes its image list to the gallery UI
 * through GalleryData. Reading coverImage falls back to the first gallery image and stores it in
 * the backing field, so hasCoverImage is true whenever a cover was sent or the list is non-empty.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

import app.ui.gallery.manager.GalleryData

open class GalleryAttributes : BaseApiResponse(), GalleryData
{

    /** public variables **/
    open val hasCoverImage: Boolean
        get() = coverImage != null

    // kiválasztja az első képet coverImage-nak, ha nincs beállítva
    @SerializedName("cover_image")
    open var coverImage: GalleryItem? = null
        get() = field ?: this.galleryImages?.let { it.firstOrNull() }?.also { field = it }

    /** public val(ues) **/
    open val hasTitle: Boolean
        get() = this.title != null && this.title != ""
    open val hasImages: Boolean
        get() = this.galleryImageSize > 0
    // A null list counts as zero images, so hasImages is false for both a null and an empty list.
    open val galleryImageSize: Int
        get() = this.galleryImages?.size ?: 0
    open val firstOrNull get() = this.galleryImages?.firstOrNull()

    /** public var(iable)s **/
    // id
    open var id: Int = 0
    @SerializedName("title")
    open var title: String? = null
    // gallery_images
    @SerializedName("gallery_images")
    override var galleryImages: List<GalleryItem>? = null

}
