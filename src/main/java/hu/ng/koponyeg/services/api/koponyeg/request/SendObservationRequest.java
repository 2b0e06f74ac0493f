/*
 * Collects the data for submitting an observation: user and city IDs, sky icon, wind, rounded
 * temperature, temporary image ID, coordinates and an enter-game flag. Every serialized field is a
 * boxed type, so null means unset and the has* methods test for null, or for an empty string on
 * the text fields. Each instance also gets a random request ID that stays on the object and is
 * never serialized. clearAll and resetLocation let one instance be reused, emptied fully or only
 * of its coordinates.
 */
package hu.ng.koponyeg.services.api.koponyeg.request;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.request._base.BaseApiRequest;
import hu.ng.koponyeg.services.api.koponyeg.response.impl.SkyIconImpl;
import hu.ng.koponyeg.services.api.koponyeg.response.impl.WindVelocityImpl;

import app.model.SkyIcon;
import app.model.WindVelocity;
import app.util2.RandomUtils;

/**
 * Egy észlelés beküldéséhez szükséges adatok.
 */
public class SendObservationRequest extends BaseApiRequest implements SkyIconImpl, WindVelocityImpl {
    @SerializedName("user_id")
    private Integer userID;

    @SerializedName("city_id")
    private Integer cityID;

    @SerializedName("sky_icon")
    private String skyIcon;

    @SerializedName("wind_velocity")
    private String windVelocity;

    @SerializedName("temperature")
    private Integer temperature;

    @SerializedName("temporary_image_id")
    private Integer temporaryImageID;

    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("longitude")
    private Double longitude;

    @SerializedName(value = "enter_game")
    private Integer enterGame;

    /**
     * Made once per instance when the object is built and never changed; transient, so Gson leaves
     * it out of the JSON and it only identifies the request inside the app.
     */
    private final transient String requestID = RandomUtils.randomString(5, true);

    public void clearAll() {
        // Resets all serialized fields but leaves the request ID as it is; the user ID is set to 0
        // while every other field becomes null.
        this.userID           = 0;
        this.cityID           = null;
        this.skyIcon          = null;
        this.windVelocity      = null;
        this.temperature       = null;
        this.temporaryImageID  = null;
        this.latitude          = null;
        this.longitude         = null;
        this.enterGame         = null;
    }

    public Integer getCityID() {
        return this.cityID;
    }

    public String getRequestID() {
        return this.requestID;
    }

    public String getSkyIcon() {
        return this.skyIcon;
    }

    @Override
    public SkyIcon getSkyIconEnum() {
        // Converts the stored string on each read, so the result follows whichever setSkyIcon
        // overload was used last.
        return SkyIcon.fromApiValue(this.skyIcon);
    }

    public Integer getTemperature() {
        return this.temperature;
    }

    public Integer getTemporaryImageID() {
        return this.temporaryImageID;
    }

    public Integer getUserID() {
        return this.userID;
    }

    public String getWindVelocity() {
        return this.windVelocity;
    }

    @Override
    public WindVelocity getWindVelocityMap() {
        return WindVelocity.fromApiValue(this.windVelocity);
    }

    public boolean hasCityID() {
        return this.cityID != null;
    }

    public boolean hasSkyIcon() {
        return this.skyIcon != null && !"".equals(this.skyIcon);
    }

    public boolean hasTemperature() {
        return this.temperature != null;
    }

    public boolean hasTemporaryImageID() {
        return this.temporaryImageID != null;
    }

    public boolean hasWindVelocity() {
        return this.windVelocity != null && !"".equals(this.windVelocity);
    }

    public void resetLocation() {
        // Clears only the coordinates and keeps the rest of the observation, unlike clearAll.
        this.latitude  = null;
        this.longitude = null;
    }

    public void setCityID(Integer cityID) {
        this.cityID = cityID;
    }

    public void setEnterGame(boolean value) {
        // Maps the flag to an integer, so true is stored as 1 and false as 0.
        this.enterGame = value ? 1 : 0;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @VisibleForTesting
    public void setSkyIcon(String skyIcon) {
        this.skyIcon = skyIcon;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    public void setTemporaryImageID(Integer temporaryImageID) {
        this.temporaryImageID = temporaryImageID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public void setWindVelocity(String windVelocity) {
        this.windVelocity = windVelocity;
    }

    public void setSkyIcon(@NonNull SkyIcon icon) {
        // The icon must not be null, since its API value is read directly with no null check.
        this.skyIcon = icon.getApiValue();
    }
}
