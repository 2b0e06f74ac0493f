package app.model.place;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import app.realm.proxy.PlaceOrderRealmProxyInterface;

import java.io.Serializable;

/**
 * Realm row holding a display position for one place. Fields are read and written only through the
 * realmGet$/realmSet$ accessors so managed proxies can intercept them.
 */
public class PlaceOrder extends RealmObject implements Serializable, PlaceOrderRealmProxyInterface {

    @PrimaryKey
    private int placeID;

    private int orderPos;

    public PlaceOrder() {
        // managed proxies are bound to their Realm context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getOrderPos() {
        return realmGet$orderPos();
    }

    public void setOrderPos(int pos) {
        realmSet$orderPos(pos);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the placeID alone; two orders for the same place with different positions
        // compare equal. hashCode is derived from placeID to match.
        return obj != null
                && obj instanceof PlaceOrder
                && this.realmGet$placeID() == ((PlaceOrder)obj).realmGet$placeID();
    }

    @Override
    public int hashCode() {
        return realmGet$placeID();
    }

    public int getPlaceID() {
        return realmGet$placeID();
    }

    @Override
    public int realmGet$orderPos() { return orderPos; }

    @Override
    public void realmSet$orderPos(int pos) { this.orderPos = pos; }

    @Override
    public int realmGet$placeID() { return placeID; }

    @Override
    public void realmSet$placeID(int id) { placeID = id; }
}
