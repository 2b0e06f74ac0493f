/*
 * Background worker that refreshes the widget forecast for every stored widget place. Each
 * distinct place is fetched once, between start and stop of the progress state. When there are no
 * configs, it reports a logged exception instead of fetching.
 */
package hu.ng.koponyeg.modul.koponyeg.widget.worker.items

import android.content.Context
import androidx.work.WorkerParameters
import app.analytics.CrashReporter
import app.api.types.LegacyApiRequests
import app.util2.ThreadUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import hu.ng.koponyeg.modul.koponyeg.widget.worker.items._base.BaseWidgetWorker
import hu.ng.koponyeg.modul.room.db.DatabaseManager

class WidgetRefreshAllWorker(context: Context, workerParams: WorkerParameters) : BaseWidgetWorker(context, workerParams) {
    private val refreshDelayMillis = 1_000L

    override fun doWork(): Result {
        DatabaseManager.getDao().getWidgetConfigList().let { widgetsInfoList ->
                if (widgetsInfoList.isNullOrEmpty()) {
                    // An empty or missing list is recorded as an exception, but the worker still
                    // returns success.
                    FirebaseCrashlytics.getInstance().log("[WidgetRefreshAllWorker] configs is null or empty")
                    CrashReporter.recordException(RuntimeException())
                } else {
                    widgetsInfoList.startProgress()
                    // Each place is fetched only once. For example, widgets at places 5, 5 and 7
                    // lead to two fetches.
                    widgetsInfoList.distinctBy { it.placeID }.forEach {
                        LegacyApiRequests.getInstance().fetchForecastWidget(it.placeID)
                    }
                    // Waits 1 s after the last fetch call before stopping progress.
                    ThreadUtils.sleep(refreshDelayMillis)
                    widgetsInfoList.stopProgress()
                }
            }
        return Result.success()
    }
}
