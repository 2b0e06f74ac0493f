/*
 * Schedules widget background work through WorkManager: weather refreshes per place, rebinds per
 * widget and location updates. Each request gets the shared network-and-battery constraints and
 * its ids as input data, then is enqueued under a unique name derived from those ids. Every
 * one-time request goes through replaceOneTimeWork and so supersedes pending work of the same
 * name. Periodic requests go through enqueuePeriodicIfIdle, run every 30 minutes and first fire
 * five minutes past the next half or full hour.
 */
package widget.scheduler

import android.content.Context
import android.content.Intent
import androidx.annotation.VisibleForTesting
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.analytics.CrashReporter
import app.core.event.log.LogUtil
import app.model.place.WidgetConfigInfo
import hu.ng.koponyeg.modul.koponyeg.widget.worker.items.WidgetLocationWorker
import hu.ng.koponyeg.modul.koponyeg.widget.worker.items.WidgetReBindWorker
import hu.ng.koponyeg.modul.koponyeg.widget.worker.items.WidgetRefreshWorker
import hu.ng.koponyeg.modul.room.db.DatabaseManager
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

object WidgetScheduler {

    /**
     * Built once on first use and shared by every request below, so all widget work waits for a
     * connected network and a battery that is not low.
     */
    val constraintsLazy = lazy {
        Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()
    }

    fun buildConstraints(): Constraints {
        return constraintsLazy.value
    }

    // Minutes until the next half or full hour, plus five.
    fun computeInitialDelay(): Long {
        val minute = org.joda.time.DateTime().minuteOfHour
        // Results range from 6 to 35 minutes: minute 10 gives 30 - 10 + 5 = 25, minute 45 gives 60
        // - 45 + 5 = 20 and minute 30 gives 60 - 30 + 5 = 35.
        return (if (minute >= 30) 60L else 30L) - minute + 5
    }

    /**
     * Blocks on the WorkManager future and reports the state of the first work under the name.
     * Having no work, or a lookup that fails or is interrupted, is reported as CANCELLED, so
     * callers treat the name as free and enqueue again.
     */
    fun getWorkState(manager: WorkManager, workName: String): WorkInfo.State {
        return try {
            if (manager.getWorkInfosForUniqueWork(workName).get().isNotEmpty()) {
                manager.getWorkInfosForUniqueWork(workName).get()[0].state
            } else {
                WorkInfo.State.CANCELLED
            }
        } catch (e: ExecutionException) {
            CrashReporter.recordException(e)
            WorkInfo.State.CANCELLED
        } catch (e: InterruptedException) {
            CrashReporter.recordException(e)
            WorkInfo.State.CANCELLED
        }
    }

