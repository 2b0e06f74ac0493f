/*
 * Declares the home page response's accessors. These are an int id, single links to a human
 * meteorology bundle and a minute-by-minute bundle, RealmList collections of text forecasts and
 * articles, and a boxed Long download time.
 */
package app.realm.proxy;

import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastMbmBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TextForecastBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.home.items.HumanMeteorology;

import io.realm.RealmList;

/**
 * Accessor pair for each persisted field of the home page response. The id is the primary key;
 * the links, the lists and downloadedAt may be null.
 */
public interface HomePageResponseRealmProxyInterface {
    /**
     * id is a primitive int, so unlike downloadedAt it always holds a number.
     */
    int realmGet$id();
    void realmSet$id(int value);
    HumanMeteorology realmGet$humanMeteorology();
    void realmSet$humanMeteorology(HumanMeteorology value);
    RealmList<TextForecastBundle> realmGet$textForecasts();
    void realmSet$textForecasts(RealmList<TextForecastBundle> value);
    ForecastMbmBundle realmGet$minuteByMinute();
    void realmSet$minuteByMinute(ForecastMbmBundle value);
    RealmList<ArticleResponse> realmGet$articles();
    void realmSet$articles(RealmList<ArticleResponse> value);
    Long realmGet$downloadedAt();
    void realmSet$downloadedAt(Long value);
}
