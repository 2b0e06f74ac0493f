/*
 * Holds the morning slot of the widget forecast: a temperature and a sky icon code read from JSON
 * and kept as a Realm row linked from the widget response. Through ForecastData it reports
 * Types.MORNING and the day drawable of its SkyIcon. The icon code is resolved lazily and cached
 * in a transient field.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.response.impl.SkyIconImpl;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.ForecastWidgetResponse.Types;

import app.model.SkyIcon;
import widget.forecast.ForecastData;

import app.realm.proxy.MorningBundleProxy;

import io.realm.RealmObject;

import java.io.Serializable;

public class ForecastMorningBundle extends RealmObject implements Serializable, SkyIconImpl, ForecastData, MorningBundleProxy {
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
     * Math.round rounds half up: 9.5 becomes 10 and -0.5 becomes 0. A null temperature throws on
     * unboxing, so check hasTemperature before calling this.
     */
    public Integer getTemperatureAsInt() {
        return (int) Math.round(getTemperature());
    }

    /**
     * Both a null and an empty code mean there is no icon to show.
     */
    public boolean hasSkyIcon() {
        return realmGet$skyIcon() != null && !"".equals(realmGet$skyIcon());
    }

    public boolean hasTemperature() {
        return realmGet$temperature() != null;
    }

    /**
     * This row links to no other rows, so deleting itself is enough.
     */
    public void clearAllFromRealm() {
        deleteFromRealm();
    }

    @Override
    public final int getType() {
        return Types.MORNING;
    }

    public ForecastMorningBundle() {
        realmSet$skyIcon(null);
        realmSet$temperature(null);
        skyIconMap = null;
    }

    /**
     * Transient and outside the Realm schema, so it caches the SkyIcon lookup without being stored
     * or serialized.
     */
    private transient SkyIcon skyIconMap;

    /**
     * Caches only a non-null result, so an unmatched code is looked up on every call.
     */
    @Override
    public SkyIcon getSkyIconEnum() {
        return null == skyIconMap ? (skyIconMap = SkyIcon.fromApiValue(realmGet$skyIcon())) : skyIconMap;
    }

    /**
     * Morning shows the day drawable. The result is null when the code maps to no SkyIcon.
     */
    @Override
    public Integer getForecastIcon() {
        SkyIcon icon = getSkyIconEnum();
        return null == icon ? null : icon.getDayIconRes();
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
