/*
 * Opens the app's single Room database file inside a "database" folder under the app files
 * directory, upgrades older schema versions through explicit migrations, and hands out one cached
 * DAO. Object properties initialize in declaration order, so the path delegate and every migration
 * exist before the builder at the bottom runs. The database is built when DatabaseManager is first
 * touched, and main-thread queries are allowed. getDao reads the DAO from the built database once
 * and then serves it from the cache.
 */
package hu.ng.koponyeg.modul.room.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.db.converter.ArrayConverters
import app.storage.dao.WidgetConfigDao
import app.storage.dao.base.BaseDao
import app.model2.UserInfo
import app.model.place.ActualPlace
import app.model.place.AdvertisementInfo
import app.model.place.ApplicationInfo
import app.model.place.PushLocalInfo
import app.model.place.WidgetConfigInfo
import app.room.entity.notification.NotificationDailyWeatherInfo
import app.room.entity.notification.NotificationInfo
import app.platform.FileHelper
import hu.ng.koponyeg.core.AppCore

object DatabaseManager {

    private const val DATABASE_NAME = "application.db"

    /**
     * Runs only on the first read of databasePath, creating the folder then if needed; with the
     * name constant, the result is "<folder path>/application.db".
     */
    private val databasePathLazy = lazy {
        val database = FileHelper.getOrCreateFilesDir("database")
        "${database.path}/$databaseName"
    }
    val databasePath by databasePathLazy

    val databaseName: String get() = DATABASE_NAME

