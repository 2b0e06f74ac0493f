/*
 * Gson model for an image object that nests its fields under a "data" object, which holds an id, a
 * type and an "attributes" object with file details and links. ImageItem exposes the attributes
 * and id through null-safe getters, so callers never reach Data directly. getHasAttributes is the
 * check to make before reading getAttributes. Attributes checks its two link strings with URLUtil
 * on each call, not at parse time.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.own.items

import android.webkit.URLUtil

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

class ImageItem : BaseApiResponse() {

    @SerializedName("data")
    private var data: Data? = null

    fun getAttributes(): Attributes? {
        return data?.attributes
    }

    /**
     * False when the "data" object or its nested "attributes" object was absent or null in the
     * JSON.
     */
    fun getHasAttributes(): Boolean {
        return (data != null) && (data?.attributes != null)
    }

    fun getId(): Int? {
        return data?.id
    }

    class Attributes : BaseApiResponse() {

        @SerializedName("created_at")
        var createdAt: String? = null
            private set

        @SerializedName("file_name")
        var fileName: String? = null
            private set

        @SerializedName("mime_type")
        var mimeType: String? = null
            private set

        @SerializedName("name")
        var name: String? = null
            private set

        @SerializedName("size")
        var size: Int? = null
            private set

        @SerializedName("thumbnail_url")
        var thumbnailUrl: String? = null
            private set

        @SerializedName("updated_at")
        var updatedAt: String? = null
            private set

        @SerializedName("url")
        var url: String? = null
            private set

        /**
         * URLUtil.isValidUrl returns false for a null or empty string, so a missing thumbnail_url
         * gives false instead of throwing.
         */
        fun getHasThumbnailUrl(): Boolean {
            return URLUtil.isValidUrl(thumbnailUrl)
        }

        fun getHasUrl(): Boolean {
            return URLUtil.isValidUrl(url)
        }

    }

    class Data : BaseApiResponse() {

        @SerializedName("attributes")
        internal var attributes: Attributes? = null
            private set

        @SerializedName("id")
        internal var id: Int? = null
            private set

        @SerializedName("type")
        internal var type: String? = null
            private set

    }


}
