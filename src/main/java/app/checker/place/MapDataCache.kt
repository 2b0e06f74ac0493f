/*
 * Holds the latest map response in memory and keeps it fresh with a ten-minute main-looper timer.
 * Each onMap result, even a null one, replaces mapResponse, stamps lastUpdateTime and restarts the
 * timer. Each timer message sends a new map request if the data is missing or older than
 * REFRESH_INTERVAL, then queues the next message.
 */
package app.checker.place

import android.os.Handler
import android.os.Looper
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.api.callback.MapCallback
import app.checker.ClassInitChecker
import app.platform.NetworkChecker
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.MapResponse

internal object MapDataCache : MapCallback {
    private const val REFRESH_INTERVAL = 600_000L
    private const val REFRESH_MAP_DATA_COMMAND = 951

    var mapResponse: MapResponse? = null
    var lastUpdateTime = -1L

// ClassInitChecker

    init {
        ClassInitChecker.checkInit(this)
    }

// MapCallback

    override fun onMap(status: ResultStatus, response: MapResponse?) {
        mapResponse = response
        // With a null response the time becomes now, but hasValidData still fails on the null
        // mapResponse, so the next tick requests again.
        lastUpdateTime = response?.downloadAtTime ?: System.currentTimeMillis()

        // Removing the pending command first leaves a single timer message queued.
        mainHandler.removeMessages(REFRESH_MAP_DATA_COMMAND)
        mainHandler.sendEmptyMessageDelayed(REFRESH_MAP_DATA_COMMAND, REFRESH_INTERVAL)
    }

    override fun onError2(endpoint: ApiEndpoint, code: Int, vararg args: Any?) {
    }

// MapDataCache

    val mainHandler: Handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        refreshIfStale()

        msg.target.sendEmptyMessageDelayed(REFRESH_MAP_DATA_COMMAND, REFRESH_INTERVAL)
        return@Callback true
    })

    fun refreshIfStale() {
        if (isStale()) {
            refreshMap(true)
        }
    }

    fun nextRefreshTime() : Long {
        return System.currentTimeMillis() + REFRESH_INTERVAL
    }

    /**
     * Example: data stamped 700,000 ms ago is past 600,000 ms, so it is stale.
     */
    fun isStale() : Boolean = !hasValidData() || System.currentTimeMillis() - lastUpdateTime > REFRESH_INTERVAL

    fun hasValidData() : Boolean = mapResponse != null && lastUpdateTime > 0

    fun refreshMap(safe : Boolean): Boolean {
        // With safe set, no new request is sent while one is pending
        if (NetworkChecker.isOnline() && (!safe || !LegacyApiRequests.getInstance().requestRegistry.hasCalls(ApiEndpoint.GET_MAP_DATA))) {
            LegacyApiRequests.getInstance().also {
                it.addItem(this)
                it.mapData2.execute()
            }

            return true;
        }

        return false;
    }
}
