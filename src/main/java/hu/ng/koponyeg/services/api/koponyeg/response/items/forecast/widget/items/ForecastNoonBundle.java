/*
 * Holds the noon slot of the widget forecast: a temperature and a sky icon code parsed from JSON
 * and kept as a Realm row. Through ForecastData it reports Types.NOON and the day drawable of its
 * SkyIcon. Unlike the other slots, it bases hashCode and toString on the temperature when one is
 * present, and otherwise falls back to the inherited versions.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.response.impl.SkyIconImpl;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.ForecastWidgetResponse.Types;

import app.model.SkyIcon;
import widget.forecast.ForecastData;
import app.util2.StringUtils;

import app.realm.proxy.ForecastNoonRealmInterface;

import io.realm.RealmObject;

import java.io.Serializable;

public class ForecastNoonBundle extends RealmObject implements Serializable, SkyIconImpl, ForecastData, ForecastNoonRealmInterface {
    @SerializedName("temperature")
    private Double temperature;
    @SerializedName("sky_icon")
    private String skyIcon;

    public String getSkyIcon() {
        return realmGet$skyIcon();
    }

    @Override
    public Double getTemperature() {
        return realmGet$temperature();
    }

    /**
     * Rounds half up, so 14.5 becomes 15. Call this only after hasTemperature returns true,
     * because unboxing a null Double throws NullPointerException.
     */
    public Integer getTemperatureAsInt() {
        return (int) Math.round(getTemperature());
    }

    public boolean hasSkyIcon() {
        return realmGet$skyIcon() != null && !"".equals(realmGet$skyIcon());
    }

    public boolean hasTemperature() {
        return realmGet$temperature() != null;
    }

    public void clearAllFromRealm() {
        deleteFromRealm();
    }

    @Override
    public final int getType() {
        return Types.NOON;
    }

    public ForecastNoonBundle() {
        realmSet$skyIcon(null);
        realmSet$temperature(null);
        skyIconMap = null;
    }

    private transient SkyIcon skyIconMap;

    /**
     * Resolves the code lazily and keeps any non-null result. A code that maps to nothing is
     * looked up again on each call.
     */
    @Override
    public SkyIcon getSkyIconEnum() {
        return null == skyIconMap ? (skyIconMap = SkyIcon.fromApiValue(realmGet$skyIcon())) : skyIconMap;
    }

    /**
     * Noon uses the day drawable, the same as morning.
     */
    @Override
    public Integer getForecastIcon() {
        SkyIcon icon = getSkyIconEnum();
        return null == icon ? null : icon.getDayIconRes();
    }

    /**
     * With a temperature, the hash is that temperature truncated toward zero: 21.7 gives 21 and
     * -3.9 gives -3. Two bundles whose temperatures have the same integer part therefore share a
     * hash.
     */
    @Override
    public int hashCode() {
        return hasTemperature() ? realmGet$temperature().intValue() : super.hashCode();
    }

    /**
     * Rounds rather than truncates, unlike hashCode: 7.6 becomes 8, which is then passed to
     * StringUtils.padTwoDigits. Without a temperature it falls back to the inherited text.
     */
    @Override
    public String toString() {
        return hasTemperature() ? StringUtils.padTwoDigits((int) Math.round(realmGet$temperature().doubleValue())) : super.toString();
    }

    @Override
    public String realmGet$skyIcon() {
        return skyIcon;
    }

    @Override
    public void realmSet$skyIcon(String skyIcon) {
        this.skyIcon = skyIcon;
    }

    @Override
    public Double realmGet$temperature() {
        return temperature;
    }

    @Override
    public void realmSet$temperature(Double temperature) {
        this.temperature = temperature;
    }
}
