/*
 * Parses the current-user reply: id, type, and an attributes object that extends the shared
 * profile fields with favorite places.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.user

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.attributes.UserMeAttribute

class UserMeResponse : BaseApiResponse()
{
    @SerializedName("attributes")
    val attributes: UserMeAttribute? = null

    @SerializedName("id")
    val id: Int? = null

    @SerializedName("type")
    val type: String? = null

    val hasAttribute: Boolean
        get() = attributes != null

    val hasType: Boolean
        get() = type != null && "" != type

    /**
     * Reads the id field; an id of zero still counts as present.
     */
    val hasUserID: Boolean
        get() = id != null
}
