/*
 * Getter and setter pairs for a UV bundle's boxed numeric index and its text.
 */
package app.realm.proxy;

public interface UvBundleRealmInterface {
  Double realmGet$uvIndex();

  void realmSet$uvIndex(Double uvIndex);

  String realmGet$uvString();

  void realmSet$uvString(String uvString);
}
