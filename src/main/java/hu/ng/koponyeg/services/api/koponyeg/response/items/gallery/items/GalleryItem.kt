/*
 * Holds one gallery image as mapped by Gson. The flags treat null and empty text as absent, and
 * URLUtil.isValidUrl decides the URL flags, so a malformed or null URL reads as missing.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items

import android.webkit.URLUtil

import androidx.annotation.VisibleForTesting

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

class GalleryItem : BaseApiResponse
{

    /** public variables **/
    val hasTitle: Boolean
        get() = this.title != null && this.title != ""
    val hasDescription: Boolean
        get() = this.description != null && this.description != ""
    val hasUrl: Boolean
        get() = URLUtil.isValidUrl(this.url)
    val hasThumbnailUrl: Boolean
        get() = URLUtil.isValidUrl(this.thumbnailUrl)

    /** public var(iable)s **/
    // title
    @SerializedName("title")
    var title: String? = null
    // description
    @SerializedName("description")
    var description: String? = null
    // url
    @SerializedName("url")
    var url: String? = null
    // thumbnail_url
    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null

    /** public constructor(ok) **/
    constructor() : super()

    // Builds an item with only the two URLs set, leaving title and description null, so hasTitle
    // and hasDescription are false.
    @VisibleForTesting
    constructor(url: String?, thumbnailUrl: String?) : this()
    {
        this.url = url
        this.thumbnailUrl = thumbnailUrl
    }

}
