/*
 * Two string properties, text and title, each exposed as a get and set pair.
 */
package app.realm.proxy;

/**
 * Accessor contract for TextForecastBundle and its proxy. Both fields accept null.
 */
public interface TextForecastBundleRealmProxyInterface {
  String realmGet$text();

  void realmSet$text(String text);

  String realmGet$title();

  void realmSet$title(String title);
}
