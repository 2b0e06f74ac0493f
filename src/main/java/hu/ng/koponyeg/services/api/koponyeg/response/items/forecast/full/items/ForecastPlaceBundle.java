/*
 * Holds the place name of a forecast; equality and hashing both follow the name, so two bundles
 * with the same non-empty name match and hash alike in sets or maps.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

import lombok.Getter;

public class ForecastPlaceBundle extends RealmObject implements Serializable {

    @SerializedName("name")
    @Getter
    private String name;

    public boolean hasName() {
        return name != null && !"".equals(name);
    }

    @Override
    public int hashCode() {
        return hasName() ? this.name.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        return hasName() ? name : super.toString();
    }

    @Override
    public boolean equals(Object o) {
        // A bundle with a null or empty name equals no object, and null or other types never
        // match.
        return (o != null && (o instanceof ForecastPlaceBundle)) && hasName() &&
                name.equals(((ForecastPlaceBundle) o).name);
    }

    public void clearAllFromRealm() {
        deleteFromRealm();
    }

}
