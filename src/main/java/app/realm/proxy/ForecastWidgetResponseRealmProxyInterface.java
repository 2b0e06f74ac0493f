/*
 * Declares getter and setter pairs for one widget forecast. It links to a place bundle and to now,
 * morning, noon and evening bundles, and holds a numeric place id and a refresh time. The
 * bundle-typed accessors take and return object references, so their signatures allow null.
 */
package app.realm.proxy;

import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastNowBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastPlaceBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items.ForecastEveningBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items.ForecastMorningBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items.ForecastNoonBundle;

/**
 * Accessors for one stored forecast: a place bundle, its numeric id, the now, morning, noon and
 * evening bundles, and a refresh time.
 */
public interface ForecastWidgetResponseRealmProxyInterface {
    /**
     * place and placeID are separate accessors, and nothing in this contract ties the id to the
     * linked place bundle.
     */
    public ForecastPlaceBundle realmGet$place();
    public void realmSet$place(ForecastPlaceBundle value);

    /**
     * placeID is a primitive int, so unlike the bundle fields it can never be null.
     */
    public int realmGet$placeID();
    public void realmSet$placeID(int value);

    public ForecastNowBundle realmGet$now();
    public void realmSet$now(ForecastNowBundle value);

    /**
     * The morning, noon and evening bundles come from the widget items package, while place and
     * now come from the full forecast items package.
     */
    public ForecastMorningBundle realmGet$morning();
    public void realmSet$morning(ForecastMorningBundle value);

    public ForecastNoonBundle realmGet$noon();
    public void realmSet$noon(ForecastNoonBundle value);

    public ForecastEveningBundle realmGet$evening();
    public void realmSet$evening(ForecastEveningBundle value);

    /**
     * lastRefresh is a primitive long and also cannot be null.
     */
    public long realmGet$lastRefresh();
    public void realmSet$lastRefresh(long value);
}
