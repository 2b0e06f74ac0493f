/*
 * Holds the token data returned by login. Each has-property checks one field, and the two text
 * fields treat an empty string like null.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.user

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

class LoginResponse : BaseApiResponse()
{
    @SerializedName("access_token")
    val accessToken: String? = null

    @SerializedName("expires_in")
    val expiresIn: Long? = null

    @SerializedName("token_type")
    val tokenType: String? = null

    val hasAccessToken: Boolean
        get() = accessToken != null && "" != accessToken

    /**
     * Zero still counts as present; only null is rejected.
     */
    val hasExpiresIn: Boolean
        get() = expiresIn != null

    val hasTokenType: Boolean
        get() = tokenType != null && "" != tokenType
}
