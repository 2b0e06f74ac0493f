/*
 * Holds the result of a push registration call as parsed from JSON; nullable fields stay null when
 * a key is missing, and the has-properties report which ones arrived.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.push.register

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.push.register.item.PushRegisterAttributes

class PushRegisterResponse : BaseApiResponse()
{
    @SerializedName("attributes")
    val attributes: PushRegisterAttributes? = null

    @SerializedName("id")
    val id: Int? = null

    @SerializedName("token")
    val token: String? = null

    val hasAttributes: Boolean
        get() = attributes != null

    val hasID: Boolean
        get() = id != null

    /**
     * An empty token string counts as absent, the same as null.
     */
    val hasToken: Boolean
        get() = token != null && "" != token
}
