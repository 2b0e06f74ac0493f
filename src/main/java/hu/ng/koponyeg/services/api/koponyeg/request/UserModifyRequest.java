/*
 * Carries changes to a user's profile: name, gender, place, year of birth and newsletter
 * subscription. Every field is boxed and starts at null, so only the fields a caller sets take a
 * value. The newsletter flag is stored as 1 or 0 and read back as a boolean.
 */
package hu.ng.koponyeg.services.api.koponyeg.request;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.request._base.BaseApiRequest;

/**
 * Useradatok módosítása.
 */
public class UserModifyRequest extends BaseApiRequest {
    @SerializedName("name")
    private String userName;

    @SerializedName("gender")
    private Integer gender;

    @SerializedName("place_id")
    private Integer placeID;

    @SerializedName("year_of_birth")
    private Integer yearOfBirth;

    @SerializedName("subscribed_to_newsletter")
    private Integer subscribedToNewsletter;

    {
        // Starts every field at null, so a fresh request carries no profile changes until a setter
        // is called.
        this.userName             = null;
        this.gender               = null;
        this.placeID              = null;
        this.yearOfBirth          = null;
        this.subscribedToNewsletter = null;
    }

    public Integer getGender() {
        return this.gender;
    }

    public Integer getPlaceID() {
        return this.placeID;
    }

    public boolean getSubscribedToNewsletter() {
        // True only when the stored value is exactly 1; null, 0 or any other number reads as
        // false, so an unset flag cannot be told apart from an unsubscribe here.
        return (this.subscribedToNewsletter != null && this.subscribedToNewsletter == 1);
    }

    public String getUserName() {
        return this.userName;
    }

    public Integer getYearOfBirth() {
        return this.yearOfBirth;
    }

    public boolean hasPlaceID() {
        // Only the place ID has a presence check; callers must test the other getters' results for
        // null themselves.
        return this.placeID != null;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setPlaceID(@Nullable Integer placeID) {
        // Passing null clears a place that was set earlier, so hasPlaceID becomes false again.
        this.placeID = placeID;
    }

    public void setSubscribedToNewsletter(boolean subscribed) {
        // Stored as an integer, so true becomes 1 and false becomes 0, the values
        // getSubscribedToNewsletter reads back.
        this.subscribedToNewsletter = subscribed ? 1 : 0;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setYearOfBirth(Integer yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }
}
