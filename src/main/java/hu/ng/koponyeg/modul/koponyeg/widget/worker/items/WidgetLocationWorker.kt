/*
 * Background worker that points every stored widget at the place nearest to the last known
 * location and then downloads that place's widget forecast. The place of the first stored config
 * is taken as the current place. When a nearest place is found and differs from it, every config
 * is rewritten to the new place ID and scheduled refreshes for both places are cancelled.
 * saveAndRefresh then fetches the forecast, waits, stops the progress state and quits the thread's
 * looper. The worker returns success in every case.
 */
package hu.ng.koponyeg.modul.koponyeg.widget.worker.items

import android.content.Context
import android.os.Looper
import androidx.work.WorkerParameters
import app.checker.place.PlaceManager
import widget.scheduler.WidgetScheduler
import app.model.place.WidgetConfigInfo
import app.api.types.LegacyApiRequests
import app.permission.location.LocationProvider
import app.util2.ThreadUtils
import hu.ng.koponyeg.modul.koponyeg.widget.worker.items._base.BaseWidgetWorker
import hu.ng.koponyeg.modul.room.db.DatabaseManager

class WidgetLocationWorker(context: Context, workerParams: WorkerParameters) : BaseWidgetWorker(context, workerParams) {
    /**
     * Set in doWork before saveAndRefresh reads it with !!, so saveAndRefresh must only be called
     * after a non-empty list has been loaded.
     */
    private var placeConfigs: List<WidgetConfigInfo>? = null
    private val refreshDelayMillis = 1_000L

    private fun saveAndRefresh(downloadablePlaceID: Int) {
        LegacyApiRequests.getInstance().fetchForecastWidget(downloadablePlaceID)
        ThreadUtils.sleep(refreshDelayMillis)
        // Progress is stopped only after the fetch call and a 1 s wait.
        placeConfigs!!.stopProgress()
        // Quits the looper of the current thread, if it has one, such as the one prepared in
        // doWork.
        Looper.myLooper()?.quitSafely()
    }

    override fun doWork(): Result {
        placeConfigs = DatabaseManager.getDao().getWidgetConfigList()
        if (placeConfigs.isNullOrEmpty().not()) {
            placeConfigs!!.startProgress()
            // Looper.prepare throws if the thread already has a looper, so it is called only when
            // none exists.
            if (Looper.myLooper() == null) {
                Looper.prepare()
            }
            // All widgets are treated as sharing the place of the first config.
            var currentPlaceID = placeConfigs!!.first().placeID
            LocationProvider.lastLocation?.let { lastLocation ->
                var newNearestPlaceID: Int? = null
                // While PlaceManager is updating, the lookup is skipped. newNearestPlaceID then
                // stays null and no migration happens.
                if (!PlaceManager.updating) {
                    PlaceManager.runWithRealmBlocking { placeManager, realm ->
                        placeManager.updateNearestPlace(realm, lastLocation, false, {
                            newNearestPlaceID = it
                        }, null, true)
                    }
                }
                // For example, if the current place is 10 and the nearest is 12, every config
                // becomes 12, refreshes for 10 and 12 are cancelled, and 12 is fetched.
                if (newNearestPlaceID != null && newNearestPlaceID != currentPlaceID) {
                    // Migration to new PlaceID
                    DatabaseManager.getDao().let { dao ->
                        placeConfigs!!.forEach { currentWidgetInfo ->
                            currentWidgetInfo.placeID = newNearestPlaceID!!
                            // Each config is saved one by one with its new place ID.
                            dao.updateWidgetConfig(currentWidgetInfo)
                        }
                    }
                    // Cancel scheduled refreshes for the previous and the new place
                    WidgetScheduler.RefreshScheduler.cancelScheduledRefresh(applicationContext, currentPlaceID)
                    WidgetScheduler.RefreshScheduler.cancelScheduledRefresh(applicationContext, newNearestPlaceID!!)
                    currentPlaceID = newNearestPlaceID!!
                }
            }
            // Runs even without a known location, in which case it fetches the unchanged current
            // place.
            saveAndRefresh(currentPlaceID)
        }
        return Result.success()
    }
}
