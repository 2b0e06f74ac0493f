/*
 * Holds the UV index and its text form, nested in the current conditions; hasUvIndex checks for
 * null and hasUvString also rejects an empty string. ForecastNowBundle deletes it from Realm
 * before deleting itself.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

import lombok.Getter;

public class ForecastUvBundle extends RealmObject implements Serializable {

    @SerializedName("uv_index")
    @Getter
    private Double uvIndex;
    @SerializedName("uv_string")
    @Getter
    private String uvString;

    public boolean hasUvIndex() {
        return uvIndex != null;
    }

    public boolean hasUvString() {
        return uvString != null && !"".equals(uvString);
    }

    public void clearAllFromRealm() {
        deleteFromRealm();
    }

}
