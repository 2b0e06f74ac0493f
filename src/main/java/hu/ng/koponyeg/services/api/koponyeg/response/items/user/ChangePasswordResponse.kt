/*
 * Parses the reply to a password change into the user's id, type and profile attributes. It also
 * reports whether the attributes and a non-empty type arrived.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.user

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.attributes.UserInfoAttributes

class ChangePasswordResponse : BaseApiResponse()
{
    @SerializedName("attributes")
    val attributes: UserInfoAttributes? = null

    @SerializedName("id")
    val id: Int? = null

    @SerializedName("type")
    val type: String? = null


    /**
     * Only checks that the object exists; its own fields may still be null.
     */
    val hasAttributes: Boolean
        get() = attributes != null

    val hasType: Boolean
        get() = type != null && "" != type
}
