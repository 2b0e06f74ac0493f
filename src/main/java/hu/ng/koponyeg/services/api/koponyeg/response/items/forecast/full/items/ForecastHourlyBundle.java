/*
 * Holds one hour of a forecast, filled by Gson from the key named on each field and stored by
 * Realm. Each field starts as null, so a key missing from the response stays null and the matching
 * has… check reports it. Sky icon and rainfall type stay raw strings until the SkyIconImpl and
 * RainfallTypeImpl methods map them to enums.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.response.impl.RainfallTypeImpl;
import hu.ng.koponyeg.services.api.koponyeg.response.impl.SkyIconImpl;

import app.model.Condition;
import app.model.SkyIcon;
import app.util2.StringUtils;

import io.realm.RealmObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public class ForecastHourlyBundle extends RealmObject implements Serializable, SkyIconImpl, RainfallTypeImpl {

    @SerializedName("hour")
    @Getter
    private Integer hour = null;

    @SerializedName("temperature")
    @Getter
    private Double temperature = null;
    @SerializedName("rain")
    @Getter
    private Double rain = null;
    @SerializedName("rain_percent")
    @Getter
    private Double rainPercent = null;
    @SerializedName("sky_icon")
    @Getter
    private String skyIcon = null;
    @SerializedName("rainfall_type")
    private String rainfallType = null;
    @SerializedName("isNight")
    private Boolean isNight = null;

    /**
     * Has no serialized name, so Gson never fills it; callers set it.
     */
    @Getter
    @Setter
    private Integer position = null;

    public boolean hasHour() {
        return hour != null;
    }

    public boolean hasTemperature() {
        return temperature != null;
    }

    /**
     * Callers check hasTemperature first, since the Double is unboxed; Math.round turns 7.5 into 8
     * and -7.5 into -7.
     */
    public int getTemperatureAsInt() {
        return (int) Math.round(getTemperature());
    }

    public boolean hasRain() {
        return rain != null;
    }

    public boolean hasSkyIcon() {
        return skyIcon != null && !"".equals(skyIcon);
    }

    /**
     * Returns three states: true, false, or null when the response had no isNight key.
     */
    public Boolean isNight() {
        return isNight;
    }

    @Override
    public SkyIcon getSkyIconEnum() {
        return SkyIcon.fromApiValue(skyIcon);
    }

    @Override
    public Condition getRainfallType() {
        return Condition.findByKey(rainfallType);
    }

    @Override
    public int hashCode() {
        // The hour itself is the hash when present, so hour 14 hashes to 14.
        return hasHour() ? this.hour : super.hashCode();
    }

    @Override
    public String toString() {
        return StringUtils.padTwoDigits(this.hour) + " - " +
                StringUtils.padTwoDigits((int) Math.round(this.temperature));
    }
}
