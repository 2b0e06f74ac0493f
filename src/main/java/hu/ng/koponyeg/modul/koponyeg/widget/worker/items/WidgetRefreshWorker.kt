/*
 * Background worker that refreshes the widget forecast for one place ID taken from its input data.
 * It loads the configs for that place, starts progress, fetches the place, waits 1 s and stops
 * progress. When no config matches the place, it fetches nothing.
 */
package hu.ng.koponyeg.modul.koponyeg.widget.worker.items

import android.content.Context
import android.os.Looper
import androidx.work.WorkerParameters
import app.model.place.WidgetConfigInfo
import app.api.types.LegacyApiRequests
import app.util2.ThreadUtils
import hu.ng.koponyeg.exception.InvalidOrMissingPlaceIDException
import hu.ng.koponyeg.modul.koponyeg.widget.worker.items._base.BaseWidgetWorker
import hu.ng.koponyeg.modul.room.db.DatabaseManager

class WidgetRefreshWorker(context: Context, workerParams: WorkerParameters) : BaseWidgetWorker(context, workerParams) {
    /**
     * Read lazily on first access in doWork. A missing or -1 value throws there, so doWork ends
     * with that exception instead of a result.
     */
    private val placeId: Int by lazy {
        inputData.getInt("DATA_PLACE_ID", -1).let {
            if (it == -1) {
                throw InvalidOrMissingPlaceIDException(it)
            }
            it
        }
    }
    /**
     * Loaded in doWork. refreshPlace reads it with !!, so it must be called only after a non-empty
     * load.
     */
    private var placeConfigs: List<WidgetConfigInfo>? = null
    private val refreshDelayMillis = 1_000L

    private fun refreshPlace(downloadablePlaceID: Int) {
        LegacyApiRequests.getInstance().fetchForecastWidget(downloadablePlaceID)
        ThreadUtils.sleep(refreshDelayMillis)
        placeConfigs!!.stopProgress()
        // This worker prepares no looper itself, so this only has an effect if the thread already
        // has one.
        Looper.myLooper()?.quitSafely()
    }

    override fun doWork(): Result {
        placeConfigs = DatabaseManager.getDao().getWidgetConfigsWithPlaceId(placeId)
        // When no config matches the place ID, nothing is fetched and success is still returned.
        if (placeConfigs.isNullOrEmpty().not()) {
            placeConfigs!!.startProgress()
            refreshPlace(placeId)
        }
        return Result.success()
    }
}
