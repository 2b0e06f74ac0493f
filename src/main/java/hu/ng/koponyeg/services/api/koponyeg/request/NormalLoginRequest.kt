/*
 * Holds login credentials for Gson. hasEmail and hasPassword are true only for a non-null,
 * non-empty value, and they have no backing field, so they are not serialized.
 */
package hu.ng.koponyeg.services.api.koponyeg.request

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.request._base.BaseApiRequest

class NormalLoginRequest : BaseApiRequest() {

    @SerializedName("email")
    var email: String? = null
    @SerializedName("password")
    var password: String? = null

    val hasEmail: Boolean
        get() = null != email && "" != email

    val hasPassword: Boolean
        get() = null != password && "" != password
}
