/*
 * Declares paired get and set accessors, one pair per stored field, for a daily forecast's date,
 * rain amount, rain percent, raw rainfall type, wind, temperature bundle and sky icon; the numeric
 * fields are boxed Double, which admits null.
 */
package app.realm.proxy;

import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TemperatureBundle;

public interface ForecastDailyBundleProxyInterface {
    public String realmGet$date();
    public void realmSet$date(String value);
    public Double realmGet$rain();
    public void realmSet$rain(Double value);
    public Double realmGet$rainPercent();
    public void realmSet$rainPercent(Double value);
    public String realmGet$rainfallTypeRaw();
    public void realmSet$rainfallTypeRaw(String value);
    public Double realmGet$wind();
    public void realmSet$wind(Double value);
    public TemperatureBundle realmGet$temperature();
    public void realmSet$temperature(TemperatureBundle value);
    public String realmGet$skyIcon();
    public void realmSet$skyIcon(String value);
}
