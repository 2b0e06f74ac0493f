/*
 * Represents one gallery item from the API, with an id, a type string and nested attributes. Gson
 * sets the fields and callers read them through private-setter properties, checking presence with
 * the has… flags, where an empty type counts as missing.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.gallery

import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items.GalleryAttributes

class GalleryResponse: BaseApiResponse() {
    @SerializedName("attributes")
    var attributes: GalleryAttributes? = null
        private set
    val hasAttributes get() = attributes != null

    @SerializedName("id")
    var id: Int? = null
        private set
    val hasID get() = id != null

    @SerializedName("type")
    var type: String? = null
        private set
    val hasType get() = type != null && type != ""
}
