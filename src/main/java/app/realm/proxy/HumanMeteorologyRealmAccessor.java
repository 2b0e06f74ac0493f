/*
 * Getter and setter pairs for four string fields, front, noon, uv and textBase, which the proxy
 * implements against table columns.
 */
package app.realm.proxy;

public interface HumanMeteorologyRealmAccessor {
    String realmGet$front();

    void realmSet$front(String value);

    String realmGet$noon();

    void realmSet$noon(String value);

    String realmGet$uv();

    void realmSet$uv(String value);

    String realmGet$textBase();

    void realmSet$textBase(String value);
}
