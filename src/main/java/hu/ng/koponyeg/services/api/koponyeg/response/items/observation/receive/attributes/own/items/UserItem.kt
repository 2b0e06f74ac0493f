/*
 * Gson model for a user whose id sits at the top level and whose email, gender, name and year of
 * birth sit under a nested "attributes" object. Each getter reads through that object and returns
 * null when the object or the field is missing.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.own.items

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

class UserItem : BaseApiResponse() {

    @SerializedName("attributes")
    private var attributes: Attributes? = null

    @SerializedName("id")
    private var id: Int? = null

    @SerializedName("type")
    private var type: String? = null

    fun getEmail(): String? {
        return attributes?.email
    }

    fun getGender(): Int? {
        return attributes?.gender
    }

    fun getId(): Int? {
        return id
    }

    fun getName(): String? {
        return attributes?.name
    }

    fun getYearOfBirth(): Int? {
        return attributes?.yearOfBirth
    }

    /**
     * Fields are internal with private setters, so the outer getters can read them while only
     * Gson, through reflection, fills them.
     */
    class Attributes : BaseApiResponse() {

        @SerializedName("email")
        internal var email: String? = null
            private set

        @SerializedName("gender")
        internal var gender: Int? = null
            private set

        @SerializedName("name")
        internal var name: String? = null
            private set

        @SerializedName("year_of_birth")
        internal var yearOfBirth: Int? = null
            private set

    }

}
