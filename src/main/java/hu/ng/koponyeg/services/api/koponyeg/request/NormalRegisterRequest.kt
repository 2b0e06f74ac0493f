/*
 * Body of the registration call; each field is sent under the JSON key of its annotation.
 */
package hu.ng.koponyeg.services.api.koponyeg.request

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.request._base.BaseApiRequest

/**
 * Registration with e-mail and password.
 */
class NormalRegisterRequest : BaseApiRequest() {

    @SerializedName("email")
    var email: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("password")
    var password: String? = null
    @SerializedName("password_confirmation")
    var passwordConfirmation: String? = null
    /**
     * Never null, unlike the other fields, and false unless the caller sets it.
     */
    @SerializedName("newsletter")
    var newsletter: Boolean = false
}
