/*
 * Room entity for the app's single settings row with id 1. It holds the last-run version, the
 * selected server, the last location and nearest place with their update times, the first-run and
 * nearest-place flags, and an app update state; flags are stored as the ints 0 and 1. The
 * companion keeps one shared instance, loaded lazily and created with defaults on first access.
 * Callers change it through update, which locks on the instance, runs the block and reschedules a
 * save. Saves are debounced: each reschedule removes the pending runnable and posts it again 200
 * ms later, so a burst of changes ends in one DAO write.
 */
package app.model.place

import androidx.annotation.VisibleForTesting
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.core.event.log.LogUtil
import app.model.ServerEnvironment
import app.model.base.BaseEntity
import app.util2.ThreadUtils
import hu.ng.koponyeg.enums.AppUpdateState
import hu.ng.koponyeg.modul.room.db.DatabaseManager

@Entity(tableName = ApplicationInfo.TABLE)
class ApplicationInfo : BaseEntity() {

    /* Last run application's version name */
    @ColumnInfo(name = TABLE_LAST_RUN_APPLICATION_VERSION_NAME)
    var lastRunApplicationVersionName: String = ""

    /* Last run application's version code */
    @ColumnInfo(name = TABLE_LAST_RUN_APPLICATION_VERSION_CODE)
    var lastRunApplicationVersionCode: Int = 0

    /* Last run application's version */
    @ColumnInfo(name = TABLE_LAST_RUN_APPLICATION_VERSION)
    var lastRunApplicationVersion: String = ""

