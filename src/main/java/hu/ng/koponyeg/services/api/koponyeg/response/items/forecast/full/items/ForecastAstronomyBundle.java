/*
 * Holds the moon and sun figures of a forecast as Gson reads them and Realm stores them; the has…
 * checks let callers skip a text field that is null or empty before using it.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

import lombok.Getter;

public class ForecastAstronomyBundle extends RealmObject implements Serializable {

    @SerializedName("moon_percent")
    @Getter
    private int moonPercent;
    @SerializedName("moon_phase")
    @Getter
    private String moonPhase;
    @SerializedName("sunrise")
    @Getter
    private String sunRise;
    @SerializedName("sunset")
    @Getter
    private String sunSet;

    public boolean hasMoonPhases() {
        return moonPhase != null && !"".equals(moonPhase);
    }

    public boolean hasSubRise() {
        return sunRise != null && !"".equals(sunRise);
    }

    public boolean hasSubSet() {
        return sunSet != null && !"".equals(sunSet);
    }

    /**
     * Realm allows deleteFromRealm only on an object it manages, and only inside an open write
     * transaction.
     */
    public void clearAllFromRealm() {
        deleteFromRealm();
    }

}
