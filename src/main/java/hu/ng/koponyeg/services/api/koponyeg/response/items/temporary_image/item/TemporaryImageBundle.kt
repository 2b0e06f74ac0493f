/*
 * Holds the timestamps and path of a temporary image. Each has-property treats both null and an
 * empty string as missing, so callers can test a field before they use it.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.temporary_image.item

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

class TemporaryImageBundle : BaseApiResponse()
{
    @SerializedName("created_at")
    val createdAt: String? = null

    @SerializedName("path")
    val path: String? = null

    @SerializedName("updated_at")
    val updatedAt: String? = null

    val hasCreatedAt: Boolean
        get() = createdAt != null && "" != createdAt

    val hasPath: Boolean
        get() = path != null && "" != path

    val hasUpdatedAt: Boolean
        get() = updatedAt != null && "" != updatedAt
}