    /**
     * SQLite requires a default when ADD COLUMN declares NOT NULL, so existing rows get 1, -1 and
     * -1 in the new columns.
     */
    private val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE application_info ADD COLUMN show_nearest_place INTEGER DEFAULT 1 NOT NULl")
            database.execSQL("ALTER TABLE application_info ADD COLUMN app_update_state INTEGER DEFAULT -1 NOT NULL")
            database.execSQL("ALTER TABLE application_info ADD COLUMN app_update_state_showed INTEGER DEFAULT -1 NOT NULL")
        }
    }

    /**
     * Both columns are nullable, so existing rows read NULL until written.
     */
    private val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE application_info ADD COLUMN last_nearest_place INTEGER DEFAULT NULL")
            database.execSQL("ALTER TABLE application_info ADD COLUMN last_nearest_place_updated INTEGER DEFAULT NULL")
        }
    }

    /**
     * Each of the five tables is rebuilt in four steps: create new_X, copy rows, drop X, then
     * rename new_X to X. The drop must come before the rename, or the rename collides with the
     * existing name.
     */
    private val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Each table is rebuilt, copying its old `key` column into the new `id` column
            database.execSQL("CREATE TABLE IF NOT EXISTS new_application_info (`id` INTEGER, `first_run` INTEGER NOT NULL, `last_run_application_version_code` INTEGER NOT NULL, `last_run_application_version_name` TEXT NOT NULL, `last_run_application_version` TEXT NOT NULL, `selected_server_url` TEXT NOT NULL, `show_nearest_place` INTEGER NOT NULL, `app_update_state` INTEGER NOT NULL, `app_update_state_showed` INTEGER NOT NULL, `last_nearest_place` INTEGER, `last_nearest_place_updated` INTEGER, `last_location` TEXT, `last_location_updated` INTEGER, PRIMARY KEY(`id`))")
            // The new last_location and last_location_updated columns are not in the copy list, so
            // every migrated row gets NULL in them.
            database.execSQL("INSERT INTO new_application_info (id, first_run, last_run_application_version_code, last_run_application_version_name, last_run_application_version, selected_server_url, show_nearest_place, app_update_state, app_update_state_showed, last_nearest_place, last_nearest_place_updated)Select key, first_run, last_run_application_version_code, last_run_application_version_name, last_run_application_version, selected_server_url, show_nearest_place, app_update_state, app_update_state_showed, last_nearest_place, last_nearest_place_updated from application_info" + "")
            database.execSQL("DROP TABLE application_info")
            database.execSQL("ALTER TABLE new_application_info RENAME TO application_info")


            // Because the foreign key is DEFERRABLE INITIALLY DEFERRED, it is checked at commit
            // rather than per statement whenever foreign key enforcement is on. Deleting a
            // daily-weather row cascades to the rows that reference it.
            database.execSQL("CREATE TABLE IF NOT EXISTS new_notification_info (`id` INTEGER NOT NULL, `daily_weather` INTEGER NOT NULL, `daily_weather_info_id` INTEGER NOT NULL, `hazard` INTEGER NOT NULL, `minute_by_minute` INTEGER NOT NULL, `news` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`daily_weather_info_id`) REFERENCES `notification_daily_weather_info`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)")
            database.execSQL("INSERT INTO new_notification_info (id, daily_weather, daily_weather_info_id, hazard, minute_by_minute, news)Select key, daily_weather, daily_weather_info_id, hazard, minute_by_minute, news from notification_info" + "")
            database.execSQL("DROP TABLE notification_info")
            database.execSQL("ALTER TABLE new_notification_info RENAME TO notification_info")
            // IF EXISTS turns this into a no-op when the index is already gone.
            database.execSQL("DROP INDEX IF EXISTS index_notification_info_daily_weather_info_id")


            // With AUTOINCREMENT, copied keys keep their values, and new rows get ids above the
            // largest id ever used.
            database.execSQL("CREATE TABLE IF NOT EXISTS new_notification_daily_weather_info (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `selected_place_id` INTEGER NOT NULL, `repeat_ids` TEXT NOT NULL, `time` TEXT NOT NULL)")
            database.execSQL("INSERT INTO new_notification_daily_weather_info (id, selected_place_id, repeat_ids, time)Select key, selected_place_id, repeat_ids, time from notification_daily_weather_info" + "")
            database.execSQL("DROP TABLE notification_daily_weather_info")
            database.execSQL("ALTER TABLE new_notification_daily_weather_info RENAME TO notification_daily_weather_info")
            database.execSQL("DROP INDEX IF EXISTS index_notification_daily_weather_info_key")


            database.execSQL("CREATE TABLE IF NOT EXISTS new_widget_config_info (`id` INTEGER NOT NULL, `widget_system_id` INTEGER, `location_type_id` INTEGER NOT NULL, `place_id` INTEGER NOT NULL, `created_time` INTEGER NOT NULL, `last_updated` INTEGER NOT NULL, `provider_id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            database.execSQL("INSERT INTO new_widget_config_info (id, widget_system_id, location_type_id, place_id, created_time, last_updated, provider_id)Select key, widget_system_id, location_type_id, place_id, created_time, last_updated, provider_id from widget_config_info" + "")
            database.execSQL("DROP TABLE widget_config_info")
            database.execSQL("ALTER TABLE new_widget_config_info RENAME TO widget_config_info")


            database.execSQL("CREATE TABLE IF NOT EXISTS new_firebase_local_info (`id` INTEGER NOT NULL, `sent_token` TEXT, `sent_to_server_when` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            database.execSQL("INSERT INTO new_firebase_local_info (id, sent_token, sent_to_server_when)Select key, sent_token, sent_to_server_when from firebase_local_info" + "")
            database.execSQL("DROP TABLE firebase_local_info")
            database.execSQL("ALTER TABLE new_firebase_local_info RENAME TO firebase_local_info")


            database.execSQL("CREATE TABLE IF NOT EXISTS new_advertisement_info (`id` INTEGER NOT NULL, `user_id` TEXT, PRIMARY KEY(`id`))")
            database.execSQL("INSERT INTO new_advertisement_info (id, user_id)Select key, user_id from advertisement_info" + "")
            database.execSQL("DROP TABLE advertisement_info")
            database.execSQL("ALTER TABLE new_advertisement_info RENAME TO advertisement_info")
        }
    }

    /**
     * Only creates an empty table; no data is moved.
     */
    private val MIGRATION_5_6 = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `actual_place` (`id` INTEGER NOT NULL, `place_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }
    }

    /**
     * The app context must be available from AppCore before DatabaseManager is first used. When no
     * chain of added migrations leads from the stored version to 6, Room drops and recreates every
     * table, losing its rows. For example, a version 2 file has no 2→3 step.
     */
    private val database = Room
        .databaseBuilder(AppCore.getAppContext(), DatabaseDelegate::class.java, databasePath)
        .allowMainThreadQueries()
        .addMigrations(
            MIGRATION_1_2,
            MIGRATION_3_4,
            MIGRATION_4_5,
            MIGRATION_5_6
        )
        .fallbackToDestructiveMigration()
        .build()

    /**
     * Keyed by DAO class; only getDao writes here, storing a WidgetConfigDao under its own class.
     */
    private val daoCache = HashMap<Class<out BaseDao>, BaseDao>()
    /**
     * Returns null for any class not yet cached. The cast is unchecked, so a mismatched type would
     * only fail where the result is used.
     */
    fun <T : BaseDao> getCachedDao(type: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return daoCache[type] as T?
    }

    @JvmStatic
    fun getDao() = getCachedDao(WidgetConfigDao::class.java) ?: database.getPushDao().also {
        daoCache[WidgetConfigDao::class.java] = it
    }

    /**
     * The version here must match the highest migration target above (6). ArrayConverters supplies
     * type conversions for all eight listed entities.
     */
    @TypeConverters(ArrayConverters::class)
    @Database(
        entities = [
            ApplicationInfo::class,
            ActualPlace::class,
            NotificationInfo::class,
            NotificationDailyWeatherInfo::class,
            UserInfo::class,
            PushLocalInfo::class,
            WidgetConfigInfo::class,
            AdvertisementInfo::class
        ],
        exportSchema = true,
        version = 6
    )
    /**
     * Room generates the concrete subclass at build time, and getPushDao is implemented there.
     */
    abstract class DatabaseDelegate : RoomDatabase() {
        abstract fun getPushDao(): WidgetConfigDao
    }
}
