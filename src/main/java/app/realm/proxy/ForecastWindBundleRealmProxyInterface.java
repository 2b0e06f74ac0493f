/*
 * Declares the wind bundle accessors: direction as a String and strength as a boxed Float rather
 * than a primitive float.
 */
package app.realm.proxy;

/**
 * Accessor contract for ForecastWindBundle and its proxy. Both fields accept null.
 */
public interface ForecastWindBundleRealmProxyInterface {
    String realmGet$direction();

    void realmSet$direction(String direction);

    Float realmGet$strength();

    void realmSet$strength(Float strength);
}
