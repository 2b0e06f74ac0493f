/*
 * Declares paired getters and setters for the sky icon and temperature, shared by the plain model
 * and its managed proxy.
 */
package app.realm.proxy;

/**
 * Accessors of the evening bundle's stored fields, shared by the model and its proxy.
 */
public interface ForecastEveningBundleRealmProxyInterface {
    public String realmGet$skyIcon();
    public void realmSet$skyIcon(String value);
    public Double realmGet$temperature();
    public void realmSet$temperature(Double value);
}
