/*
 * Holds one user's profile and token data as a Room row in user_info, keyed by userID. Optional
 * profile fields are boxed so that null means not set. The has methods report whether each field
 * is present, and for text fields they treat an empty string as absent. Equality and hashing use
 * only userID.
 */
package app.model2;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.model.base.BaseEntity;

@Entity(tableName = "user_info")
public class UserInfo extends BaseEntity {

    /**
     * autoGenerate is false, so the caller must set userID before inserting. Otherwise the
     * primitive default of 0 is stored as the key.
     */
    @ColumnInfo(name = "user_id")
    @PrimaryKey(autoGenerate = false)
    private int userID;

    @Nullable
    @ColumnInfo(name = "username")
    private String username;

    @ColumnInfo(name = "email")
    private String email;

    @Nullable
    @ColumnInfo(name = "subscribed_to_newsletter")
    private Boolean subscribedToNewsletter;

    @Nullable
    @ColumnInfo(name = "place_id")
    private Integer placeID;

    @ColumnInfo(name = "token_type")
    private String tokentype;

    /**
     * A primitive long, so it can never be null and reads 0 until set.
     */
    @ColumnInfo(name = "expires_in")
    private long expiresIn;

    @ColumnInfo(name = "access_token")
    private String accessToken;

    @ColumnInfo(name = "gender")
    private Integer gender;

    @Nullable
    @ColumnInfo(name = "year_of_birth")
    private Integer yearOfBirth;

    public long getExpiresIn() {
        return expiresIn;
    }

    public Integer getGender() {
        // A null gender is reported as 0, so only hasGender can tell an unset value apart from a
        // stored 0.
        return gender != null ? gender : 0;
    }

    /**
     * May return null. Check hasSubscribedToNewsletter first before unboxing.
     */
    public Boolean getSubscribedToNewsletter() {
        return subscribedToNewsletter;
    }

    public String getTokenType() {
        return tokentype;
    }

    public int getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public Integer getYearOfBirth() {
        return yearOfBirth;
    }

    public boolean hasEmail() {
        // An empty string counts as no email, the same rule hasUsername applies.
        return email != null && !"".equals(email);
    }

    public boolean hasGender() {
        return gender != null;
    }

    /**
     * Room's Ignore sits on this helper method only. The place_id column is still stored.
     */
    @Ignore
    public boolean hasPlaceID() {
        return placeID != null;
    }

    @Ignore
    public boolean hasSubscribedToNewsletter() {
        return subscribedToNewsletter != null;
    }

    public boolean hasUsername() {
        return username != null && !"".equals(username);
    }

    public boolean hasYearOfBirth() {
        return yearOfBirth != null;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    @Override
    public boolean equals(Object obj) {
        // Only userID is compared. hashCode is derived from userID to match.
        return obj != null
                && obj instanceof UserInfo
                && this.userID == ((UserInfo) obj).userID;
    }

    @Override
    public int hashCode() {
        // Returns userID itself, matching equals, which compares userID alone.
        return userID;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setPlaceID(Integer placeID) {
        this.placeID = placeID;
    }

    public Integer getPlaceID() {
        return placeID;
    }

    public void setSubscribedToNewsletter(Boolean subscribedToNewsletter) {
        this.subscribedToNewsletter = subscribedToNewsletter;
    }

    public void setTokenType(String tokentype) {
        this.tokentype = tokentype;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setYearOfBirth(Integer yearOfBirth) {
        this.yearOfBirth = yearOfBirth;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email;
    }
}
