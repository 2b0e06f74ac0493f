/*
 * Wraps a temporary image result for the ResponseHolder contract. The image details sit in
 * attributes, and this response never carries metadata.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.temporary_image

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta._base.BaseMetaResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.temporary_image.item.TemporaryImageBundle

import app.api.meta.ResponseHolder

class TemporaryImageResponse : BaseApiResponse(), ResponseHolder<BaseMetaResponse>
{
    @SerializedName("attributes")
    val attributes: TemporaryImageBundle? = null

    @SerializedName("id")
    val id: Int? = null

    @SerializedName("type")
    val type: String? = null

    /**
     * Always null; the Nothing? type means no metadata object can be stored here.
     */
    override val meta: Nothing?
        get() = null


    /**
     * Data counts as present once the attributes object is parsed, even if its own fields are
     * empty.
     */
    override fun hasData(): Boolean
    {
        return attributes != null
    }

    /**
     * Kept false to match meta, which is always null.
     */
    override fun hasMeta(): Boolean
    {
        return false
    }


}
