/*
 * Declares paired getters and setters for every stored field of the full forecast response, so
 * code can read and write either the plain model or its managed proxy through one type. Scalar
 * values, single nested bundles and two lists of bundles are all reached through these pairs.
 */
package app.realm.proxy;

import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastAstronomyBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastDailyBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastHourlyBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastNowBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastPlaceBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastTimeZoneBundle;

import io.realm.RealmList;

/**
 * Accessors of FullForecastResponse's stored fields, shared by the model and its proxy.
 */
public interface ForecastBundleProxyInterface {
    /**
     * downloadedAtTime is a boxed Long, so it may be null, while placeID in the next pair is a
     * plain int that cannot be.
     */
    public Long realmGet$downloadedAtTime();
    public void realmSet$downloadedAtTime(Long value);
    public int realmGet$placeID();
    public void realmSet$placeID(int value);
    public ForecastTimeZoneBundle realmGet$timeZone();
    public void realmSet$timeZone(ForecastTimeZoneBundle value);
    public ForecastAstronomyBundle realmGet$astronomy();
    public void realmSet$astronomy(ForecastAstronomyBundle value);
    public ForecastPlaceBundle realmGet$place();
    public void realmSet$place(ForecastPlaceBundle value);
    public ForecastNowBundle realmGet$nowBundle();
    public void realmSet$nowBundle(ForecastNowBundle value);
    /**
     * The getters for both lists return a raw RealmList while the setters take typed ones, so
     * elements read through a getter need a cast.
     */
    public RealmList realmGet$hourlyBundle();
    public void realmSet$hourlyBundle(RealmList<ForecastHourlyBundle> value);
    public RealmList realmGet$dailyBundle();
    public void realmSet$dailyBundle(RealmList<ForecastDailyBundle> value);
}
