/*
 * Declares paired getters and setters for the stored values of one hourly entry, so the plain
 * model and its managed proxy can be used through one type; each setter takes the same type its
 * getter returns.
 */
package app.realm.proxy;

/**
 * Accessor contract for ForecastHourlyBundle and its proxy. Every field is boxed and accepts null.
 */
public interface ForecastHourlyBundleRealmProxyInterface {
    Integer realmGet$hour();

    void realmSet$hour(Integer hour);

    Double realmGet$temperature();

    void realmSet$temperature(Double temperature);

    Double realmGet$rain();

    void realmSet$rain(Double rain);

    Double realmGet$rainPercent();

    void realmSet$rainPercent(Double rainPercent);

    String realmGet$skyIcon();

    void realmSet$skyIcon(String skyIcon);

    String realmGet$rainfallType();

    void realmSet$rainfallType(String rainfallType);

    Boolean realmGet$isNight();

    void realmSet$isNight(Boolean isNight);

    Integer realmGet$position();

    void realmSet$position(Integer position);
}
