/*
 * Realm entity keyed by placeID that stores one place's full forecast as parsed by Gson. It holds
 * time zone, astronomy, place, current conditions, and hourly and daily lists. Public getters and
 * setters go through the realmGet$/realmSet$ accessors, which a RealmObjectProxy subclass can
 * override to read and write the database, while an unmanaged instance just uses its fields.
 * clearAllFromRealm() removes the whole object graph, and equality, hashing and toString follow
 * the place bundle when one is present.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastAstronomyBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastDailyBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastHourlyBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastNowBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastPlaceBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastTimeZoneBundle;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.ForecastBundleProxyInterface;

import java.io.Serializable;

public class FullForecastResponse extends RealmObject implements Serializable, ForecastBundleProxyInterface {

	/**
	 * Holds the same text as the primary-key field's name, for code that refers to that field by
	 * string.
	 */
	@Keep
	public static final String FIELD_PLACE_ID = "placeID";

	/**
	 * Boxed so it can be null until a value is set; setDownloadedAtTime() takes a primitive long,
	 * so the public setter cannot put it back to null.
	 */
	@Nullable
	private Long downloadedAtTime;

	/**
	 * Primary key; being an int, it is 0 when never set.
	 */
	@PrimaryKey
	private int placeID;

	@SerializedName("timezone")
	private ForecastTimeZoneBundle timeZone;

	@SerializedName("astronomy")
	private ForecastAstronomyBundle astronomy;

	@SerializedName("place")
	private ForecastPlaceBundle place;

	@SerializedName("now")
	private ForecastNowBundle nowBundle;

	@SerializedName("hourly_forecasts")
	private RealmList<ForecastHourlyBundle> hourlyBundle;

	@SerializedName("daily_forecasts")
	private RealmList<ForecastDailyBundle> dailyBundle;

	public FullForecastResponse() {
		// Managed proxies need their Realm object context attached on creation
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Deletes each child bundle through its own clearAllFromRealm(), then every hourly and daily
	 * entry, and this object last. The parent goes last because Realm throws when fields of an
	 * already deleted object are read, so the child lookups must come first. Null children are
	 * skipped. On a managed instance this needs an open Realm write transaction.
	 */
	public void clearAllFromRealm() {
		if (realmGet$timeZone() != null) {
			realmGet$timeZone().clearAllFromRealm();
		}

		if (realmGet$astronomy() != null) {
			realmGet$astronomy().clearAllFromRealm();
		}

		if (realmGet$place() != null) {
			realmGet$place().clearAllFromRealm();
		}

		if (realmGet$nowBundle() != null) {
			realmGet$nowBundle().clearAllFromRealm();
		}

		// The forecast lists are cleared through deleteAllFromRealm() before the parent is removed.
		if (realmGet$hourlyBundle() != null) {
			realmGet$hourlyBundle().deleteAllFromRealm();
		}

		if (realmGet$dailyBundle() != null) {
			realmGet$dailyBundle().deleteAllFromRealm();
		}

		deleteFromRealm();
	}

	@Override
	public boolean equals(final Object object) {
		return (hasPlace()) ? (object instanceof FullForecastResponse && realmGet$place().equals(((FullForecastResponse) object).realmGet$place())) : super.equals(object);
	}

	public ForecastAstronomyBundle getAstronomy() {
		return realmGet$astronomy();
	}

	public RealmList<ForecastDailyBundle> getDailyBundle() {
		return realmGet$dailyBundle();
	}

	@Nullable
	public Long getDownloadedAtTime() {
		return realmGet$downloadedAtTime();
	}

	public RealmList<ForecastHourlyBundle> getHourlyBundle() {
		return realmGet$hourlyBundle();
	}

	public ForecastNowBundle getNowBundle() {
		return realmGet$nowBundle();
	}

	public ForecastPlaceBundle getPlace() {
		return realmGet$place();
	}

	public int getPlaceID() {
		return realmGet$placeID();
	}

	public ForecastTimeZoneBundle getTimeZone() {
		return realmGet$timeZone();
	}

	public boolean hasDailyForecast() {
		return realmGet$dailyBundle() != null && !realmGet$dailyBundle().isEmpty();
	}

	public boolean hasHourlyForecast() {
		return realmGet$hourlyBundle() != null && !realmGet$hourlyBundle().isEmpty();
	}

	public boolean hasNowBundle() {
		return realmGet$nowBundle() != null;
	}

	public boolean hasPlace() {
		return realmGet$place() != null;
	}

	@Override
	public int hashCode() {
		return (hasPlace()) ? realmGet$place().hashCode() : super.hashCode();
	}

	public void setDownloadedAtTime(final long downloadedAtTime) {
		realmSet$downloadedAtTime(downloadedAtTime);
	}

	public void setPlaceID(final int placeID) {
		realmSet$placeID(placeID);
	}

	@Override
	public String toString() {
		return (hasPlace()) ? realmGet$place().toString() : super.toString();
	}

	/**
	 * The realmGet$/realmSet$ methods below implement ForecastBundleProxyInterface and touch only
	 * the plain fields; the public accessors above route through them so that an overriding proxy
	 * is used when present.
	 */
	@Override
	public ForecastAstronomyBundle realmGet$astronomy() {
		return astronomy;
	}

	@Override
	public RealmList realmGet$dailyBundle() {
		return dailyBundle;
	}

	@Override
	public Long realmGet$downloadedAtTime() {
		return downloadedAtTime;
	}

	@Override
	public RealmList realmGet$hourlyBundle() {
		return hourlyBundle;
	}

	@Override
	public ForecastNowBundle realmGet$nowBundle() {
		return nowBundle;
	}

	@Override
	public ForecastPlaceBundle realmGet$place() {
		return place;
	}

	@Override
	public int realmGet$placeID() {
		return placeID;
	}

	@Override
	public ForecastTimeZoneBundle realmGet$timeZone() {
		return timeZone;
	}

	@Override
	public void realmSet$astronomy(final ForecastAstronomyBundle astronomy) {
		this.astronomy = astronomy;
	}

	@Override
	public void realmSet$dailyBundle(final RealmList<ForecastDailyBundle> dailyBundle) {
		this.dailyBundle = dailyBundle;
	}

	@Override
	public void realmSet$downloadedAtTime(final Long downloadedAtTime) {
		this.downloadedAtTime = downloadedAtTime;
	}

	@Override
	public void realmSet$hourlyBundle(final RealmList<ForecastHourlyBundle> hourlyBundle) {
		this.hourlyBundle = hourlyBundle;
	}

	@Override
	public void realmSet$nowBundle(final ForecastNowBundle nowBundle) {
		this.nowBundle = nowBundle;
	}

	@Override
	public void realmSet$place(final ForecastPlaceBundle place) {
		this.place = place;
	}

	@Override
	public void realmSet$placeID(final int placeID) {
		this.placeID = placeID;
	}

	@Override
	public void realmSet$timeZone(final ForecastTimeZoneBundle timeZone) {
		this.timeZone = timeZone;
	}

}
