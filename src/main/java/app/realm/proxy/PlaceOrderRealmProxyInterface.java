/*
 * Declares primitive int getter and setter pairs for a place ID and its position in an ordering,
 * so neither value can be null.
 */
package app.realm.proxy;

/**
 * Accessors of PlaceOrder's stored fields.
 */
public interface PlaceOrderRealmProxyInterface {
    public int realmGet$placeID();
    public void realmSet$placeID(int value);
    public int realmGet$orderPos();
    public void realmSet$orderPos(int value);
}
