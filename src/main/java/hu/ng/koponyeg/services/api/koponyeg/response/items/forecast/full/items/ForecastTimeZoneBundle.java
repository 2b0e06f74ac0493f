/*
 * Holds the time zone name and offset of a forecast as raw strings from Gson, each null when its
 * key is absent, and deletes itself from Realm on request.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
public class ForecastTimeZoneBundle extends RealmObject implements Serializable {

    @SerializedName("name")
    @Getter
    private String name = null;
    @SerializedName("offset")
    @Getter
    private String offset = null;

    public void clearAllFromRealm() {
        deleteFromRealm();
    }

}