    /* Application's unique id */
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = ID)
    var id: Int? = null

    /* Selected server base url string */
    @ColumnInfo(name = TABLE_SELECTED_SERVER_URL)
    var selectedServerUrl: String = ""

    /* Last stored last location provider stored location's latitude and
     * longitude value */
    @ColumnInfo(name = TABLE_LAST_LOCATION)
    var lastLocation: Array<Double>? = null

    /* Last location provider last updated time */
    @ColumnInfo(name = TABLE_LAST_LOCATION_UPDATED)
    var lastLocationUpdated: Long? = null

    /* Last nearest place id stored locally */
    @ColumnInfo(name = TABLE_LAST_NEAREST_PLACE)
    var lastNearestPlace: Int? = null

    /* Nearest place last update ts */
    @ColumnInfo(name = TABLE_LAST_NEAREST_PLACE_UPDATED)
    var lastNearestPlaceUpdated: Long? = null

    /* If application visited for first time ever. 0 -> false, 1 -> true */
    @ColumnInfo(name = TABLE_FIRST_RUN)
    var firstRun: Int = 0

    /* Whether the nearest place is shown. 0 -> false, 1 -> true */
    @ColumnInfo(name = TABLE_SHOW_NEAREST_PLACE)
    var showNearestPlace: Int = 0

    /* Ordinal of AppUpdateState, -1 if not set.
     */
    @ColumnInfo(name = TABLE_APP_UPDATE_STATE)
    var appUpdateState: Int = -1

    /* Whether the current app update state was already shown, -1 if not set. */
    @ColumnInfo(name = TABLE_APP_UPDATE_STATE_SHOWED)
    var appUpdateStateShowed: Int = -1

    /* App update state resolved from the stored ordinal, ALLOWED when out of range */
    val updateState: AppUpdateState
        get() {
            // Out-of-range values, including the unset -1, fall back to ALLOWED. For example, if
            // AppUpdateState had three values, stored 2 gives the third value, while 3 or -1 gives
            // ALLOWED.
            val states = AppUpdateState.values()
            val appUpdateState = this.appUpdateState
            return if (appUpdateState >= 0 && appUpdateState <= states.lastIndex) states[appUpdateState] else AppUpdateState.ALLOWED
        }

    /**
     * Stored only as the URL string. Each read maps it back through ServerEnvironment.findByUrl,
     * and each write stores the environment's URL.
     */
    var selectedServer : ServerEnvironment
        get() = ServerEnvironment.findByUrl(selectedServerUrl)
        set(value) {
            selectedServerUrl = value.getUrl()
        }

    /**
     * Instance-side entry to the companion's debounced save, for callers that changed fields
     * directly on the shared instance.
     */
    fun reschedule() {
        Companion.reschedule()
    }

    /**
     * Re-reads the stored row into this shared instance, for changes written by another instance.
     */
    fun reload() {
        // Returns without changes when no row is stored. The id is not copied.
        val stored = DatabaseManager.getDao().getApplicationInfo() ?: return
        lastRunApplicationVersionName = stored.lastRunApplicationVersionName
        lastRunApplicationVersionCode = stored.lastRunApplicationVersionCode
        lastRunApplicationVersion = stored.lastRunApplicationVersion
        selectedServerUrl = stored.selectedServerUrl
        lastLocation = stored.lastLocation
        lastLocationUpdated = stored.lastLocationUpdated
        lastNearestPlace = stored.lastNearestPlace
        lastNearestPlaceUpdated = stored.lastNearestPlaceUpdated
        firstRun = stored.firstRun
        showNearestPlace = stored.showNearestPlace
        appUpdateState = stored.appUpdateState
        appUpdateStateShowed = stored.appUpdateStateShowed
    }

    fun firstRun() : Boolean {
        return firstRun == 1
    }

    fun isAppUpdateStateShowed(): Boolean {
        return appUpdateStateShowed == 1
    }

    fun setAppUpdateStateShowed(showed: Boolean) {
        appUpdateStateShowed = if (showed) 1 else 0
    }

    val isShowNearestPlace : Boolean
        get() = showNearestPlace == 1

    /**
     * Any value other than 1 becomes 1, and 1 becomes 0. Nothing is saved here.
     */
    fun toggleShowNearestPlace() : Boolean {
        showNearestPlace = if (showNearestPlace == 1) 0 else 1
        return isShowNearestPlace
    }

    fun updateAppUpdateState(updateState : AppUpdateState) {

        // Setting the state it already holds keeps the showed flag, so a state already shown is
        // not marked unshown again.
        if (appUpdateState == updateState.ordinal) {
            return
        }

        // A new state has not been shown yet.
        appUpdateStateShowed = 0
        appUpdateState = updateState.ordinal
    }

    /**
     * Both coordinates must be non-null, otherwise the stored location is cleared. The timestamp
     * is set in both cases.
     */
    fun updateLastLocation(latitude: Double?, longitude : Double?) {

        if (latitude != null && longitude != null) {
            lastLocation = arrayOf(latitude, longitude)
        } else {
            lastLocation = null
        }

        lastLocationUpdated = System.currentTimeMillis()
    }

    fun updateLastNearestPlace(value: Int?) {
        lastNearestPlace = value
        lastNearestPlaceUpdated = System.currentTimeMillis()
    }

    /**
     * Both fields go back to the unset value -1, so updateState then reads ALLOWED.
     */
    fun resetAppUpdateState() {
        appUpdateState = -1
        appUpdateStateShowed = -1
    }

    companion object {

        const val TABLE = "application_info"
        const val TABLE_LAST_RUN_APPLICATION_VERSION = "last_run_application_version"
        const val TABLE_LAST_RUN_APPLICATION_VERSION_CODE = "last_run_application_version_code"
        const val TABLE_LAST_RUN_APPLICATION_VERSION_NAME = "last_run_application_version_name"
        const val TABLE_SELECTED_SERVER_URL = "selected_server_url"
        const val TABLE_LAST_LOCATION = "last_location"
        const val TABLE_LAST_NEAREST_PLACE = "last_nearest_place"
        const val TABLE_FIRST_RUN = "first_run"
        const val TABLE_SHOW_NEAREST_PLACE = "show_nearest_place"
        const val TABLE_LAST_LOCATION_UPDATED = "last_location_updated"
        const val TABLE_LAST_NEAREST_PLACE_UPDATED = "last_nearest_place_updated"

        const val TABLE_APP_UPDATE_STATE = "app_update_state"
        const val TABLE_APP_UPDATE_STATE_SHOWED = "app_update_state_showed"

        private const val ID = "id"

        /**
         * Marks the lazy delegate field transient. The JVM name keeps its getter from clashing
         * with the getInstance function below.
         */
        @delegate:Transient
        @get:JvmName("instanceLazy")
        private val instance by lazy { getOrCreate() }

        /**
         * When it runs, it saves whatever the shared instance holds at that moment, not the values
         * from when it was posted.
         */
        private val runnable : Runnable = Runnable { save(getInstance()) }

        private fun getOrCreate(): ApplicationInfo {

            val dao = DatabaseManager.getDao()
            var info : ApplicationInfo? = dao.getApplicationInfo()

            if (info == null) {
                // construct the default object
                info = ApplicationInfo()
                // Defaults for a new row: id 1, firstRun and showNearestPlace set to 1, the update
                // state and its flag unset at -1, and fixed version values that resetToDefaults
                // writes again later.
                info.id = 1
                info.firstRun = 1
                info.lastRunApplicationVersionCode = 111
                info.lastRunApplicationVersionName = "4.6.13_stabile"
                info.lastRunApplicationVersion = "4.6.13"
                info.selectedServerUrl = ServerEnvironment.default.getUrl()
                info.showNearestPlace = 1
                info.appUpdateState = -1
                info.appUpdateStateShowed = -1

                // location
                info.lastLocation = null
                info.lastLocationUpdated = null

                // store in db
                dao.insertApplicationInfo(info)
            }

            return info
        }

        /**
         * The first call triggers the lazy load, which reads the DAO, and may insert a row, on the
         * calling thread.
         */
        @JvmStatic
        fun getInstance(): ApplicationInfo {
            return instance
        }

        /**
         * Logs the stored settings row (read or created here on first use) at startup.
         */
        @JvmStatic
        fun showInfo() {
            val info = getInstance()
            LogUtil.infoTag(TABLE, "last run ${info.lastRunApplicationVersionName} (${info.lastRunApplicationVersionCode}), " +
                    "server ${info.selectedServerUrl}, first run ${info.firstRun()}, update state ${info.updateState}")
        }

        fun clearFirstRun() {
            return setFirstRun(value = false)
        }

        @VisibleForTesting
        fun setFirstRun(value: Boolean) {
            return ApplicationInfo.update {
                info ->
                info.firstRun = if (value) 1 else 0
            }
        }

        @JvmStatic
        fun update(dl : (ApplicationInfo) -> Unit) {
            // Locking on the shared instance keeps concurrent update blocks from interleaving. The
            // DAO write itself runs later, when the posted runnable fires, outside this lock.
            synchronized(getInstance()) {
                dl(getInstance())
                reschedule()
            }
        }

        /**
         * Restores only the server URL and the three version fields. Flags, location, nearest
         * place and update state keep their values.
         */
        fun resetToDefaults() {
            update {
                info ->
                info.selectedServerUrl = ServerEnvironment.default.getUrl()
                info.lastRunApplicationVersionCode = 111
                info.lastRunApplicationVersionName = "4.6.13_stabile"
                info.lastRunApplicationVersion = "4.6.13"
            }
        }

        private fun reschedule() {
            // Removing before posting merges close calls. For example, updates at 0, 100 and 250
            // ms leave only the last post, which saves once at about 450 ms.
            ThreadUtils.removeCallbacks(runnable)
            ThreadUtils.postDelayed(runnable, 200)
        }

        private fun save(info: ApplicationInfo) {
            DatabaseManager.getDao().updateApplicationInfo(info)
        }
    }
}
