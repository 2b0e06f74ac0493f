/*
 * Body of the password change call; the annotations give each field its JSON key.
 */
package hu.ng.koponyeg.services.api.koponyeg.request

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.request._base.BaseApiRequest

/**
 * Password change of the logged-in user; the confirmation repeats the new password.
 */
class ChangePasswordRequest : BaseApiRequest() {

    /**
     * Checked by the server: the account test gets an error answer for a wrong one.
     */
    @SerializedName("current_password")
    var currentPassword: String? = null
    @SerializedName("new_password")
    var newPassword: String? = null
    @SerializedName("new_password_confirmation")
    var newPasswordConfirmation: String? = null
}
