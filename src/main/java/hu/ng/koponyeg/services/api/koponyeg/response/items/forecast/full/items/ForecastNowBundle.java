/*
 * Holds the current conditions of a forecast, filled by Gson and stored by Realm, with the UV and
 * wind readings as nested Realm objects. Fields start as null, so a missing key stays null and the
 * has… methods report it; callers check them before the getters or the int conversion. Sky icon
 * and rainfall type stay raw strings until they are mapped to enums.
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

@NoArgsConstructor
public class ForecastNowBundle extends RealmObject implements Serializable, SkyIconImpl, RainfallTypeImpl {

    @SerializedName("sky_icon")
    @Getter
    private String skyIcon = null;
    @SerializedName("isNight")
    private Boolean isNight = null;

    @SerializedName("front_effect")
    @Getter
    private String frontEffect = null;

    @SerializedName("temperature")
    @Getter
    private Double temperature = null;
    @SerializedName("humidity")
    @Getter
    private Double humidity = null;
    @SerializedName("wind_chill")
    @Getter
    private Double windChill = null;
    @SerializedName("pressure")
    @Getter
    private Double pressure = null;

    /**
     * Read only through the deprecated hasEv and getEv.
     */
    @SerializedName("ev")
    private String ev = null;

    @SerializedName("uv")
    @Getter
    private ForecastUvBundle uv = null;

    @SerializedName("wind")
    @Getter
    private ForecastWindBundle wind = null;

    @SerializedName("rainfall_type")
    private String rainfallType = null;

    /**
     * Only null counts as absent here; an empty sky icon string still returns true.
     */
    public boolean hasSkyIcon() {
        return skyIcon != null;
    }

    public Boolean isNight() {
        return isNight;
    }

    public boolean hasFrontEffect() {
        return frontEffect != null && !"".equals(frontEffect);
    }

    public boolean hasTemperature() {
        return temperature != null;
    }

    /**
     * Unboxes the Double, so hasTemperature must be true first; 21.5 rounds to 22.
     */
    public int getTemperatureAsInt() {
        return (int) Math.round(getTemperature());
    }

    public boolean hasHumidity() {
        return humidity != null;
    }

    public boolean hasUv() {
        return uv != null;
    }

    public boolean hasWind() {
        return wind != null;
    }

    @Deprecated
    public boolean hasEv() {
        return ev != null && !"".equals(ev);
    }

    @Deprecated
    public String getEv() {
        return ev;
    }

    public boolean hasPressure() {
        return pressure != null;
    }

    public boolean hasWindChill() {
        return windChill != null;
    }

    @Override
    public int hashCode() {
        // The cast truncates toward zero, so 21.7 hashes to 21 and -3.9 to -3, while toString
        // rounds 21.7 to 22.
        return hasTemperature() ? (int) (double) this.temperature : super.hashCode();
    }

    @Override
    public String toString() {
        // Without a temperature it falls back to RealmObject's own text.
        return hasTemperature() ? StringUtils.padTwoDigits((int) Math.round(this.temperature)) :
                super.toString();
    }

    // Deletes the nested uv and wind objects before this one.
    public void clearAllFromRealm() {
        // The children are reached through this object's fields, and Realm forbids reading the
        // fields of an object once it is deleted, so they must go first; a null uv or wind is
        // skipped.
        if (uv != null) {
            uv.clearAllFromRealm();
        }
        if (wind != null) {
            wind.clearAllFromRealm();
        }
        deleteFromRealm();
    }

    @Override
    public SkyIcon getSkyIconEnum() {
        return SkyIcon.fromApiValue(skyIcon);
    }

    @Override
    public Condition getRainfallType() {
        return Condition.findByKey(rainfallType);
    }
}
