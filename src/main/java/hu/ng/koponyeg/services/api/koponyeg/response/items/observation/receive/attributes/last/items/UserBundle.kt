/*
 * Holds the user nested in an observation, with an id and a name read by Gson. Each is null when
 * absent, and the flags also treat an empty name as missing.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.last.items

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

class UserBundle : BaseApiResponse() {

    @SerializedName(value = "id")
    val id: Int? = null

    @SerializedName(value = "name")
    val name: String? = null

    val hasID: Boolean
        get() = id != null

    val hasName: Boolean
        get() = name != null && name != ""

}
