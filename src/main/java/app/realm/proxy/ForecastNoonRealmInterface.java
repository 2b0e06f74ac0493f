/*
 * Declares get and set accessors for the noon forecast's sky icon and nullable temperature.
 */
package app.realm.proxy;

public interface ForecastNoonRealmInterface {
    public String realmGet$skyIcon();
    public void realmSet$skyIcon(String value);
    public Double realmGet$temperature();
    public void realmSet$temperature(Double value);
}
