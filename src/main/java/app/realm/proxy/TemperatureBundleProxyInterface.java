/*
 * Declares getter and setter pairs for a minimum and a maximum, both held as boxed Double values.
 */
package app.realm.proxy;

/**
 * Accessor contract for TemperatureBundle and its proxy. Both fields accept null.
 */
public interface TemperatureBundleProxyInterface {
  Double realmGet$min();

  void realmSet$min(Double min);

  Double realmGet$max();

  void realmSet$max(Double max);
}
