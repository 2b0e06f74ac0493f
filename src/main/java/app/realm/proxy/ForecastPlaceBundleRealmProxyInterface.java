/*
 * Declares one getter and one setter for a place bundle's name.
 */
package app.realm.proxy;

/**
 * Accessor contract for ForecastPlaceBundle and its proxy. The name accepts null.
 */
public interface ForecastPlaceBundleRealmProxyInterface {
    String realmGet$name();

    void realmSet$name(String name);
}
