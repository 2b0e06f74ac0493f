/*
 * Holds the relationships block of an own observation, where the image, the city and the user each
 * arrive wrapped in an ApiResponseBundle with metadata. The getters unwrap the data of each
 * bundle, but their checks differ. getImage unwraps with no guard, getPlace is cached on first
 * read, and getUser goes through hasUserItem, which needs both a bundle and hasData().
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.own

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.ApiResponseBundle
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response._base.meta._base.BaseMetaResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.own.items.ImageItem
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.own.items.PlaceItem
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.own.items.UserItem

class OwnObservationRelationship : BaseApiResponse() {

    // SERVER

    @SerializedName(value = "image")
    private val image : ApiResponseBundle<ImageItem, BaseMetaResponse>? = null

    @SerializedName(value = "city")
    private val place : ApiResponseBundle<PlaceItem, BaseMetaResponse>? = null

    @SerializedName(value = "user")
    private val user : ApiResponseBundle<UserItem, BaseMetaResponse>? = null


    // COMPUTED

    val getImage : ImageItem
        get() = image!!.data

    /**
     * Cached on first read and null when the city key is missing. Unlike hasPlace, it does not
     * look at hasData().
     */
    val getPlace : PlaceItem? by lazy { place?.data }

    val getUser : UserItem?
        get() = if (hasUserItem) {
            user!!.data
        } else {
            null
        }

    /**
     * Because user is a val, the smart cast after the null check lets hasData() be called without
     * a safe call.
     */
    private val hasUserItem : Boolean
        get() = if (user != null) {
            user.hasData()
        } else {
            false
        }

    /**
     * getImage applies !! to the bundle and throws when the image key was missing, so this flag
     * should be checked before calling it.
     */
    val hasImage : Boolean
        get() = image?.hasData() ?: false

    val hasPlace : Boolean
        get() = place?.hasData() ?: false

    /**
     * True only when hasUserItem holds and the unwrapped data is not null.
     */
    val hasUser : Boolean
        get() = getUser != null

}
