/*
 * Holds the wind direction and strength nested in the current conditions; ForecastNowBundle
 * deletes it from Realm before its parent.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

import lombok.Getter;

public class ForecastWindBundle extends RealmObject implements Serializable {

    @SerializedName("direction")
    @Getter
    private String direction;
    @SerializedName("strength")
    private Float strength;

    /**
     * Unboxes the Float, so hasStrength must be true before calling.
     */
    public float getStrength() {
        return strength;
    }

    public boolean hasDirection() {
        return direction != null && !"".equals(direction);
    }

    public boolean hasStrength() {
        return strength != null;
    }

    public void clearAllFromRealm() {
        deleteFromRealm();
    }

}
