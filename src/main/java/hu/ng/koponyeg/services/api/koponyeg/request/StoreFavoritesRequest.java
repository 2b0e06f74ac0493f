/*
 * Sends the list of favourite place IDs under the hyphenated JSON key "place-ids".
 */
package hu.ng.koponyeg.services.api.koponyeg.request;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.request._base.BaseApiRequest;

import java.util.List;

public class StoreFavoritesRequest extends BaseApiRequest {
    @SerializedName("place-ids")
    private List<Integer> placeIDs;

    public List<Integer> getPlaceIDs() {
        return this.placeIDs;
    }

    public boolean hasPlaceIDs() {
        // Returns false for both a null list and an empty one, so an empty favourites list is
        // reported as having no IDs.
        return this.placeIDs != null && !this.placeIDs.isEmpty();
    }

    public void setPlaceIDs(List<Integer> placeIDs) {
        // Keeps the caller's list by reference, so later changes to that list show up in this
        // request.
        this.placeIDs = placeIDs;
    }
}
