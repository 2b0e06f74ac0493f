/*
 * Declares getter and setter pairs for a time zone bundle's name and offset, both held as strings.
 */
package app.realm.proxy;

/**
 * Accessor contract for ForecastTimeZoneBundle and its proxy. Both fields accept null.
 */
public interface ForecastTimeZoneBundleRealmProxyInterface {
    String realmGet$name();

    void realmSet$name(String name);

    String realmGet$offset();

    void realmSet$offset(String offset);
}
