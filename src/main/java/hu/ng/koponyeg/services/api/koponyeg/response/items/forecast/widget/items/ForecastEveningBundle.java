/*
 * Holds the evening slot of the widget forecast: a temperature and a sky icon code parsed from
 * JSON and stored as a Realm row. It reports its slot as Types.EVENING through ForecastData. It
 * turns the icon code into a SkyIcon and uses that icon's night drawable. The parent response
 * deletes this row through clearAllFromRealm.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.response.impl.SkyIconImpl;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.ForecastWidgetResponse.Types;

import app.model.SkyIcon;
import widget.forecast.ForecastData;

import app.realm.proxy.ForecastEveningBundleRealmProxyInterface;

import io.realm.RealmObject;

import java.io.Serializable;

public class ForecastEveningBundle extends RealmObject implements Serializable, SkyIconImpl, ForecastData, ForecastEveningBundleRealmProxyInterface {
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
     * Rounds half up: 21.5 becomes 22 and -2.5 becomes -2. Check hasTemperature first, because a
     * null temperature makes the unboxing throw NullPointerException.
     */
    public Integer getTemperatureAsInt() {
        return (int) Math.round(getTemperature());
    }

    /**
     * An empty icon code counts as absent, the same as null.
     */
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
        return Types.EVENING;
    }

    public ForecastEveningBundle() {
        realmSet$skyIcon(null);
        realmSet$temperature(null);
        skyIconMap = null;
    }

    /**
     * Transient, so Java serialization skips it. It is not a persisted field; it only caches the
     * lookup.
     */
    private transient SkyIcon skyIconMap;

    /**
     * Looks up the code on the first call and reuses the result afterwards. A null lookup result
     * is not cached, so an unknown code is looked up again on every call.
     */
    @Override
    public SkyIcon getSkyIconEnum() {
        return null == skyIconMap ? (skyIconMap = SkyIcon.fromApiValue(realmGet$skyIcon())) : skyIconMap;
    }

    /**
     * Evening uses the night variant of the icon, while the morning and noon bundles use the day
     * variant.
     */
    @Override
    public Integer getForecastIcon() {
        SkyIcon icon = getSkyIconEnum();
        return null == icon ? null : icon.getNightIconRes();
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
