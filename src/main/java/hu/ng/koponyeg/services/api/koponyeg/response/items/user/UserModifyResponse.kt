/*
 * Parses the reply to a profile update into id, type, and the same profile attributes that the
 * password change reply uses.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.user

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.attributes.UserInfoAttributes

class UserModifyResponse : BaseApiResponse()
{
    @SerializedName("attributes")
    val attributes: UserInfoAttributes? = null

    @SerializedName("id")
    val id: Int? = null

    @SerializedName("type")
    val type: String? = null


    /**
     * True once attributes are parsed, whatever they contain.
     */
    val hasAttributes: Boolean
        get() = attributes != null
}
