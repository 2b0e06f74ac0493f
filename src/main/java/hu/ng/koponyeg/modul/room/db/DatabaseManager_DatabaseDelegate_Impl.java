/*
 * Defines a version 6 SQLite schema of eight tables and connects it to Room's open, migrate and
 * validate steps. createOpenHelper wraps a RoomOpenHelper delegate in an open helper built by the
 * configured factory, so every create, open and upgrade event on the file reaches the callbacks
 * defined here. The identity hash that createAllTables stores in room_master_table is the same
 * string passed to RoomOpenHelper as its identity hash, which lets Room check whether a stored
 * schema is the current one. The invalidation tracker watches the same eight tables,
 * clearAllTables empties them in one transaction, and getPushDao hands out a single lazily built
 * DAO shared by all threads.
 */
package hu.ng.koponyeg.modul.room.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.storage.dao.AppDaoImpl;
import app.storage.dao.WidgetConfigDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Supplies, through its overrides, the open helper, invalidation tracker, bulk clearing and DAO
 * access for DatabaseManager.DatabaseDelegate. Any new table must be added consistently to
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * or those steps will disagree about the schema.
 */
public final class DatabaseManager_DatabaseDelegate_Impl extends DatabaseManager.DatabaseDelegate {
  /**
   * Cached DAO instance. It is volatile so the unlocked read in getPushDao only sees a reference
   * that the synchronized block has fully published.
   */
  public volatile WidgetConfigDao _dao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 6 is the schema version. When the version stored in the file differs, RoomOpenHelper runs
    // migrations or a destructive recreate, and onValidateSchema then checks the result. The first
    // hash string passed at the end of this call must equal the one inserted into
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every statement uses IF NOT EXISTS, so running against a file that already has a table
        // leaves that table and its rows untouched. In application_info the id key has no NOT
        // NULL, unlike the keys of the other tables, and the validator expects exactly that.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `application_info` (`id` INTEGER, `first_run` INTEGER NOT NULL, `last_run_application_version_code` INTEGER NOT NULL, `last_run_application_version_name` TEXT NOT NULL, `last_run_application_version` TEXT NOT NULL, `selected_server_url` TEXT NOT NULL, `show_nearest_place` INTEGER NOT NULL, `app_update_state` INTEGER NOT NULL, `app_update_state_showed` INTEGER NOT NULL, `last_nearest_place` INTEGER, `last_nearest_place_updated` INTEGER, `last_location` TEXT, `last_location_updated` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `actual_place` (`id` INTEGER NOT NULL, `place_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // notification_info points at notification_daily_weather_info, which is created on the
        // next line. SQLite resolves foreign key targets only when rows are checked, so this
        // creation order is allowed. DEFERRABLE INITIALLY DEFERRED postpones each check to commit
        // time, and ON DELETE CASCADE removes notification rows when their daily weather row is
        // deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_info` (`id` INTEGER NOT NULL, `daily_weather` INTEGER NOT NULL, `daily_weather_info_id` INTEGER NOT NULL, `hazard` INTEGER NOT NULL, `minute_by_minute` INTEGER NOT NULL, `news` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`daily_weather_info_id`) REFERENCES `notification_daily_weather_info`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // AUTOINCREMENT makes SQLite hand out ids above any used before, so ids of deleted rows
        // are not reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_daily_weather_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `selected_place_id` INTEGER NOT NULL, `repeat_ids` TEXT NOT NULL, `time` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`user_id` INTEGER NOT NULL, `access_token` TEXT, `token_type` TEXT, `expires_in` INTEGER NOT NULL, `username` TEXT, `email` TEXT, `place_id` INTEGER, `gender` INTEGER, `year_of_birth` INTEGER, `subscribed_to_newsletter` INTEGER, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `firebase_local_info` (`id` INTEGER NOT NULL, `sent_token` TEXT, `sent_to_server_when` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `widget_config_info` (`id` INTEGER NOT NULL, `widget_system_id` INTEGER, `location_type_id` INTEGER NOT NULL, `place_id` INTEGER NOT NULL, `created_time` INTEGER NOT NULL, `last_updated` INTEGER NOT NULL, `provider_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `advertisement_info` (`id` INTEGER NOT NULL, `user_id` TEXT, PRIMARY KEY(`id`))");
        // room_master_table is kept to a single row with key 42. INSERT OR REPLACE overwrites that
        // row rather than adding a second one if this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '67c89eace815fa09414bdd12ebd81934')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the same eight tables createAllTables makes. IF EXISTS tolerates files in which a
        // table was never created.
        _db.execSQL("DROP TABLE IF EXISTS `application_info`");
        _db.execSQL("DROP TABLE IF EXISTS `actual_place`");
        _db.execSQL("DROP TABLE IF EXISTS `notification_info`");
        _db.execSQL("DROP TABLE IF EXISTS `notification_daily_weather_info`");
        _db.execSQL("DROP TABLE IF EXISTS `user_info`");
        _db.execSQL("DROP TABLE IF EXISTS `firebase_local_info`");
        _db.execSQL("DROP TABLE IF EXISTS `widget_config_info`");
        _db.execSQL("DROP TABLE IF EXISTS `advertisement_info`");
        // The callbacks are told about the destructive migration only after every table is gone.
        // The null check guards the case where no callback list was set.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Tables already exist by this point, because createAllTables builds them; this step only
        // forwards the event to the registered callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Hands the connection to the base class first, so the tracker setup and the callbacks
        // below can already use it.
        mDatabase = _db;
        // SQLite starts each connection with foreign key enforcement off. Without this, the
        // cascade from notification_daily_weather_info to notification_info would not fire on this
        // connection.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection before user callbacks run.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step and removes the sync triggers Room keeps for full-text
        // tables, so migrations can change tables without those triggers firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file, in creation order. The first mismatch returns a failed result that names
        // the table and its entity and prints both shapes, and any later tables are not checked.
        // Column arguments are the name, type, not-null flag, position in the primary key (0 when
        // the column is not part of it), default value and origin.
        final HashMap<String, TableInfo.Column> _columnsApplicationInfo = new HashMap<String, TableInfo.Column>(13);
        // Not-null is false while the primary key position is 1, matching the DDL, where this id
        // lacks NOT NULL. Setting it to true here would make validation fail on files created by
        // createAllTables.
        _columnsApplicationInfo.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationInfo.put("first_run", new TableInfo.Column("first_run", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationInfo.put("last_run_application_version_code", new TableInfo.Column("last_run_application_version_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationInfo.put("last_run_application_version_name", new TableInfo.Column("last_run_application_version_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationInfo.put("last_run_application_version", new TableInfo.Column("last_run_application_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationInfo.put("selected_server_url", new TableInfo.Column("selected_server_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationInfo.put("show_nearest_place", new TableInfo.Column("show_nearest_place", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationInfo.put("app_update_state", new TableInfo.Column("app_update_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationInfo.put("app_update_state_showed", new TableInfo.Column("app_update_state_showed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationInfo.put("last_nearest_place", new TableInfo.Column("last_nearest_place", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationInfo.put("last_nearest_place_updated", new TableInfo.Column("last_nearest_place_updated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationInfo.put("last_location", new TableInfo.Column("last_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApplicationInfo.put("last_location_updated", new TableInfo.Column("last_location_updated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the table declares no foreign keys or indices. TableInfo
        // equality also compares these, so a stray index in the file would count as a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysApplicationInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApplicationInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApplicationInfo = new TableInfo("application_info", _columnsApplicationInfo, _foreignKeysApplicationInfo, _indicesApplicationInfo);
        final TableInfo _existingApplicationInfo = TableInfo.read(_db, "application_info");
        // On mismatch, the message shows the expected and found descriptions one after the other,
        // which is the quickest way to spot the differing column.
        if (! _infoApplicationInfo.equals(_existingApplicationInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "application_info(hu.ng.koponyeg.models.preferences.ApplicationInfo).\n"
                  + " Expected:\n" + _infoApplicationInfo + "\n"
                  + " Found:\n" + _existingApplicationInfo);
        }
        // Map capacities equal the column counts, for example 3 here for id, place_id and type.
        final HashMap<String, TableInfo.Column> _columnsActualPlace = new HashMap<String, TableInfo.Column>(3);
        _columnsActualPlace.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActualPlace.put("place_id", new TableInfo.Column("place_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActualPlace.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActualPlace = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActualPlace = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActualPlace = new TableInfo("actual_place", _columnsActualPlace, _foreignKeysActualPlace, _indicesActualPlace);
        final TableInfo _existingActualPlace = TableInfo.read(_db, "actual_place");
        if (! _infoActualPlace.equals(_existingActualPlace)) {
          return new RoomOpenHelper.ValidationResult(false, "actual_place(hu.ng.koponyeg.models.preferences.ActualPlaceInfo).\n"
                  + " Expected:\n" + _infoActualPlace + "\n"
                  + " Found:\n" + _existingActualPlace);
        }
        // For notification_info the foreign key is part of the comparison, so changing its actions
        // in the DDL without changing them here breaks validation.
        final HashMap<String, TableInfo.Column> _columnsNotificationInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsNotificationInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationInfo.put("daily_weather", new TableInfo.Column("daily_weather", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationInfo.put("daily_weather_info_id", new TableInfo.Column("daily_weather_info_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationInfo.put("hazard", new TableInfo.Column("hazard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationInfo.put("minute_by_minute", new TableInfo.Column("minute_by_minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationInfo.put("news", new TableInfo.Column("news", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationInfo = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns. They mirror the DDL clause ON UPDATE NO ACTION
        // ON DELETE CASCADE on daily_weather_info_id referencing id.
        _foreignKeysNotificationInfo.add(new TableInfo.ForeignKey("notification_daily_weather_info", "CASCADE", "NO ACTION",Arrays.asList("daily_weather_info_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesNotificationInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationInfo = new TableInfo("notification_info", _columnsNotificationInfo, _foreignKeysNotificationInfo, _indicesNotificationInfo);
        final TableInfo _existingNotificationInfo = TableInfo.read(_db, "notification_info");
        if (! _infoNotificationInfo.equals(_existingNotificationInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_info(hu.ng.koponyeg.models.preferences.notification.NotificationInfo).\n"
                  + " Expected:\n" + _infoNotificationInfo + "\n"
                  + " Found:\n" + _existingNotificationInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsNotificationDailyWeatherInfo = new HashMap<String, TableInfo.Column>(4);
        // Validation describes id as a not-null INTEGER key at position 1; the AUTOINCREMENT
        // keyword is not listed among these column arguments.
        _columnsNotificationDailyWeatherInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationDailyWeatherInfo.put("selected_place_id", new TableInfo.Column("selected_place_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationDailyWeatherInfo.put("repeat_ids", new TableInfo.Column("repeat_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationDailyWeatherInfo.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationDailyWeatherInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationDailyWeatherInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationDailyWeatherInfo = new TableInfo("notification_daily_weather_info", _columnsNotificationDailyWeatherInfo, _foreignKeysNotificationDailyWeatherInfo, _indicesNotificationDailyWeatherInfo);
        final TableInfo _existingNotificationDailyWeatherInfo = TableInfo.read(_db, "notification_daily_weather_info");
        if (! _infoNotificationDailyWeatherInfo.equals(_existingNotificationDailyWeatherInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_daily_weather_info(hu.ng.koponyeg.models.preferences.notification.NotificationDailyInfo).\n"
                  + " Expected:\n" + _infoNotificationDailyWeatherInfo + "\n"
                  + " Found:\n" + _existingNotificationDailyWeatherInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(10);
        // In user_info the key column is user_id rather than id, so it alone carries primary key
        // position 1.
        _columnsUserInfo.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("access_token", new TableInfo.Column("access_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("token_type", new TableInfo.Column("token_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("expires_in", new TableInfo.Column("expires_in", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("place_id", new TableInfo.Column("place_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("gender", new TableInfo.Column("gender", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("year_of_birth", new TableInfo.Column("year_of_birth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("subscribed_to_newsletter", new TableInfo.Column("subscribed_to_newsletter", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
        if (! _infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_info(hu.ng.koponyeg.models.UserInfo).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        // In firebase_local_info, sent_token may be null while sent_to_server_when is required,
        // matching the DDL.
        final HashMap<String, TableInfo.Column> _columnsFirebaseLocalInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsFirebaseLocalInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFirebaseLocalInfo.put("sent_token", new TableInfo.Column("sent_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFirebaseLocalInfo.put("sent_to_server_when", new TableInfo.Column("sent_to_server_when", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFirebaseLocalInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFirebaseLocalInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFirebaseLocalInfo = new TableInfo("firebase_local_info", _columnsFirebaseLocalInfo, _foreignKeysFirebaseLocalInfo, _indicesFirebaseLocalInfo);
        final TableInfo _existingFirebaseLocalInfo = TableInfo.read(_db, "firebase_local_info");
        if (! _infoFirebaseLocalInfo.equals(_existingFirebaseLocalInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "firebase_local_info(hu.ng.koponyeg.models.preferences.PushLocalInfo).\n"
                  + " Expected:\n" + _infoFirebaseLocalInfo + "\n"
                  + " Found:\n" + _existingFirebaseLocalInfo);
        }
        // In widget_config_info, widget_system_id is the only nullable column, and the validator
        // expects not-null false for it alone.
        final HashMap<String, TableInfo.Column> _columnsWidgetConfigInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsWidgetConfigInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetConfigInfo.put("widget_system_id", new TableInfo.Column("widget_system_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetConfigInfo.put("location_type_id", new TableInfo.Column("location_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetConfigInfo.put("place_id", new TableInfo.Column("place_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetConfigInfo.put("created_time", new TableInfo.Column("created_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetConfigInfo.put("last_updated", new TableInfo.Column("last_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWidgetConfigInfo.put("provider_id", new TableInfo.Column("provider_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWidgetConfigInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWidgetConfigInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWidgetConfigInfo = new TableInfo("widget_config_info", _columnsWidgetConfigInfo, _foreignKeysWidgetConfigInfo, _indicesWidgetConfigInfo);
        final TableInfo _existingWidgetConfigInfo = TableInfo.read(_db, "widget_config_info");
        if (! _infoWidgetConfigInfo.equals(_existingWidgetConfigInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "widget_config_info(hu.ng.koponyeg.models.preferences.WidgetConfigInfo).\n"
                  + " Expected:\n" + _infoWidgetConfigInfo + "\n"
                  + " Found:\n" + _existingWidgetConfigInfo);
        }
        // advertisement_info is the last table checked; its user_id is TEXT and may be null.
        final HashMap<String, TableInfo.Column> _columnsAdvertisementInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsAdvertisementInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdvertisementInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdvertisementInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdvertisementInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdvertisementInfo = new TableInfo("advertisement_info", _columnsAdvertisementInfo, _foreignKeysAdvertisementInfo, _indicesAdvertisementInfo);
        final TableInfo _existingAdvertisementInfo = TableInfo.read(_db, "advertisement_info");
        if (! _infoAdvertisementInfo.equals(_existingAdvertisementInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "advertisement_info(hu.ng.koponyeg.models.preferences.AdvertisementInfo).\n"
                  + " Expected:\n" + _infoAdvertisementInfo + "\n"
                  + " Found:\n" + _existingAdvertisementInfo);
        }
        // Reached only when all eight tables matched their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // No work is needed after migrations finish.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "67c89eace815fa09414bdd12ebd81934", "d60e1159498366ac6ea855f6830b10aa");
    // The helper uses the configured database name, and _openCallback routes the file's lifecycle
    // events into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory carried in the configuration decides which concrete SQLite helper is built.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views. The
    // eight names passed after them are the tables whose changes the tracker reports to observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "application_info","actual_place","notification_info","notification_daily_weather_info","user_info","firebase_local_info","widget_config_info","advertisement_info");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread, because everything below is blocking writes ending in a VACUUM.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // LOLLIPOP is API level 21. Below it, the platform SQLite cannot defer foreign keys, so
    // enforcement is switched off instead.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      // On those older devices this must run before beginTransaction, because SQLite ignores a
      // change to foreign_keys inside an open transaction.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Defers foreign key checks to commit time. By then both linked tables are empty, so the
        // order of the deletes cannot cause a violation.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deletes every row of each table. notification_info is cleared before
      // notification_daily_weather_info, and the cascade from the latter finds nothing left to
      // remove.
      _db.execSQL("DELETE FROM `application_info`");
      _db.execSQL("DELETE FROM `actual_place`");
      _db.execSQL("DELETE FROM `notification_info`");
      _db.execSQL("DELETE FROM `notification_daily_weather_info`");
      _db.execSQL("DELETE FROM `user_info`");
      _db.execSQL("DELETE FROM `firebase_local_info`");
      _db.execSQL("DELETE FROM `widget_config_info`");
      _db.execSQL("DELETE FROM `advertisement_info`");
      // Without this mark, endTransaction rolls back every delete above.
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even when a delete throws, so the transaction always ends and older
      // devices always get enforcement switched back on.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so when clearAllTables is called within an outer
      // transaction it is skipped. Otherwise it rebuilds the file and releases the pages the
      // deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WidgetConfigDao getPushDao() {
    // Double-checked locking: the fast path returns the cached DAO without taking the lock once it
    // has been built.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        // A second check inside the lock stops two threads that both saw null from each building
        // an instance. Every caller then gets the same AppDaoImpl, created with this database.
        if(_dao == null) {
          _dao = new AppDaoImpl(this);
        }
        return _dao;
      }
    }
  }
}
