/*
 * Holds the profile fields shared by user replies. It is open so that the current-user attributes
 * can extend it with favorites. Its two helpers turn raw fields into booleans.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.user.attributes

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

open class UserInfoAttributes : BaseApiResponse()
{
    @SerializedName("created_at")
    val createdAt: String? = null

    @SerializedName("email")
    val email: String? = null

    @SerializedName("gender")
    val gender: Int? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("permissions")
    val permissions: List<String>? = null

    @SerializedName("place_id")
    val placeID: Int? = null

    @SerializedName("status")
    val status: Int? = null

    /**
     * Arrives as a number rather than a JSON boolean, so read it through isSubsribedToNewsletter.
     */
    @SerializedName("subscribed_to_newsletter")
    val subscribedToNewsletter: Int? = null

    @SerializedName("updated_at")
    val updatedAt: String? = null

    @SerializedName("year_of_birth")
    val yearOfBirth: Int? = null

    val hasPlaceID: Boolean
        get() = placeID != null

    /**
     * Only the value 1 means subscribed; 0, 2 or null all give false.
     */
    val isSubsribedToNewsletter: Boolean
        get()
        {
            return this.subscribedToNewsletter == 1
        }

}
