/*
 * Declares paired getters and setters for a place record: an int id, a string country ID, boxed
 * county and region IDs, local, English and country names, a float last distance, double latitude
 * and longitude, and normalised and simplified name forms. Apart from id, every field uses a
 * reference type, so implementations can store and return null for each of them.
 */
package app.realm.proxy;

/**
 * Accessors of Town's stored fields, shared by the model and its proxy.
 */
public interface PlaceRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$countryID();
    public void realmSet$countryID(String value);
    public Integer realmGet$countyID();
    public void realmSet$countyID(Integer value);
    public Integer realmGet$regionID();
    public void realmSet$regionID(Integer value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$engName();
    public void realmSet$engName(String value);
    public String realmGet$countryName();
    public void realmSet$countryName(String value);
    public Float realmGet$lastDistance();
    public void realmSet$lastDistance(Float value);
    public Double realmGet$lat();
    public void realmSet$lat(Double value);
    public Double realmGet$lng();
    public void realmSet$lng(Double value);
    public String realmGet$normalisedName();
    public void realmSet$normalisedName(String value);
    public String realmGet$simplifiedName();
    public void realmSet$simplifiedName(String value);
}
