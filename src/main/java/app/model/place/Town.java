/*
 * Represents a town record that Gson fills from JSON keys and Realm stores with id as the primary
 * key, and that list adapters use for filtering and diffing. Coordinates are exposed through
 * lazily built LatLng and Location caches, and updateLastDistance measures from that Location to
 * another one and stores the result. The name getters fall back in a fixed order, so display text
 * and hasName see the first non-empty name available. Equality, content diffing and the unique
 * identifier all rest on id alone.
 */
package app.model.place;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import com.idanatz.oneadapter.external.interfaces.Diffable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.realm.proxy.PlaceRealmProxyInterface;

import java.io.Serializable;

public class Town extends RealmObject implements
        eu.davidea.flexibleadapter.items.IFilterable<String>, Serializable, Diffable, PlaceRealmProxyInterface {

    /**
     * Lazily computed caches, not serialized.
     */
    public transient LatLng latLng;
    /**
     * Built from getLatLng on the first getLocation call. Being transient, it is left out of Java
     * serialization along with latLng.
     */
    public transient Location location;

    @PrimaryKey
    @NonNull
    @SerializedName("id")
    private int id;

    @NonNull
    @SerializedName("country_id")
    private String countryID;

    @Nullable
    @SerializedName("county_id")
    private Integer countyID;

    @Nullable
    @SerializedName("region_id")
    private Integer regionID;

    @Nullable
    @SerializedName("name")
    private String name;

    @Nullable
    @SerializedName("eng_name")
    private String engName;

    @NonNull
    @SerializedName("country_name")
    private String countryName;

    /**
     * Has no SerializedName, so Gson would only match it by its field name. In this class it is
     * written only through setLastDistance.
     */
    @Nullable
    private Float lastDistance;

    @SerializedName("latitude") @NonNull
    private Double lat;

    @SerializedName("longitude") @NonNull
    private Double lng;

    @SerializedName("normalised_name") @NonNull
    private String normalisedName;

    @SerializedName("simplified_name")
    private String simplifiedName;

    public Town() {
        // managed proxies are bound to their Realm context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCountryCode() { return realmGet$countryID(); }

    public String getCountryName() { return realmGet$countryName(); }

    public String getEngName() { return realmGet$engName(); }

    @NonNull
    public LatLng getLatLng() {
        // The pair is built only when both coordinates are present. If either is null, the cache
        // stays null, null is returned, and the next call tries again.
        if (latLng == null && realmGet$lat() != null && realmGet$lng() != null) {
            latLng = new LatLng(realmGet$lat(), realmGet$lng());
        }
        return latLng;
    }

    @NonNull
    public Location getLocation() {
        // Once built, the cached Location is kept for good, so later changes to lat or lng show up
        // in neither cache.
        if (location == null) {
            LatLng latLng = getLatLng();
            Location location = new Location("");
            location.setLatitude(latLng.latitude);
            location.setLongitude(latLng.longitude);
            this.location = location;
            return location;
        } else return location;
    }

    public String getNormalisedName() { return realmGet$normalisedName(); }

    public String getSimplifiedName() { return realmGet$simplifiedName(); }

    /**
     * Delegates to equals, so two towns with the same id count as unchanged for diffing even if
     * their names or coordinates differ.
     */
    @Override
    public boolean areContentTheSame(Object object) {
        return equals(object);
    }

    public void updateLastDistance(@NonNull Location location) {
        // Location.distanceTo returns the distance in metres as a float, which is stored as
        // lastDistance.
        setLastDistance(getLocation().distanceTo(location));
    }

    @Override
    public boolean filter(String constraint) {
        // The match is a case-sensitive substring test on normalisedName. A town whose name and
        // engName are both empty never matches, even when normalisedName contains the constraint.
        return hasName() && getNormalisedName().contains(constraint);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Town && this.realmGet$id() == ((Town)obj).realmGet$id();
    }

    @NonNull
    public String getDisplayName() {
        // Fallback order is simplifiedName, then getName (which itself falls back to engName),
        // then normalisedName. For example, with simplifiedName "", name null and engName "Foo",
        // getName yields "Foo".
        if (hasSimplifiedName()) return getSimplifiedName();
        if (hasName())           return getName();
        if (hasEngName())        return getEngName();
        return getNormalisedName();
    }

    public boolean hasEngName() {
        String name = getEngName();
        return name != null && !"".equals(name);
    }

    public int getId() { return realmGet$id(); }

    /**
     * A null or empty name falls back to engName, which may itself be null or empty.
     */
    public String getName() { return  realmGet$name() != null && !"".equals(realmGet$name()) ?
            realmGet$name() : realmGet$engName(); }

    @Override
    public long getUniqueIdentifier() { return realmGet$id(); }

    public boolean hasSimplifiedName() {
        String simplifiedName = getSimplifiedName();
        return simplifiedName != null && !"".equals(simplifiedName);
    }

    public boolean hasName() {
        // Goes through getName, so this is true when either name or engName is non-empty.
        String name = getName();
        return name != null && !"".equals(name);
    }

    @Override
    public int hashCode() {
        // Adds the raw name's hash to id when name is set. It reads the name field directly, not
        // the engName fallback from getName.
        return realmGet$name() != null ? realmGet$name().hashCode() + realmGet$id() : realmGet$id();
    }

    public void setLastDistance(float distance) { realmSet$lastDistance(distance); }

    @Override
    public String toString() {
        return getDisplayName();
    }

    /**
     * These accessors read and write the backing fields directly. The public getters call them
     * rather than the fields, so a Realm proxy subclass can supply managed values.
     */
    @Override
    public String realmGet$normalisedName() { return normalisedName; }
    @Override
    public void realmSet$lat(Double lat) { this.lat = lat; }
    @Override
    public String realmGet$countryName() { return countryName; }
    @Override
    public void realmSet$engName(String engName) { this.engName = engName; }
    @Override
    public String realmGet$simplifiedName() { return simplifiedName; }
    @Override
    public String realmGet$engName() { return engName; }
    @Override
    public void realmSet$regionID(Integer regionID) { this.regionID = regionID; }
    @Override
    public void realmSet$countryID(String countryID) { this.countryID = countryID; }
    @Override
    public void realmSet$lastDistance(Float lastDistance) { this.lastDistance = lastDistance; }
    @Override
    public void realmSet$simplifiedName(String simplifiedName) { this.simplifiedName = simplifiedName; }
    @Override
    public Integer realmGet$countyID() { return countyID; }
    @Override
    public void realmSet$normalisedName(String normalisedName) { this.normalisedName = normalisedName; }
    @Override
    public Double realmGet$lat() { return lat; }
    @Override
    public void realmSet$countyID(Integer countyID) { this.countyID = countyID; }
    @Override
    public Double realmGet$lng() { return lng; }
    @Override
    public int realmGet$id() { return id; }
    @Override
    public String realmGet$name() { return name; }
    @Override
    public void realmSet$id(int id) { this.id = id; }
    @Override
    public void realmSet$name(String name) { this.name = name; }
    @Override
    public Integer realmGet$regionID() { return regionID; }
    @Override
    public Float realmGet$lastDistance() { return lastDistance; }
    @Override
    public void realmSet$countryName(String countryName) { this.countryName = countryName; }
    @Override
    public String realmGet$countryID() { return countryID; }
    @Override
    public void realmSet$lng(Double lng) { this.lng = lng; }
}
