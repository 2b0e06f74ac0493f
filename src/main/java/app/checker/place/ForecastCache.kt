/*
 * Keeps full place forecasts in Realm and refreshes them over the network. Results arrive through
 * onForecast. Successful MANAGER-mode results go to storeForecast, which replaces any earlier row
 * for the place and then re-announces the stored row to listeners in UI mode. A main-looper
 * handler drives a periodic refresh: each message calls refreshForecasts, which requests new data
 * for stored places whose download time is missing or older than REFRESH_INTERVAL, and then the
 * handler reposts the message. Place IDs below zero are rejected with an exception by checkPlaceId
 * wherever it is called.
 */
package app.checker.place

import android.os.Handler
import android.os.Looper
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.dispatch.ListenerDispatcher
import app.api.callback.ForecastCallback
import app.api.callback.ForecastCallback.ForecastMode
import app.callback.indexed.IndexedFlagCallback
import app.checker.ClassInitChecker
import app.realm.RealmScope
import app.core.event.ObservableHandler
import app.platform.NetworkChecker
import hu.ng.koponyeg.exception.InvalidOrMissingPlaceIDException
import hu.ng.koponyeg.modul.koponyeg.realm.RealmUtil
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.FullForecastResponse
import io.realm.Realm

object ForecastCache
    : RealmScope<ForecastCache>,
      ForecastCallback,
      IndexedFlagCallback {

// ClassInitChecker

    init {
        ClassInitChecker.checkInit(this)
        // Registration runs in init, so the first access to ForecastCache already adds it to the
        // API request list and subscribes it to ActualPlaceManager.
        register()
    }

    // 900,000 ms is 15 minutes. It is both the age after which a stored forecast counts as stale
    // and the delay between handler refresh runs.
    private const val REFRESH_INTERVAL = 900_000L

    override fun onIndexedFlag(placeID: Int, flag: Boolean) {
        if (flag) {
            // A true flag drops that place's stored forecast; removeForecasts with a one-element
            // list deletes only that place's rows with cascade. A false flag does nothing.
            runWithRealmBlocking { _, realm -> removeForecasts(realm, listOf(placeID)) }
        }
    }

// ForecastCallback

    override fun onForecast(
        status: ResultStatus,
        placeID: Int,
        forecastMode: ForecastMode,
        forecast: FullForecastResponse?
    ) {
        // Only MANAGER-mode successes with a body are stored, so the UI-mode re-dispatch from
        // storeForecast does not pass this check again. checkPlaceId throws for a negative ID
        // rather than returning false.
        if (forecastMode == ForecastMode.MANAGER && status == ResultStatus.SUCCESS && forecast != null && checkPlaceId(placeID)) {
            runWithRealmBlocking { _, realm -> storeForecast(realm, placeID, forecast) }
        }
    }

    override fun onForecastError(placeID: Int) {
    }

    override fun onError2(endpoint: ApiEndpoint, id: Int, args: Array<Any?>) {
    }

    // Returns true for any ID of zero or more and throws InvalidOrMissingPlaceIDException for a
    // negative one; it never returns false, so callers can use it as a plain guard statement.
    fun checkPlaceId(placeID: Int): Boolean {
        if (placeID < 0) {
            throw InvalidOrMissingPlaceIDException(placeID)
        }

        return true
    }

    fun register() {
        LegacyApiRequests.getInstance().addItem(this)
        ObservableHandler.subscribe(ActualPlaceManager, this)
    }

    fun requestForecast(placeID: Int) {
        checkPlaceId(placeID)

        // A request for this place is already running
        if (LegacyApiRequests.getInstance().requestRegistry.hasCallFor(ApiEndpoint.FULL_FORECAST, placeID)) {
            return
        }

        // Listeners get onForecastError for the place before the new request goes out.
        ListenerDispatcher.onForecastError(placeID)
        val request = LegacyApiRequests.getInstance().getFullForecast(placeID)
        // The request carries the place ID as its tag.
        request.withTag(placeID)
        request.execute()
    }

    fun storeForecast(realm: Realm, placeID: Int, forecast: FullForecastResponse) {
        // removeForecast runs first so the insert below never merges with old rows. If a row is
        // still found afterwards, the method throws instead of inserting.
        removeForecast(realm, placeID)

        if (hasForecast(realm, placeID)) {
            throw RuntimeException("Please remove previous stored forecast before insert the new result")
        }

        realm.executeTransaction {
            it.insertOrUpdate(forecast)
        }

        // The dispatched forecast is the live row read back from this realm, not a copy, so it
        // stays bound to the realm passed in.
        ListenerDispatcher.onForecast(
            ResultStatus.SUCCESS,
            placeID,
            ForecastMode.UI,
            findForecast(realm, placeID, false)
        )
    }

    // With copy false the result stays bound to the realm it came from; copy true returns a
    // detached copy.
    fun findForecast(realm: Realm, placeID: Int, copy: Boolean): FullForecastResponse? {
        return realm
            .where(FullForecastResponse::class.java)
            .equalTo("placeID", placeID)
            .findFirst()
            ?.let {
                when (copy) {
                    true -> realm.copyFromRealm(it)
                    else -> it
                }
            }
    }

    // Returns every stored forecast; copy true returns detached copies, otherwise the list
    // stays bound to the realm.
    fun findAllForecasts(realm: Realm, copy: Boolean): List<FullForecastResponse>? {
        return realm
            .where(FullForecastResponse::class.java)
            .findAll()
            ?.let {
                when (copy) {
                    true -> realm.copyFromRealm(it)
                    else -> it
                }
            }
    }

    fun hasForecast(realm: Realm, placeID: Int): Boolean {
        // Uses the uncopied lookup, so the check never builds a detached copy.
        return null != findForecast(realm, placeID, false)
    }

    fun removeForecast(realm: Realm, placeID: Int) {
        checkPlaceId(placeID)

        // Nothing is deleted when the place has no stored row. Otherwise the row and everything
        // deleteCascade reaches are removed in one transaction.
        findForecast(realm, placeID, false)?.let { forecast ->
            realm.executeTransaction {
                RealmUtil.deleteCascade(forecast)
            }
        }
    }

    fun removeForecasts(realm: Realm, placeIDs: List<Int>?) {
        realm.executeTransaction { transactionRealm ->
            if (placeIDs.isNullOrEmpty()) {
                // No IDs given: every stored forecast is dropped
                RealmSchemas.deleteForecastTables(transactionRealm)
            } else {
                // The query matches any of the IDs on "placeID", and each match is deleted with
                // deleteCascade.
                transactionRealm
                    .where(FullForecastResponse::class.java)
                    .`in`("placeID", placeIDs.toTypedArray())
                    .findAll()
                    ?.forEach {
                        RealmUtil.deleteCascade(it)
                    }
            }
        }
    }

    fun scheduleRefresh(soon: Boolean) {
        val handler = mainHandler
        // Clearing pending what-0 messages first keeps at most one refresh queued. soon=true runs
        // it on the next main-loop turn, false after 15 minutes.
        handler.removeMessages(0)
        when (soon) {
            true -> handler.sendEmptyMessage(0)
            else -> handler.sendEmptyMessageDelayed(0, REFRESH_INTERVAL)
        }
    }

    fun refreshForecasts(force: Boolean = false) {
        // Offline, no requests are made and no stored forecast is read.
        if (!NetworkChecker.isOnline()) {
            return
        }

        val now = System.currentTimeMillis()
        runWithRealmBlocking { _, realm ->
            findAllForecasts(realm, false)
                ?.forEach { forecast ->
                    if (force) {
                        // force requests every stored place whatever its age; requestForecast
                        // still skips places that already have a call running.
                        requestForecast(forecast.placeID)
                    } else {
                        // Example: a forecast downloaded 1,000,000 ms before now is past 900,000
                        // ms and is requested again, while one downloaded 600,000 ms ago is kept.
                        // A null or non-positive download time always counts as stale.
                        if (forecast.downloadedAtTime.let { it == null || it <= 0L || (now - it) > REFRESH_INTERVAL }) {
                            requestForecast(forecast.placeID)
                        }
                    }
                }
        }
    }

    // Created on first use. Its callback tells listeners onDone, runs a non-forced refresh and
    // queues the next what-0 message, so once started the cycle repeats every REFRESH_INTERVAL
    // until removeMessages(0) cancels it.
    val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper(), Handler.Callback { msg ->
            ListenerDispatcher.onDone()
            refreshForecasts()

            // Send back the message for refreshing
            msg.target.sendEmptyMessageDelayed(0, REFRESH_INTERVAL)
            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return@Callback true
        })
    }
}
