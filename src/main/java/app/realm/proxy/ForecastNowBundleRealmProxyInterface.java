/*
 * Declares the getter and setter pairs through which Realm reads and writes each persisted field
 * of the current-conditions model. Callers cast a model instance to this interface to reach the
 * fields. Scalar values use boxed types. uv and wind hold nested bundle objects instead of plain
 * values.
 */
package app.realm.proxy;

import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastUvBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastWindBundle;

/**
 * Accessor contract for the current-conditions model and its proxy. Every field accepts null.
 */
public interface ForecastNowBundleRealmProxyInterface {
  String realmGet$skyIcon();

  void realmSet$skyIcon(String skyIcon);

  Boolean realmGet$isNight();

  void realmSet$isNight(Boolean isNight);

  String realmGet$frontEffect();

  void realmSet$frontEffect(String frontEffect);

  Double realmGet$temperature();

  void realmSet$temperature(Double temperature);

  Double realmGet$humidity();

  void realmSet$humidity(Double humidity);

  Double realmGet$windChill();

  void realmSet$windChill(Double windChill);

  String realmGet$ev();

  void realmSet$ev(String ev);

  ForecastUvBundle realmGet$uv();

  void realmSet$uv(ForecastUvBundle uv);

  ForecastWindBundle realmGet$wind();

  void realmSet$wind(ForecastWindBundle wind);

  String realmGet$rainfallType();

  void realmSet$rainfallType(String rainfallType);

  Double realmGet$pressure();

  void realmSet$pressure(Double pressure);
}
