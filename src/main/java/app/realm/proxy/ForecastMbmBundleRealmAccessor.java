/*
 * Getter and setter pairs for the two string fields, name and image.
 */
package app.realm.proxy;

public interface ForecastMbmBundleRealmAccessor {
    String realmGet$name();

    void realmSet$name(String value);

    String realmGet$image();

    void realmSet$image(String value);
}
