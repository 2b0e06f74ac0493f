/*
 * Carries the pivot of a favorite place, a place ID paired with a user ID, which Gson fills and
 * callers only read and test for presence.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.favorite.items

import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

class PivotBundle : BaseApiResponse() {
    @SerializedName("place_id")
    var placeID: Int? = null
        private set
    val hasPlaceID get() = placeID != null

    @SerializedName("user_id")
    var userID: Int? = null
        private set
    val hasUserID get() = userID != null
}
