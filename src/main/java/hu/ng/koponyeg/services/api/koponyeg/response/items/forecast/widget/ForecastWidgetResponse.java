/*
 * Holds the forecast a widget shows for one place: Gson fills the fields from a JSON response, and
 * Realm stores it as one row keyed by placeID. The row links to five optional sections: place,
 * current conditions, and the morning, noon and evening bundles. Every public getter and setter
 * goes through the realmGet$/realmSet$ pairs declared by the proxy interface instead of touching
 * the fields directly. The has* checks, hasDailyData and needToRefresh read those pairs to decide
 * what the widget can show and whether the stored data is stale.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastNowBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastPlaceBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items.ForecastEveningBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items.ForecastMorningBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items.ForecastNoonBundle;

import app.realm.RealmManager;

import io.realm.Realm;
import app.realm.proxy.ForecastWidgetResponseRealmProxyInterface;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

public class ForecastWidgetResponse extends RealmObject implements Serializable, ForecastWidgetResponseRealmProxyInterface {

    public static final String FRIMARY_KEY = "placeID";

    public int getPlaceID() {
        return realmGet$placeID();
    }

    public void setPlaceID(int placeID) {
        realmSet$placeID(placeID);
    }

    /**
     * Slot ids returned by the bundles' getType: morning 1, noon 2, evening 3. SOURCE retention
     * drops the annotation after compilation, but the int constants remain usable at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Types {
        int MORNING = 1;
        int NOON = 2;
        int EVENING = 3;
    }

    /**
     * needToRefresh treats this as epoch milliseconds, and hasLastRefreshedTime treats any value
     * of 0 or below as never refreshed.
     */
    @SerializedName("last_refresh")
    private long lastRefresh;

    @SerializedName("place")
    private ForecastPlaceBundle place;
    @SerializedName("now")
    private ForecastNowBundle now;

    @SerializedName("morning")
    private ForecastMorningBundle morning;
    @SerializedName("noon")
    private ForecastNoonBundle noon;
    @SerializedName("evening")
    private ForecastEveningBundle evening;

    /**
     * Every section starts as null, so each has* check returns false until Gson or a setter fills
     * it in.
     */
    public ForecastWidgetResponse() {
        realmSet$place(null);
        realmSet$now(null);
        realmSet$morning(null);
        realmSet$noon(null);
        realmSet$evening(null);
    }

    /**
     * Deletes the linked section rows first and then this row, because a deleted object's links
     * can no longer be read. Each null check skips a section the response never had. Like
     * deleteFromRealm, this needs a managed object inside an open write transaction.
     */
    public void clearAllFromRealm() {
        if (null != realmGet$place())
            realmGet$place().clearAllFromRealm();
        if (null != realmGet$now())
            realmGet$now().clearAllFromRealm();
        if (null != realmGet$morning())
            realmGet$morning().clearAllFromRealm();
        if (null != realmGet$noon())
            realmGet$noon().clearAllFromRealm();
        if (null != realmGet$evening())
            realmGet$evening().clearAllFromRealm();
        deleteFromRealm();
    }

    public ForecastEveningBundle getEvening() {
        return realmGet$evening();
    }

    public long getLastRefresh() {
        return realmGet$lastRefresh();
    }

    public ForecastMorningBundle getMorning() {
        return realmGet$morning();
    }

    public ForecastNoonBundle getNoon() {
        return realmGet$noon();
    }

    public ForecastNowBundle getNow() {
        return realmGet$now();
    }

    public ForecastPlaceBundle getPlace() {
        return realmGet$place();
    }

    /**
     * Only the three daily slots count here; place and now do not affect the result.
     */
    public boolean hasDailyData() {
        return hasMorning() || hasNoon() || hasEvening();
    }

    public boolean hasLastRefreshedTime() {
        return realmGet$lastRefresh() > 0;
    }

    public boolean hasEvening() {
        return null != realmGet$evening();
    }

    public boolean hasMorning() {
        return null != realmGet$morning();
    }

    public boolean hasNoon() {
        return null != realmGet$noon();
    }

    public boolean hasNow() {
        return null != realmGet$now();
    }

    public boolean hasPlace() {
        return null != realmGet$place();
    }

    /**
     * period is in minutes. For example, period 30 becomes 1,800,000 ms, so a refresh made 31
     * minutes ago returns true and one made 29 minutes ago returns false. When no refresh time is
     * recorded, the result is always false.
     */
    public boolean needToRefresh(int period) {
        return hasLastRefreshedTime() && (System.currentTimeMillis() - realmGet$lastRefresh()) >= TimeUnit.MINUTES.toMillis(period);
    }

    /**
     * Opens a Realm instance, upserts this object in its own transaction and closes the instance.
     * Because placeID is the primary key, saving the same place again replaces the stored row
     * instead of adding a second one.
     */
    @Deprecated
    public void save() {
        Realm realm = RealmManager.INSTANCE.getRealm();
        realm.beginTransaction();
        realm.insertOrUpdate(this);
        realm.commitTransaction();
        realm.close();
    }

    public void setLastRefresh(long lastRefresh) {
        realmSet$lastRefresh(lastRefresh);
    }

    @Override
    public long realmGet$lastRefresh() {
        return lastRefresh;
    }

    @Override
    public void realmSet$lastRefresh(long lastRefresh) {
        this.lastRefresh = lastRefresh;
    }

    @Override
    public ForecastPlaceBundle realmGet$place() {
        return place;
    }

    @Override
    public void realmSet$place(ForecastPlaceBundle place) {
        this.place = place;
    }

    @Override
    public ForecastNowBundle realmGet$now() {
        return now;
    }

    @Override
    public void realmSet$now(ForecastNowBundle now) {
        this.now = now;
    }

    @Override
    public ForecastMorningBundle realmGet$morning() {
        return morning;
    }

    @Override
    public void realmSet$morning(ForecastMorningBundle morning) {
        this.morning = morning;
    }

    @Override
    public ForecastNoonBundle realmGet$noon() {
        return noon;
    }

    @Override
    public void realmSet$noon(ForecastNoonBundle noon) {
        this.noon = noon;
    }

    @Override
    public ForecastEveningBundle realmGet$evening() {
        return evening;
    }

    @Override
    public void realmSet$evening(ForecastEveningBundle evening) {
        this.evening = evening;
    }

    @PrimaryKey
    private int placeID;

    @Override
    public int realmGet$placeID() {
        return placeID;
    }

    @Override
    public void realmSet$placeID(int placeID) {
        this.placeID = placeID;
    }
}