    fun replaceOneTimeWork(manager: WorkManager, workName: String, request: OneTimeWorkRequest): Operation {
        return manager.enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, request)
    }

    fun enqueuePeriodicIfIdle(manager: WorkManager, workName: String, force: Boolean, request: PeriodicWorkRequest): Operation? {
        // Any state other than ENQUEUED, RUNNING included, counts as idle here, so a periodic
        // request caught mid-run is replaced under REPLACE. force skips the state check
        // altogether.
        if (force || getWorkState(manager, workName) != WorkInfo.State.ENQUEUED) {
            val operation = manager.enqueueUniquePeriodicWork(workName, ExistingPeriodicWorkPolicy.REPLACE, request)
            LogUtil.info({ "WidgetSchedulerBuilder" }, { "The work started at now, uniqueID == '$workName'" })
            return operation
        }
        LogUtil.warn({ "WidgetSchedulerBuilder" }, { "The work already started, uniqueID == '$workName'" })
        // Null tells callers that nothing was enqueued and the existing periodic work was left
        // untouched.
        return null
    }

    object RefreshScheduler {

        /**
         * With one name per place, repeated refresh calls keep at most one pending one-time
         * request for that place. The separate immediate and scheduled prefixes stop one-time and
         * periodic refreshes of a place from replacing each other.
         */
        fun immediateWorkId(placeId: Int): String {
            return "work_id_immediate_$placeId"
        }

        fun scheduledWorkId(placeId: Int): String {
            return "work_id_scheduled_$placeId"
        }

        /**
         * Both the one-time and the periodic refresh requests carry the place id under this key.
         */
        fun createInputData(placeId: Int): Data {
            return Data.Builder()
                .putInt("DATA_PLACE_ID", placeId)
                .build()
        }

        fun createRefreshIntent(context: Context, placeId: Int?, isNearestPlace: Boolean): Intent {
            val intent = Intent(context, RefreshScheduler::class.java)
            intent.action = "REFRESH"
            placeId?.let { intent.putExtra("EXTRA_PLACE_ID", it) }
            intent.putExtra("EXTRA_IS_NEAREST_PLACE", isNearestPlace)
            return intent
        }

        fun scheduleRefresh(context: Context, placeId: Int, delaySeconds: Int?) {
            val manager = WorkManager.getInstance(context)
            val workName = immediateWorkId(placeId)
            val request = buildRefreshRequest(placeId, delaySeconds)
            // A later call for the same place cancels the pending request, so only the newest
            // delay applies.
            replaceOneTimeWork(manager, workName, request)
        }

        @VisibleForTesting
        fun refreshAllPlaces(context: Context) {
            // A null or empty config list returns before WorkManager is touched.
            val widgetConfigInfos = DatabaseManager.getDao().getWidgetConfigList()?.ifEmpty { null } ?: return

            val seen = HashSet<Int>()
            val uniqueConfigs = ArrayList<WidgetConfigInfo>()
            for (config in widgetConfigInfos) {
                // HashSet.add returns false for an id already seen, so widgets sharing a place get
                // one refresh, taken from the first config in list order; for example, place ids
                // 3, 7, 3 give requests for 3 and 7.
                if (seen.add(config.placeID)) {
                    uniqueConfigs.add(config)
                }
            }

            val manager = WorkManager.getInstance(context)
            for (config in uniqueConfigs) {
                val workName = immediateWorkId(config.placeID)
                val request = buildRefreshRequest(config.placeID)
                replaceOneTimeWork(manager, workName, request)
            }
        }

        fun buildRefreshRequest(placeId: Int, delaySeconds: Int? = null): OneTimeWorkRequest {
            // A null delay is taken as 0 seconds, so the work may run as soon as the constraints
            // hold.
            return OneTimeWorkRequest.Builder(WidgetRefreshWorker::class.java)
                .setConstraints(buildConstraints())
                .setInputData(createInputData(placeId))
                .setInitialDelay((delaySeconds ?: 0).toLong(), TimeUnit.SECONDS)
                .build()
        }

        // Cancels the periodic work when no widget uses the place, otherwise re-enqueues it.
        fun cancelScheduledRefresh(context: Context, placeId: Int) {
            val manager = WorkManager.getInstance(context)
            val widgetConfigInfos = DatabaseManager.getDao().getWidgetConfigsWithPlaceId(placeId)
            val workName = scheduledWorkId(placeId)

            if (widgetConfigInfos.isNullOrEmpty()) {
                manager.cancelUniqueWork(workName)
            } else {
                val request = buildPeriodicRefreshRequest(placeId)
                // force is true, so the periodic work is replaced even while ENQUEUED, and its
                // schedule restarts from the next aligned time.
                enqueuePeriodicIfIdle(manager, workName, true, request)
            }
        }

        fun schedulePeriodicRefresh(context: Context, placeId: Int): Operation? {
            val manager = WorkManager.getInstance(context)
            val workName = scheduledWorkId(placeId)
            val request = buildPeriodicRefreshRequest(placeId)
            // Not forced: a periodic refresh for the place that is already ENQUEUED is kept, and
            // null is returned.
            return enqueuePeriodicIfIdle(manager, workName, false, request)
        }

        fun schedulePeriodicRefreshAll(context: Context) {
            val widgetConfigInfos = DatabaseManager.getDao().getWidgetConfigList()
            if (widgetConfigInfos.isNullOrEmpty()) return

            val manager = WorkManager.getInstance(context)
            // Grouping by placeID gives one periodic request per distinct place, however many
            // widgets show it.
            val grouped = widgetConfigInfos.groupBy { it.placeID }
            for (placeId in grouped.keys) {
                val workName = scheduledWorkId(placeId)
                val request = buildPeriodicRefreshRequest(placeId)
                enqueuePeriodicIfIdle(manager, workName, false, request)
            }
        }

        fun buildPeriodicRefreshRequest(placeId: Int): PeriodicWorkRequest {
            // The 30 minute interval combined with computeInitialDelay lines the first run up with
            // five minutes past a half or full hour.
            return PeriodicWorkRequest.Builder(WidgetRefreshWorker::class.java, 30, TimeUnit.MINUTES)
                .setConstraints(buildConstraints())
                .setInputData(createInputData(placeId))
                .setInitialDelay(computeInitialDelay(), TimeUnit.MINUTES)
                .build()
        }
    }

    object RebindScheduler {

        /**
         * Keyed by widget system id, so rebinds of different widgets never replace each other,
         * while repeated rebinds of one widget keep only the newest.
         */
        fun immediateWorkId(widgetSystemId: Int): String {
            return "work_id_rebind_immediate_$widgetSystemId"
        }

        fun createRebindIntent(context: Context, widgetSystemId: Int, providerClass: Int): Intent {
            val intent = Intent(context, RebindScheduler::class.java)
            intent.action = "REBIND"
            intent.putExtra("EXTRA_WIDGET_SYSTEM_ID", widgetSystemId)
            intent.putExtra("EXTRA_WIDGET_PROVIDER_CLASS", providerClass)
            return intent
        }

        fun scheduleRebind(context: Context, widgetSystemId: Int, providerClass: Int, delaySeconds: Int? = null) {
            val manager = WorkManager.getInstance(context)
            val workName = immediateWorkId(widgetSystemId)
            val request = buildRebindRequest(widgetSystemId, providerClass, delaySeconds)
            replaceOneTimeWork(manager, workName, request)
        }

        fun buildRebindRequest(widgetSystemId: Int, providerClass: Int, delaySeconds: Int?): OneTimeWorkRequest {
            val inputData = Data.Builder()
                .putInt("EXTRA_WIDGET_SYSTEM_ID", widgetSystemId)
                .putInt("EXTRA_WIDGET_PROVIDER_CLASS", providerClass)
                .build()
            return OneTimeWorkRequest.Builder(WidgetReBindWorker::class.java)
                .setConstraints(buildConstraints())
                .setInputData(inputData)
                .setInitialDelay((delaySeconds ?: 0).toLong(), TimeUnit.SECONDS)
                .build()
        }
    }

    object LocationScheduler {

        fun createRecalculateInputData(recalculateLocation: Boolean): Data {
            return Data.Builder()
                .putBoolean("DATA_RECALCULATE_LOCATION", recalculateLocation)
                .build()
        }

        fun scheduleLocationChange(context: Context, recalculateLocation: Boolean, delaySeconds: Int? = null) {
            val manager = WorkManager.getInstance(context)
            // One fixed name serves all location work, so a new location change replaces any
            // pending one and its delay.
            val workName = "work_id_location_change"
            val request = buildLocationRequest(recalculateLocation, delaySeconds)
            replaceOneTimeWork(manager, workName, request)
        }

        fun buildLocationRequest(recalculateLocation: Boolean, delaySeconds: Int?): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(WidgetLocationWorker::class.java)
                .setConstraints(buildConstraints())
                .setInputData(createRecalculateInputData(recalculateLocation))
                .setInitialDelay((delaySeconds ?: 0).toLong(), TimeUnit.SECONDS)
                .build()
        }

        fun schedulePeriodicLocation(context: Context): Operation? {
            val manager = WorkManager.getInstance(context)
            val workName = "work_id_location_change"
            val request = buildPeriodicLocationRequest()
            // Not forced, so when location work under the shared name is already ENQUEUED nothing
            // changes and null is returned.
            return enqueuePeriodicIfIdle(manager, workName, false, request)
        }

        fun buildPeriodicLocationRequest(): PeriodicWorkRequest {
            // Periodic location work always asks for the location to be recalculated, on the same
            // 30 minute cycle as the periodic refresh.
            return PeriodicWorkRequest.Builder(WidgetLocationWorker::class.java, 30, TimeUnit.MINUTES)
                .setConstraints(buildConstraints())
                .setInputData(createRecalculateInputData(true))
                .setInitialDelay(computeInitialDelay(), TimeUnit.MINUTES)
                .build()
        }
    }
}
