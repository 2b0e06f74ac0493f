/*
 * Adds the user's favorite places to the shared profile fields, and derives the places' ids and
 * whether any places exist.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.user.attributes

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response.items.favorite.FavoritePlaces

class UserMeAttribute(
        @SerializedName("favorite_places")
        val favoritePlaces: List<FavoritePlaces>? = null) : UserInfoAttributes()
{

    /**
     * Maps each place to its id and keeps nulls in place. For example, places with ids 5 and null
     * give [5, null], and a missing list gives null.
     */
    val favoritePlaceIDs: List<Int?>?
        get()
        {
            val result = this.favoritePlaces?.map()
            {
                return@map it.id
            }?.toList()

            return result
        }

    /**
     * False for both a missing list and an empty one.
     */
    val hasFavorites: Boolean
        get() = this.favoritePlaces != null && this.favoritePlaces.isNotEmpty()
}
