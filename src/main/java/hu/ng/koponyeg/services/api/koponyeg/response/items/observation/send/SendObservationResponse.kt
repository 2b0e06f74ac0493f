/*
 * Gson model for the reply to a sent observation: an id, a type and an "attributes" object parsed
 * into SendObservationBundle, exposed through ResponseHolder.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.observation.send

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta._base.BaseMetaResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.send.items.SendObservationBundle

import app.api.meta.ResponseHolder

class SendObservationResponse : BaseApiResponse(), ResponseHolder<BaseMetaResponse> {

    @SerializedName("attributes")
    private var attribute: SendObservationBundle? = null

    @SerializedName("id")
    private var id: Int? = null

    @SerializedName("type")
    private var type: String? = null

    fun getAttribute(): SendObservationBundle? {
        return attribute
    }

    fun getId(): Int? {
        return id
    }

    /**
     * Typed as Nothing?, so it can only ever be null; together with hasMeta returning false, this
     * reply carries no meta block.
     */
    override val meta: Nothing?
        get() = null

    fun getType(): String? {
        return type
    }

    /**
     * True only when the "attributes" object was parsed; id and type are not checked.
     */
    override fun hasData(): Boolean {
        return attribute != null
    }

    override fun hasMeta(): Boolean {
        return false
    }
}
