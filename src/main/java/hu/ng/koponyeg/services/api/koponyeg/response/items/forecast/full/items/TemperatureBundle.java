/*
 * Holds a minimum and maximum temperature read by Gson, with rounded int forms and the accessor
 * pair that Realm's proxy interface needs for each field.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items;

import app.realm.proxy.TemperatureBundleProxyInterface;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
public class TemperatureBundle extends RealmObject implements Serializable, TemperatureBundleProxyInterface {

    @SerializedName("min")
    @Getter
    private Double min;
    @SerializedName("max")
    @Getter
    private Double max;

    public boolean hasMin() {
        return min != null;
    }

    /**
     * Callers check hasMin first, since the Double is unboxed; Math.round turns 12.5 into 13 and
     * -2.5 into -2.
     */
    public int getMinAsInt() {
        return (int) Math.round(min);
    }

    public boolean hasMax() {
        return max != null;
    }

    /**
     * Same rounding as the minimum, guarded by hasMax.
     */
    public int getMaxAsInt() {
        return (int) Math.round(max);
    }

    // The accessors through which Realm's proxy of this class reads and writes each persisted field.
    @Override
    public Double realmGet$min() {
        return min;
    }

    @Override
    public void realmSet$min(Double min) {
        this.min = min;
    }

    @Override
    public Double realmGet$max() {
        return max;
    }

    @Override
    public void realmSet$max(Double max) {
        this.max = max;
    }

}
