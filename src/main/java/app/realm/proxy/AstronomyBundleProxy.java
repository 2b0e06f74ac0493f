/*
 * Declares the paired getters and setters for the astronomy bundle's four stored values, so the
 * plain model class and its managed proxy can be used through one type.
 */
package app.realm.proxy;

/**
 * Accessor contract for ForecastAstronomyBundle and its proxy. The times and the moon phase accept
 * null; the moon percent is a plain int.
 */
public interface AstronomyBundleProxy {
  int realmGet$moonPercent();

  void realmSet$moonPercent(int moonPercent);

  String realmGet$moonPhase();

  void realmSet$moonPhase(String moonPhase);

  String realmGet$sunRise();

  void realmSet$sunRise(String sunRise);

  String realmGet$sunSet();

  void realmSet$sunSet(String sunSet);
}
