/*
 * Describes one weather observation: user, city, sky icon, wind, temperature and an uploaded
 * temporary image ID. Sky icon and wind are kept as API strings and turned into model values only
 * on read, through SkyIcon.fromApiValue and WindVelocity.fromApiValue. The has* methods tell
 * callers which fields were actually filled before they read them.
 */
package hu.ng.koponyeg.services.api.koponyeg.request;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.request._base.BaseApiRequest;
import hu.ng.koponyeg.services.api.koponyeg.response.impl.SkyIconImpl;
import hu.ng.koponyeg.services.api.koponyeg.response.impl.WindVelocityImpl;

import app.model.SkyIcon;
import app.model.WindVelocity;

/**
 * Egy észlelés adatai.
 */
public class ObservationRequest extends BaseApiRequest implements SkyIconImpl, WindVelocityImpl {
    @SerializedName("user_id")
    private String userID;

    @SerializedName("city_id")
    private int cityID;

    @SerializedName("sky_icon")
    private String skyIcon;

    @SerializedName("wind_velocity")
    private String windVelocity;

    @SerializedName("temperature")
    private Double temperature;

    @SerializedName("temporary_image_id")
    private int temporaryImageID;

    {
        // The int fields cannot be null, so -1 marks them as unset; hasCityID and
        // hasTemporaryImageID test for exactly this value, and the object fields start at null.
        this.userID      = null;
        this.cityID      = -1;
        this.skyIcon     = null;
        this.windVelocity = null;
        this.temperature  = null;
        this.temporaryImageID = -1;
    }

    public int getCityID() {
        return this.cityID;
    }

    public String getSkyIcon() {
        return this.skyIcon;
    }

    @Override
    public SkyIcon getSkyIconEnum() {
        // Converts the stored API string on each call rather than caching an enum, so it always
        // matches the latest setSkyIcon.
        return SkyIcon.fromApiValue(this.skyIcon);
    }

    public Double getTemperature() {
        return this.temperature;
    }

    public int getTemperatureAsInt() {
        // A hőmérsékletet egész számra kerekítjük.
        return (int) Math.round(this.getTemperature());
    }

    public int getTemporaryImageID() {
        return this.temporaryImageID;
    }

    public String getUserID() {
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
        // A real city ID of -1 would also read as unset here.
        return this.cityID != -1;
    }

    public boolean hasSkyIcon() {
        // Both null and "" count as no icon, so an empty API value is treated as missing.
        return this.skyIcon != null && !"".equals(this.skyIcon);
    }

    public boolean hasTemperature() {
        return this.temperature != null;
    }

    public boolean hasTemporaryImageID() {
        return this.temporaryImageID != -1;
    }

    public boolean hasUserID() {
        return this.userID != null && !"".equals(this.userID);
    }

    public boolean hasWindVelocity() {
        return this.windVelocity != null && !"".equals(this.windVelocity);
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public void setSkyIcon(SkyIcon icon) {
        // Stores the icon's API value so it serializes as a string, and a null icon clears the
        // field.
        this.skyIcon = (icon != null) ? icon.getApiValue() : null;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public void setTemporaryImageID(int temporaryImageID) {
        this.temporaryImageID = temporaryImageID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setWindVelocity(String windVelocity) {
        this.windVelocity = windVelocity;
    }
}
