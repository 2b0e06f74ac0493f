/*
 * Holds a named image entry of the forecast; hasValidData accepts it only when the name is
 * non-empty and URLUtil.isValidUrl accepts the image string.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items;

import android.webkit.URLUtil;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

import lombok.Getter;

public class ForecastMbmBundle extends RealmObject implements Serializable {

    @SerializedName("image")
    @Getter
    private String image;
    @SerializedName("name")
    @Getter
    private String name;

    public boolean hasName() {
        return name != null && !"".equals(name);
    }

    public boolean hasImage() {
        return URLUtil.isValidUrl(image);
    }

    public boolean hasValidData() {
        return hasName() && hasImage();
    }

    /**
     * Realm allows deleteFromRealm only on an object it manages, and only inside an open write
     * transaction.
     */
    public void clearAllFromRealm() {
        deleteFromRealm();
    }

}
