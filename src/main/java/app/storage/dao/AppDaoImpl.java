/*
 * Maps the app's local SQLite tables to model objects through Room: notification settings, the
 * daily-weather notification schedule, application state, the signed-in user, advertisement data,
 * widget configurations, push-token info and the actual place. The constructor builds an insertion
 * adapter for each of the eight entity types, update adapters for six of them and two shared
 * delete statements, all bound to one RoomDatabase. Each write method borrows one of these inside
 * a transaction that it begins and ends itself. Blocking methods run on the caller's thread, while
 * methods taking a Continuation hand their work to CoroutinesRoom and suspend. Reads acquire a
 * pooled query, map cursor columns by name into a new object or list, and close the cursor and
 * release the query in a finally block.
 */
package app.storage.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model2.UserInfo;
import app.model.place.ActualPlace;
import app.model.place.AdvertisementInfo;
import app.model.place.ApplicationInfo;
import app.model.place.PushLocalInfo;
import app.model.place.WidgetConfigInfo;
import app.room.entity.notification.NotificationDailyWeatherInfo;
import app.room.entity.notification.NotificationInfo;
import app.db.converter.ArrayConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class AppDaoImpl implements WidgetConfigDao {
  /**
   * Every adapter and statement below is bound to this database. Its beginTransaction,
   * setTransactionSuccessful and endTransaction calls bracket each write, so a statement that
   * throws leaves nothing committed.
   */
  private final RoomDatabase __db;

  /**
   * All insertion adapters use INSERT OR REPLACE, so inserting an entity whose key already exists
   * overwrites that row instead of failing with a constraint error.
   */
  private final EntityInsertionAdapter<NotificationInfo> __insertionAdapterOfNotificationInfo;

  private final EntityInsertionAdapter<NotificationDailyWeatherInfo> __insertionAdapterOfNotificationDailyWeatherInfo;

  private final EntityInsertionAdapter<ApplicationInfo> __insertionAdapterOfApplicationInfo;

  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  private final EntityInsertionAdapter<AdvertisementInfo> __insertionAdapterOfAdvertisementInfo;

  private final EntityInsertionAdapter<WidgetConfigInfo> __insertionAdapterOfWidgetConfigInfo;

  private final EntityInsertionAdapter<PushLocalInfo> __insertionAdapterOfPushLocalInfo;

  private final EntityInsertionAdapter<app.model.place.ActualPlace> __insertionAdapterOfActualPlace;

  /**
   * Update adapters bind every column and then the key a second time for the WHERE clause. The row
   * is found by the same key value that is written back, so these updates can change any column
   * except the key itself.
   */
  private final EntityDeletionOrUpdateAdapter<ApplicationInfo> __updateAdapterOfApplicationInfo;

  private final EntityDeletionOrUpdateAdapter<NotificationInfo> __updateAdapterOfNotificationInfo;

  private final EntityDeletionOrUpdateAdapter<NotificationDailyWeatherInfo> __updateAdapterOfNotificationDailyWeatherInfo;

  private final EntityDeletionOrUpdateAdapter<PushLocalInfo> __updateAdapterOfPushLocalInfo;

  private final EntityDeletionOrUpdateAdapter<WidgetConfigInfo> __updateAdapterOfWidgetConfigInfo;

  private final EntityDeletionOrUpdateAdapter<AdvertisementInfo> __updateAdapterOfAdvertisementInfo;

  /**
   * Shared statements are compiled once and reused. A caller must acquire one, bind its arguments
   * and release it afterwards; while it is held, a concurrent acquire gets a freshly compiled
   * statement instead.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWidgetConfig;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUserInfo;

  /**
   * Only builds the adapters and statements. Room compiles each createQuery string when the
   * adapter is first acquired, so this constructor does not touch the database.
   */
  public AppDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // SQLite has no boolean type, so the four flags are written as 1 or 0. getNotificationInfo
    // turns any non-zero value back into true.
    this.__insertionAdapterOfNotificationInfo = new EntityInsertionAdapter<NotificationInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `notification_info` (`id`,`daily_weather`,`daily_weather_info_id`,`hazard`,`minute_by_minute`,`news`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationInfo value) {
        // Bind positions follow the column order in createQuery. If one side is reordered without
        // the other, values land in the wrong columns without any error.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isDailyWeather() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getDailyWeatherInfoID());
        final int _tmp_1;
        _tmp_1 = value.isHazard() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getMinuteByMinute() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isNews() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
      }
    };
    // The id goes through nullif(?, 0), so an id of 0 is stored as SQL NULL rather than 0. Any
    // other id is inserted as given and replaces a row that already has that id.
    this.__insertionAdapterOfNotificationDailyWeatherInfo = new EntityInsertionAdapter<NotificationDailyWeatherInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `notification_daily_weather_info` (`id`,`selected_place_id`,`repeat_ids`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationDailyWeatherInfo value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSelectedPlaceId());
        final String _tmp;
        // repeatIds is flattened into one text value by ArrayConverters.integersToString. A null
        // result is stored as NULL, and getNotificationDailyWeather reverses the conversion with
        // stringToIntegers.
        _tmp = ArrayConverters.integersToString(value.getRepeatIds());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // time is a nullable string, bound as NULL when unset.
        if (value.getTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTime());
        }
      }
    };
    // Boxed fields (the id, the version strings, the server URL, the nearest-place values and both
    // location fields) bind NULL when unset. The int fields always bind a number.
    this.__insertionAdapterOfApplicationInfo = new EntityInsertionAdapter<ApplicationInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `application_info` (`id`,`first_run`,`last_run_application_version_code`,`last_run_application_version_name`,`last_run_application_version`,`selected_server_url`,`show_nearest_place`,`app_update_state`,`app_update_state_showed`,`last_nearest_place`,`last_nearest_place_updated`,`last_location`,`last_location_updated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApplicationInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getFirstRun());
        stmt.bindLong(3, value.getLastRunApplicationVersionCode());
        if (value.getLastRunApplicationVersionName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastRunApplicationVersionName());
        }
        if (value.getLastRunApplicationVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastRunApplicationVersion());
        }
        if (value.getSelectedServerUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSelectedServerUrl());
        }
        stmt.bindLong(7, value.getShowNearestPlace());
        stmt.bindLong(8, value.getAppUpdateState());
        stmt.bindLong(9, value.getAppUpdateStateShowed());
        if (value.getLastNearestPlace() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLastNearestPlace());
        }
        if (value.getLastNearestPlaceUpdated() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLastNearestPlaceUpdated());
        }
        final String _tmp;
        _tmp = ArrayConverters.toDoubleString(value.getLastLocation());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        if (value.getLastLocationUpdated() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getLastLocationUpdated());
        }
      }
    };
    // user_id is bound as a plain number and is never NULL. The other columns from access_token
    // through year_of_birth bind NULL when their getters return null.
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_info` (`user_id`,`access_token`,`token_type`,`expires_in`,`username`,`email`,`place_id`,`gender`,`year_of_birth`,`subscribed_to_newsletter`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        stmt.bindLong(1, value.getUserID());
        if (value.getAccessToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccessToken());
        }
        if (value.getTokenType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTokenType());
        }
        stmt.bindLong(4, value.getExpiresIn());
        if (value.getUsername() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUsername());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getPlaceID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getPlaceID());
        }
        if (value.getGender() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getGender());
        }
        if (value.getYearOfBirth() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getYearOfBirth());
        }
        // subscribedToNewsletter is a nullable Boolean with three states: null stays NULL, true
        // becomes 1 and false becomes 0. getUserInfo maps these back the same way.
        final Integer _tmp;
        final Boolean _tmp_1 = value.getSubscribedToNewsletter();
        if (_tmp_1 == null) {
          _tmp = null;
        } else {
          _tmp = _tmp_1 ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
      }
    };
    // The id is numeric, but userID is bound as text and stored as NULL when absent.
    this.__insertionAdapterOfAdvertisementInfo = new EntityInsertionAdapter<AdvertisementInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `advertisement_info` (`id`,`user_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdvertisementInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getUserID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserID());
        }
      }
    };
    // The entity's key property is written to the id column. widgetSystemID is the only nullable
    // column, and it is the column that deleteWidgetConfig and getWidgetConfig match rows on.
    this.__insertionAdapterOfWidgetConfigInfo = new EntityInsertionAdapter<WidgetConfigInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `widget_config_info` (`id`,`widget_system_id`,`location_type_id`,`place_id`,`created_time`,`last_updated`,`provider_id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WidgetConfigInfo value) {
        stmt.bindLong(1, value.getKey());
        if (value.getWidgetSystemID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getWidgetSystemID());
        }
        stmt.bindLong(3, value.getLocationTypeID());
        stmt.bindLong(4, value.getPlaceID());
        stmt.bindLong(5, value.getCreatedTime());
        stmt.bindLong(6, value.getLastUpdated());
        stmt.bindLong(7, value.getProviderID());
      }
    };
    // Only sentToken may be NULL. sentToServerWhen always binds whatever long the entity holds.
    this.__insertionAdapterOfPushLocalInfo = new EntityInsertionAdapter<PushLocalInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `firebase_local_info` (`id`,`sent_token`,`sent_to_server_when`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushLocalInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getSentToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSentToken());
        }
        stmt.bindLong(3, value.getSentToServerWhen());
      }
    };
    // All three columns are plain ints and are never NULL.
    this.__insertionAdapterOfActualPlace = new EntityInsertionAdapter<app.model.place.ActualPlace>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `actual_place` (`id`,`place_id`,`type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, app.model.place.ActualPlace value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPlaceId());
        stmt.bindLong(3, value.getType());
      }
    };
    // Built but never kept
    new EntityDeletionOrUpdateAdapter<WidgetConfigInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `widget_config_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WidgetConfigInfo value) {
        stmt.bindLong(1, value.getKey());
      }
    };
    // UPDATE OR ABORT makes a constraint violation throw. updateApplicationInfo then skips
    // setTransactionSuccessful, and its endTransaction rolls the change back.
    this.__updateAdapterOfApplicationInfo = new EntityDeletionOrUpdateAdapter<ApplicationInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `application_info` SET `id` = ?,`first_run` = ?,`last_run_application_version_code` = ?,`last_run_application_version_name` = ?,`last_run_application_version` = ?,`selected_server_url` = ?,`show_nearest_place` = ?,`app_update_state` = ?,`app_update_state_showed` = ?,`last_nearest_place` = ?,`last_nearest_place_updated` = ?,`last_location` = ?,`last_location_updated` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApplicationInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getFirstRun());
        stmt.bindLong(3, value.getLastRunApplicationVersionCode());
        if (value.getLastRunApplicationVersionName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastRunApplicationVersionName());
        }
        if (value.getLastRunApplicationVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLastRunApplicationVersion());
        }
        if (value.getSelectedServerUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSelectedServerUrl());
        }
        stmt.bindLong(7, value.getShowNearestPlace());
        stmt.bindLong(8, value.getAppUpdateState());
        stmt.bindLong(9, value.getAppUpdateStateShowed());
        if (value.getLastNearestPlace() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLastNearestPlace());
        }
        if (value.getLastNearestPlaceUpdated() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLastNearestPlaceUpdated());
        }
        final String _tmp;
        _tmp = ArrayConverters.toDoubleString(value.getLastLocation());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        if (value.getLastLocationUpdated() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getLastLocationUpdated());
        }
        // Slot 14 repeats the id for the WHERE clause. A null id binds NULL there, and `id = NULL`
        // matches no row in SQL, so such an update changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getId());
        }
      }
    };
    // Built but never kept
    new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `user_info` SET `user_id` = ?,`access_token` = ?,`token_type` = ?,`expires_in` = ?,`username` = ?,`email` = ?,`place_id` = ?,`gender` = ?,`year_of_birth` = ?,`subscribed_to_newsletter` = ? WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        stmt.bindLong(1, value.getUserID());
        if (value.getAccessToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccessToken());
        }
        if (value.getTokenType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTokenType());
        }
        stmt.bindLong(4, value.getExpiresIn());
        if (value.getUsername() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUsername());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getPlaceID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getPlaceID());
        }
        if (value.getGender() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getGender());
        }
        if (value.getYearOfBirth() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getYearOfBirth());
        }
        final Integer _tmp;
        final Boolean _tmp_1 = value.getSubscribedToNewsletter();
        if (_tmp_1 == null) {
          _tmp = null;
        } else {
          _tmp = _tmp_1 ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        stmt.bindLong(11, value.getUserID());
      }
    };
    // Updates the row matched by id; the four flags are again converted to 1 or 0.
    this.__updateAdapterOfNotificationInfo = new EntityDeletionOrUpdateAdapter<NotificationInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `notification_info` SET `id` = ?,`daily_weather` = ?,`daily_weather_info_id` = ?,`hazard` = ?,`minute_by_minute` = ?,`news` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationInfo value) {
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isDailyWeather() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getDailyWeatherInfoID());
        final int _tmp_1;
        _tmp_1 = value.isHazard() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getMinuteByMinute() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isNews() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        // Slot 7 is the WHERE key. An entity whose id has no row updates nothing; it does not
        // insert one.
        stmt.bindLong(7, value.getId());
      }
    };
    // This update uses UPDATE OR REPLACE, unlike the other kept updates, which use OR ABORT. If
    // the new values clash with a unique value in another row, SQLite deletes that other row
    // instead of aborting.
    this.__updateAdapterOfNotificationDailyWeatherInfo = new EntityDeletionOrUpdateAdapter<NotificationDailyWeatherInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `notification_daily_weather_info` SET `id` = ?,`selected_place_id` = ?,`repeat_ids` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationDailyWeatherInfo value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSelectedPlaceId());
        final String _tmp;
        _tmp = ArrayConverters.integersToString(value.getRepeatIds());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTime());
        }
        // The id matched is the entity's own id. Unlike the insert path, there is no nullif here,
        // so an id of 0 only matches a row whose id really is 0.
        stmt.bindLong(5, value.getId());
      }
    };
    // Matches on id. A constraint clash aborts, and the surrounding transaction in
    // updateFirebaseLocalInfo then rolls back.
    this.__updateAdapterOfPushLocalInfo = new EntityDeletionOrUpdateAdapter<PushLocalInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `firebase_local_info` SET `id` = ?,`sent_token` = ?,`sent_to_server_when` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PushLocalInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getSentToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSentToken());
        }
        stmt.bindLong(3, value.getSentToServerWhen());
        stmt.bindLong(4, value.getId());
      }
    };
    // Rows are matched by the entity's key (the id column), not by widget_system_id, so the widget
    // system id itself can be changed through this update.
    this.__updateAdapterOfWidgetConfigInfo = new EntityDeletionOrUpdateAdapter<WidgetConfigInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `widget_config_info` SET `id` = ?,`widget_system_id` = ?,`location_type_id` = ?,`place_id` = ?,`created_time` = ?,`last_updated` = ?,`provider_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WidgetConfigInfo value) {
        stmt.bindLong(1, value.getKey());
        if (value.getWidgetSystemID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getWidgetSystemID());
        }
        stmt.bindLong(3, value.getLocationTypeID());
        stmt.bindLong(4, value.getPlaceID());
        stmt.bindLong(5, value.getCreatedTime());
        stmt.bindLong(6, value.getLastUpdated());
        stmt.bindLong(7, value.getProviderID());
        // Slot 8 repeats the key for the WHERE clause, mirroring slot 1.
        stmt.bindLong(8, value.getKey());
      }
    };
    // Matches on id; userID is rewritten as text, or as NULL when absent.
    this.__updateAdapterOfAdvertisementInfo = new EntityDeletionOrUpdateAdapter<AdvertisementInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `advertisement_info` SET `id` = ?,`user_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdvertisementInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getUserID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserID());
        }
        stmt.bindLong(3, value.getId());
      }
    };
    // Deletes by widget_system_id, so every row sharing that value is removed; if no row has it,
    // nothing is deleted. Rows whose widget_system_id is NULL never match.
    this.__preparedStmtOfDeleteWidgetConfig = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from widget_config_info where widget_system_id = ?";
        return _query;
      }
    };
    // There is no WHERE clause, so each run empties the user_info table.
    this.__preparedStmtOfDeleteUserInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from user_info";
        return _query;
      }
    };
  }

  /**
   * Inserts on the caller's thread. Because of OR REPLACE, a config whose key already exists
   * overwrites the stored one.
   */
  @Override
  public void insertWidgetConfig(final WidgetConfigInfo widgetConfig) {
    // Room throws here if this call inherits the coroutine context of a suspending transaction but
    // is not running on that transaction's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWidgetConfigInfo.insert(widgetConfig);
      // Must follow the insert and come before endTransaction. If the insert throws, this line is
      // skipped and endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle returns the number of rows changed, and that count is dropped here. An ApplicationInfo
   * with no matching row is therefore not an error; the call simply changes nothing.
   */
  @Override
  public void updateApplicationInfo(final ApplicationInfo app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfApplicationInfo.handle(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Blocking update of the notification row matched by id; a constraint clash throws and is rolled
   * back.
   */
  @Override
  public void updateNotificationInfo(final NotificationInfo n) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNotificationInfo.handle(n);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Blocking update that runs the OR REPLACE statement, so a clash removes the conflicting row
   * instead of throwing.
   */
  @Override
  public void updateNotificationDailyWeather(final NotificationDailyWeatherInfo d) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfNotificationDailyWeatherInfo.handle(d);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending update. Passing true to CoroutinesRoom.execute runs the callable on Room's
   * transaction dispatcher, and the begin/end pair inside forms the transaction.
   */
  @Override
  public Object updateFirebaseLocalInfo(final PushLocalInfo info,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfPushLocalInfo.handle(info);
          __db.setTransactionSuccessful();
          // Kotlin callers receive Unit once the transaction has committed; an exception from
          // handle propagates out of the suspension instead.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Blocking update matched by key; see the adapter for why widget_system_id may change here.
   */
  @Override
  public void updateWidgetConfig(final WidgetConfigInfo widgetConfig) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWidgetConfigInfo.handle(widgetConfig);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Blocking update of the advertisement row with the entity's id.
   */
  @Override
  public void updateAdvertisement(final AdvertisementInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAdvertisementInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Blocking insert-or-replace of the notification settings row.
   */
  @Override
  public void insertNotificationInfo(final NotificationInfo notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationInfo.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Blocking insert. An entity with id 0 is stored under a NULL id by the adapter's nullif.
   */
  @Override
  public void insertNotificationDailyWeather(final NotificationDailyWeatherInfo d) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotificationDailyWeatherInfo.insert(d);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Blocking insert-or-replace. getApplicationInfo only reads back a row whose id is 1, so rows
   * stored under other ids are not returned by that getter.
   */
  @Override
  public void insertApplicationInfo(final ApplicationInfo app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfApplicationInfo.insert(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending insert run inside a transaction on Room's transaction dispatcher, like
   * updateFirebaseLocalInfo.
   */
  @Override
  public Object insertUserInfo(final UserInfo userInfo, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserInfo.insert(userInfo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Blocking insert-or-replace. getAdvertisement reads only the row with id 1.
   */
  @Override
  public void insertAdvertisement(final AdvertisementInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdvertisementInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending insert-or-replace of push info. getFirebaseLocalInfo reads only the row with id 1.
   */
  @Override
  public Object insertFirebaseLocalInfo(final PushLocalInfo info,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPushLocalInfo.insert(info);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Blocking insert-or-replace. getActualPlace returns the first row with no ordering, so storing
   * several rows makes which one it returns unspecified.
   */
  @Override
  public void insertActualPlace(final app.model.place.ActualPlace actualPlace) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfActualPlace.insert(actualPlace);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The argument is bound before the transaction starts. For example, deleteWidgetConfig(42)
   * removes every row whose widget_system_id is 42.
   */
  @Override
  public void deleteWidgetConfig(final int widgetSystemID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWidgetConfig.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, widgetSystemID);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs in the finally block so the shared statement is unlocked even when the delete
      // throws. Otherwise every later call would compile a new statement.
      __preparedStmtOfDeleteWidgetConfig.release(_stmt);
    }
  }

  /**
   * Suspending delete. The statement is acquired inside the callable, so binding, execution and
   * release all happen on Room's transaction dispatcher.
   */
  @Override
  public Object deleteUserInfo(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserInfo.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteUserInfo.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * The query is acquired on the caller's thread but executed in the callable. Passing false uses
   * Room's query dispatcher without opening a transaction.
   */
  @Override
  public Object getUserInfo(Continuation<? super UserInfo> $completion) {
    // LIMIT 1 without ORDER BY returns whichever row SQLite yields first. With at most one stored
    // user, that is the stored user or nothing.
    final String _sql = "Select `user_info`.`user_id` AS `user_id`, `user_info`.`access_token` AS `access_token`, `user_info`.`token_type` AS `token_type`, `user_info`.`expires_in` AS `expires_in`, `user_info`.`username` AS `username`, `user_info`.`email` AS `email`, `user_info`.`place_id` AS `place_id`, `user_info`.`gender` AS `gender`, `user_info`.`year_of_birth` AS `year_of_birth`, `user_info`.`subscribed_to_newsletter` AS `subscribed_to_newsletter` from user_info limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<UserInfo>() {
      @Override
      public UserInfo call() throws Exception {
        // Passing false for the copy flag means the cursor is read directly and is not copied into
        // memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved by name once, before reading. getColumnIndexOrThrow throws
          // if a column is missing from the result.
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
          final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "token_type");
          final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_in");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPlaceID = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfYearOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "year_of_birth");
          final int _cursorIndexOfSubscribedToNewsletter = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed_to_newsletter");
          final UserInfo _result;
          // An empty table leaves moveToFirst false, and the method resolves to null rather than
          // throwing.
          if(_cursor.moveToFirst()) {
            _result = new UserInfo();
            final int _tmpUserID;
            _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
            _result.setUserID(_tmpUserID);
            final String _tmpAccessToken;
            // getString returns null for a NULL column, which is how the nullable text fields stay
            // null.
            _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
            _result.setAccessToken(_tmpAccessToken);
            final String _tmpTokenType;
            _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType);
            _result.setTokenType(_tmpTokenType);
            final long _tmpExpiresIn;
            _tmpExpiresIn = _cursor.getLong(_cursorIndexOfExpiresIn);
            _result.setExpiresIn(_tmpExpiresIn);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            _result.setUsername(_tmpUsername);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            _result.setEmail(_tmpEmail);
            final Integer _tmpPlaceID;
            // Nullable int columns are checked with isNull first, because getInt would turn NULL
            // into 0.
            if (_cursor.isNull(_cursorIndexOfPlaceID)) {
              _tmpPlaceID = null;
            } else {
              _tmpPlaceID = _cursor.getInt(_cursorIndexOfPlaceID);
            }
            _result.setPlaceID(_tmpPlaceID);
            final Integer _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            }
            _result.setGender(_tmpGender);
            final Integer _tmpYearOfBirth;
            if (_cursor.isNull(_cursorIndexOfYearOfBirth)) {
              _tmpYearOfBirth = null;
            } else {
              _tmpYearOfBirth = _cursor.getInt(_cursorIndexOfYearOfBirth);
            }
            _result.setYearOfBirth(_tmpYearOfBirth);
            // Reverses the three-state binding: NULL gives null, and any non-zero number gives
            // true. For example, 1 gives true, 0 gives false and 2 gives true.
            final Boolean _tmpSubscribedToNewsletter;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSubscribedToNewsletter)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSubscribedToNewsletter);
            }
            if (_tmp == null) {
              _tmpSubscribedToNewsletter = null;
            } else {
              _tmpSubscribedToNewsletter = (_tmp != 0);
            }
            _result.setSubscribedToNewsletter(_tmpSubscribedToNewsletter);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Looks up by widget_system_id, not by the id key. For example, getWidgetConfig(42) binds 42 and
   * returns the first row with that system id, or null if none exists.
   */
  @Override
  public WidgetConfigInfo getWidgetConfig(final int widgetID) {
    final String _sql = "Select `widget_config_info`.`id` AS `id`, `widget_config_info`.`widget_system_id` AS `widget_system_id`, `widget_config_info`.`location_type_id` AS `location_type_id`, `widget_config_info`.`place_id` AS `place_id`, `widget_config_info`.`created_time` AS `created_time`, `widget_config_info`.`last_updated` AS `last_updated`, `widget_config_info`.`provider_id` AS `provider_id` from widget_config_info where widget_system_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetID);
    // The assertion runs after binding but before the query, so a misuse throws before any cursor
    // is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWidgetSystemID = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_system_id");
      final int _cursorIndexOfLocationTypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type_id");
      final int _cursorIndexOfPlaceID = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
      final int _cursorIndexOfProviderID = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
      final WidgetConfigInfo _result;
      // A cursor with no rows yields null. With several matches, only the first is mapped because
      // of LIMIT 1.
      if(_cursor.moveToFirst()) {
        _result = new WidgetConfigInfo();
        final int _tmpKey;
        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final Integer _tmpWidgetSystemID;
        if (_cursor.isNull(_cursorIndexOfWidgetSystemID)) {
          _tmpWidgetSystemID = null;
        } else {
          _tmpWidgetSystemID = _cursor.getInt(_cursorIndexOfWidgetSystemID);
        }
        _result.setWidgetSystemID(_tmpWidgetSystemID);
        final int _tmpLocationTypeID;
        _tmpLocationTypeID = _cursor.getInt(_cursorIndexOfLocationTypeID);
        _result.setLocationTypeID(_tmpLocationTypeID);
        final int _tmpPlaceID;
        _tmpPlaceID = _cursor.getInt(_cursorIndexOfPlaceID);
        _result.setPlaceID(_tmpPlaceID);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        _result.setCreatedTime(_tmpCreatedTime);
        final long _tmpLastUpdated;
        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        _result.setLastUpdated(_tmpLastUpdated);
        final int _tmpProviderID;
        _tmpProviderID = _cursor.getInt(_cursorIndexOfProviderID);
        _result.setProviderID(_tmpProviderID);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every config whose place_id equals the argument. When nothing matches, the result is
   * an empty list, never null.
   */
  @Override
  public List<WidgetConfigInfo> getWidgetConfigsWithPlaceId(final int placeId) {
    final String _sql = "Select `widget_config_info`.`id` AS `id`, `widget_config_info`.`widget_system_id` AS `widget_system_id`, `widget_config_info`.`location_type_id` AS `location_type_id`, `widget_config_info`.`place_id` AS `place_id`, `widget_config_info`.`created_time` AS `created_time`, `widget_config_info`.`last_updated` AS `last_updated`, `widget_config_info`.`provider_id` AS `provider_id` from widget_config_info where place_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, placeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWidgetSystemID = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_system_id");
      final int _cursorIndexOfLocationTypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type_id");
      final int _cursorIndexOfPlaceID = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
      final int _cursorIndexOfProviderID = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
      // The list is sized from the cursor's row count so the loop never grows it.
      final List<WidgetConfigInfo> _result = new ArrayList<WidgetConfigInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WidgetConfigInfo _item;
        _item = new WidgetConfigInfo();
        final int _tmpKey;
        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final Integer _tmpWidgetSystemID;
        if (_cursor.isNull(_cursorIndexOfWidgetSystemID)) {
          _tmpWidgetSystemID = null;
        } else {
          _tmpWidgetSystemID = _cursor.getInt(_cursorIndexOfWidgetSystemID);
        }
        _item.setWidgetSystemID(_tmpWidgetSystemID);
        final int _tmpLocationTypeID;
        _tmpLocationTypeID = _cursor.getInt(_cursorIndexOfLocationTypeID);
        _item.setLocationTypeID(_tmpLocationTypeID);
        final int _tmpPlaceID;
        _tmpPlaceID = _cursor.getInt(_cursorIndexOfPlaceID);
        _item.setPlaceID(_tmpPlaceID);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final long _tmpLastUpdated;
        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        _item.setLastUpdated(_tmpLastUpdated);
        final int _tmpProviderID;
        _tmpProviderID = _cursor.getInt(_cursorIndexOfProviderID);
        _item.setProviderID(_tmpProviderID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the whole widget_config_info table with no ordering, as a list that is empty when there
   * are no rows.
   */
  @Override
  public List<WidgetConfigInfo> getWidgetConfigList() {
    final String _sql = "Select `widget_config_info`.`id` AS `id`, `widget_config_info`.`widget_system_id` AS `widget_system_id`, `widget_config_info`.`location_type_id` AS `location_type_id`, `widget_config_info`.`place_id` AS `place_id`, `widget_config_info`.`created_time` AS `created_time`, `widget_config_info`.`last_updated` AS `last_updated`, `widget_config_info`.`provider_id` AS `provider_id` from widget_config_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWidgetSystemID = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_system_id");
      final int _cursorIndexOfLocationTypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type_id");
      final int _cursorIndexOfPlaceID = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
      final int _cursorIndexOfProviderID = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
      final List<WidgetConfigInfo> _result = new ArrayList<WidgetConfigInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WidgetConfigInfo _item;
        _item = new WidgetConfigInfo();
        final int _tmpKey;
        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final Integer _tmpWidgetSystemID;
        if (_cursor.isNull(_cursorIndexOfWidgetSystemID)) {
          _tmpWidgetSystemID = null;
        } else {
          _tmpWidgetSystemID = _cursor.getInt(_cursorIndexOfWidgetSystemID);
        }
        _item.setWidgetSystemID(_tmpWidgetSystemID);
        final int _tmpLocationTypeID;
        _tmpLocationTypeID = _cursor.getInt(_cursorIndexOfLocationTypeID);
        _item.setLocationTypeID(_tmpLocationTypeID);
        final int _tmpPlaceID;
        _tmpPlaceID = _cursor.getInt(_cursorIndexOfPlaceID);
        _item.setPlaceID(_tmpPlaceID);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final long _tmpLastUpdated;
        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        _item.setLastUpdated(_tmpLastUpdated);
        final int _tmpProviderID;
        _tmpProviderID = _cursor.getInt(_cursorIndexOfProviderID);
        _item.setProviderID(_tmpProviderID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the default body defined on the WidgetConfigDao interface, passing this DAO so that body
   * can call the queries implemented here.
   */
  @Override
  public List<WidgetConfigInfo> getLocationTypeOneWidgetConfigs() {
    return WidgetConfigDao.DefaultImpls.getLocationTypeOneWidgetConfigs(AppDaoImpl.this);
  }

  /**
   * Same mapping as getWidgetConfigList, filtered on location_type_id. For example, an argument of
   * 2 returns only rows whose location_type_id is 2.
   */
  @Override
  public List<WidgetConfigInfo> getWidgetConfigsWithLocationType(final int locationType) {
    final String _sql = "Select `widget_config_info`.`id` AS `id`, `widget_config_info`.`widget_system_id` AS `widget_system_id`, `widget_config_info`.`location_type_id` AS `location_type_id`, `widget_config_info`.`place_id` AS `place_id`, `widget_config_info`.`created_time` AS `created_time`, `widget_config_info`.`last_updated` AS `last_updated`, `widget_config_info`.`provider_id` AS `provider_id` from widget_config_info where location_type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, locationType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWidgetSystemID = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_system_id");
      final int _cursorIndexOfLocationTypeID = CursorUtil.getColumnIndexOrThrow(_cursor, "location_type_id");
      final int _cursorIndexOfPlaceID = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
      final int _cursorIndexOfProviderID = CursorUtil.getColumnIndexOrThrow(_cursor, "provider_id");
      final List<WidgetConfigInfo> _result = new ArrayList<WidgetConfigInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WidgetConfigInfo _item;
        _item = new WidgetConfigInfo();
        final int _tmpKey;
        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final Integer _tmpWidgetSystemID;
        if (_cursor.isNull(_cursorIndexOfWidgetSystemID)) {
          _tmpWidgetSystemID = null;
        } else {
          _tmpWidgetSystemID = _cursor.getInt(_cursorIndexOfWidgetSystemID);
        }
        _item.setWidgetSystemID(_tmpWidgetSystemID);
        final int _tmpLocationTypeID;
        _tmpLocationTypeID = _cursor.getInt(_cursorIndexOfLocationTypeID);
        _item.setLocationTypeID(_tmpLocationTypeID);
        final int _tmpPlaceID;
        _tmpPlaceID = _cursor.getInt(_cursorIndexOfPlaceID);
        _item.setPlaceID(_tmpPlaceID);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final long _tmpLastUpdated;
        _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
        _item.setLastUpdated(_tmpLastUpdated);
        final int _tmpProviderID;
        _tmpProviderID = _cursor.getInt(_cursorIndexOfProviderID);
        _item.setProviderID(_tmpProviderID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * count(*) always produces exactly one row. The result is therefore the number of matching
   * configs, and 0 when none match.
   */
  @Override
  public Integer getWidgetConfigsCountWithPlaceId(final int placeId) {
    final String _sql = "Select count(*) from widget_config_info where place_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, placeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The CASE folds the count into a flag, so callers receive 1 or 0 rather than the count. For
   * example, three stored configs give 1.
   */
  @Override
  public int hasWidgetConfigs() {
    final String _sql = "Select case when Count(*) > 0 then 1 else 0 end as result from widget_config_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Only reached if the cursor has no row; this mirrors the CASE's own 0 result.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Ordering by id descending with LIMIT 1 returns the largest id. An empty table gives no row,
   * and the method returns null.
   */
  @Override
  public Integer getLatestWidgetConfigId() {
    final String _sql = "Select id from widget_config_info order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads only the row whose id is 1. It returns null when that row is absent, even if rows with
   * other ids exist.
   */
  @Override
  public ApplicationInfo getApplicationInfo() {
    final String _sql = "Select `application_info`.`id` AS `id`, `application_info`.`first_run` AS `first_run`, `application_info`.`last_run_application_version_code` AS `last_run_application_version_code`, `application_info`.`last_run_application_version_name` AS `last_run_application_version_name`, `application_info`.`last_run_application_version` AS `last_run_application_version`, `application_info`.`selected_server_url` AS `selected_server_url`, `application_info`.`show_nearest_place` AS `show_nearest_place`, `application_info`.`app_update_state` AS `app_update_state`, `application_info`.`app_update_state_showed` AS `app_update_state_showed`, `application_info`.`last_nearest_place` AS `last_nearest_place`, `application_info`.`last_nearest_place_updated` AS `last_nearest_place_updated`, `application_info`.`last_location` AS `last_location`, `application_info`.`last_location_updated` AS `last_location_updated` from application_info where id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstRun = CursorUtil.getColumnIndexOrThrow(_cursor, "first_run");
      final int _cursorIndexOfLastRunApplicationVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "last_run_application_version_code");
      final int _cursorIndexOfLastRunApplicationVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_run_application_version_name");
      final int _cursorIndexOfLastRunApplicationVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "last_run_application_version");
      final int _cursorIndexOfSelectedServerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_server_url");
      final int _cursorIndexOfShowNearestPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "show_nearest_place");
      final int _cursorIndexOfAppUpdateState = CursorUtil.getColumnIndexOrThrow(_cursor, "app_update_state");
      final int _cursorIndexOfAppUpdateStateShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "app_update_state_showed");
      final int _cursorIndexOfLastNearestPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "last_nearest_place");
      final int _cursorIndexOfLastNearestPlaceUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_nearest_place_updated");
      final int _cursorIndexOfLastLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "last_location");
      final int _cursorIndexOfLastLocationUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_location_updated");
      final ApplicationInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new ApplicationInfo();
        final Integer _tmpId;
        // id is a boxed Integer, so a NULL id stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final int _tmpFirstRun;
        _tmpFirstRun = _cursor.getInt(_cursorIndexOfFirstRun);
        _result.setFirstRun(_tmpFirstRun);
        final int _tmpLastRunApplicationVersionCode;
        _tmpLastRunApplicationVersionCode = _cursor.getInt(_cursorIndexOfLastRunApplicationVersionCode);
        _result.setLastRunApplicationVersionCode(_tmpLastRunApplicationVersionCode);
        final String _tmpLastRunApplicationVersionName;
        _tmpLastRunApplicationVersionName = _cursor.getString(_cursorIndexOfLastRunApplicationVersionName);
        _result.setLastRunApplicationVersionName(_tmpLastRunApplicationVersionName);
        final String _tmpLastRunApplicationVersion;
        _tmpLastRunApplicationVersion = _cursor.getString(_cursorIndexOfLastRunApplicationVersion);
        _result.setLastRunApplicationVersion(_tmpLastRunApplicationVersion);
        final String _tmpSelectedServerUrl;
        _tmpSelectedServerUrl = _cursor.getString(_cursorIndexOfSelectedServerUrl);
        _result.setSelectedServerUrl(_tmpSelectedServerUrl);
        final int _tmpShowNearestPlace;
        _tmpShowNearestPlace = _cursor.getInt(_cursorIndexOfShowNearestPlace);
        _result.setShowNearestPlace(_tmpShowNearestPlace);
        final int _tmpAppUpdateState;
        _tmpAppUpdateState = _cursor.getInt(_cursorIndexOfAppUpdateState);
        _result.setAppUpdateState(_tmpAppUpdateState);
        final int _tmpAppUpdateStateShowed;
        _tmpAppUpdateStateShowed = _cursor.getInt(_cursorIndexOfAppUpdateStateShowed);
        _result.setAppUpdateStateShowed(_tmpAppUpdateStateShowed);
        final Integer _tmpLastNearestPlace;
        if (_cursor.isNull(_cursorIndexOfLastNearestPlace)) {
          _tmpLastNearestPlace = null;
        } else {
          _tmpLastNearestPlace = _cursor.getInt(_cursorIndexOfLastNearestPlace);
        }
        _result.setLastNearestPlace(_tmpLastNearestPlace);
        final Long _tmpLastNearestPlaceUpdated;
        if (_cursor.isNull(_cursorIndexOfLastNearestPlaceUpdated)) {
          _tmpLastNearestPlaceUpdated = null;
        } else {
          _tmpLastNearestPlaceUpdated = _cursor.getLong(_cursorIndexOfLastNearestPlaceUpdated);
        }
        _result.setLastNearestPlaceUpdated(_tmpLastNearestPlaceUpdated);
        final Double[] _tmpLastLocation;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLastLocation);
        _tmpLastLocation = ArrayConverters.stringToDoubles(_tmp);
        _result.setLastLocation(_tmpLastLocation);
        final Long _tmpLastLocationUpdated;
        if (_cursor.isNull(_cursorIndexOfLastLocationUpdated)) {
          _tmpLastLocationUpdated = null;
        } else {
          _tmpLastLocationUpdated = _cursor.getLong(_cursorIndexOfLastLocationUpdated);
        }
        _result.setLastLocationUpdated(_tmpLastLocationUpdated);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads only the row whose id is 1. The entity's id is filled from the id column, and userID
   * from the text column.
   */
  @Override
  public AdvertisementInfo getAdvertisement() {
    final String _sql = "Select `advertisement_info`.`id` AS `id`, `advertisement_info`.`user_id` AS `user_id` from advertisement_info where id = 1 limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final AdvertisementInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new AdvertisementInfo();
        final int _tmpKey;
        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
        _result.setId(_tmpKey);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserID(_tmpUserId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads only the row whose id is 1. Each flag is rebuilt with `!= 0`, the inverse of the 1-or-0
   * binding.
   */
  @Override
  public NotificationInfo getNotificationInfo() {
    final String _sql = "Select `notification_info`.`id` AS `id`, `notification_info`.`daily_weather` AS `daily_weather`, `notification_info`.`daily_weather_info_id` AS `daily_weather_info_id`, `notification_info`.`hazard` AS `hazard`, `notification_info`.`minute_by_minute` AS `minute_by_minute`, `notification_info`.`news` AS `news` from notification_info where id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDailyWeather = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_weather");
      final int _cursorIndexOfDailyWeatherInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_weather_info_id");
      final int _cursorIndexOfHazard = CursorUtil.getColumnIndexOrThrow(_cursor, "hazard");
      final int _cursorIndexOfMinuteByMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute_by_minute");
      final int _cursorIndexOfNews = CursorUtil.getColumnIndexOrThrow(_cursor, "news");
      final NotificationInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new NotificationInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final boolean _tmpDailyWeather;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDailyWeather);
        _tmpDailyWeather = _tmp != 0;
        _result.setDailyWeather(_tmpDailyWeather);
        final int _tmpDailyWeatherInfoId;
        _tmpDailyWeatherInfoId = _cursor.getInt(_cursorIndexOfDailyWeatherInfoId);
        _result.setDailyWeatherInfoID(_tmpDailyWeatherInfoId);
        final boolean _tmpHazard;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHazard);
        _tmpHazard = _tmp_1 != 0;
        _result.setHazard(_tmpHazard);
        final boolean _tmpMinuteByMinute;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMinuteByMinute);
        _tmpMinuteByMinute = _tmp_2 != 0;
        _result.setMinuteByMinute(_tmpMinuteByMinute);
        final boolean _tmpNews;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNews);
        _tmpNews = _tmp_3 != 0;
        _result.setNews(_tmpNews);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads only the row whose id is 1. An entity inserted with id 0 was stored under a NULL id, so
   * this getter returns it only if that row ended up with id 1.
   */
  @Override
  public NotificationDailyWeatherInfo getNotificationDailyWeather() {
    final String _sql = "Select `notification_daily_weather_info`.`id` AS `id`, `notification_daily_weather_info`.`selected_place_id` AS `selected_place_id`, `notification_daily_weather_info`.`repeat_ids` AS `repeat_ids`, `notification_daily_weather_info`.`time` AS `time` from notification_daily_weather_info where id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSelectedPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_place_id");
      final int _cursorIndexOfRepeatIds = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_ids");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final NotificationDailyWeatherInfo _result;
      if(_cursor.moveToFirst()) {
        _result = new NotificationDailyWeatherInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpSelectedPlaceId;
        _tmpSelectedPlaceId = _cursor.getInt(_cursorIndexOfSelectedPlaceId);
        _result.setSelectedPlaceId(_tmpSelectedPlaceId);
        final List<Integer> _tmpRepeatIds;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRepeatIds);
        // repeat_ids text, possibly null, goes back through ArrayConverters.stringToIntegers to a
        // List of Integers.
        _tmpRepeatIds = ArrayConverters.stringToIntegers(_tmp);
        _result.setRepeatIds(_tmpRepeatIds);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No WHERE or ORDER BY: returns the first row SQLite yields, or null for an empty table.
   */
  @Override
  public ActualPlace getActualPlace() {
    final String _sql = "SELECT `actual_place`.`id` AS `id`, `actual_place`.`place_id` AS `place_id`, `actual_place`.`type` AS `type` FROM actual_place LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final ActualPlace _result;
      if(_cursor.moveToFirst()) {
        _result = new ActualPlace();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpPlaceId;
        _tmpPlaceId = _cursor.getInt(_cursorIndexOfPlaceId);
        _result.setPlaceId(_tmpPlaceId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspending read of the row whose id is 1. As in getUserInfo, the query is acquired before
   * suspension and released inside the callable's finally.
   */
  @Override
  public Object getFirebaseLocalInfo(Continuation<? super PushLocalInfo> $completion) {
    final String _sql = "Select `firebase_local_info`.`id` AS `id`, `firebase_local_info`.`sent_token` AS `sent_token`, `firebase_local_info`.`sent_to_server_when` AS `sent_to_server_when` from firebase_local_info where id = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<PushLocalInfo>() {
      @Override
      public PushLocalInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSentToken = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_token");
          final int _cursorIndexOfSentToServerWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_to_server_when");
          final PushLocalInfo _result;
          if(_cursor.moveToFirst()) {
            _result = new PushLocalInfo();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpSentToken;
            _tmpSentToken = _cursor.getString(_cursorIndexOfSentToken);
            _result.setSentToken(_tmpSentToken);
            final long _tmpSentToServerWhen;
            // sent_to_server_when is read with getLong, so a NULL value would come back as 0.
            _tmpSentToServerWhen = _cursor.getLong(_cursorIndexOfSentToServerWhen);
            _result.setSentToServerWhen(_tmpSentToServerWhen);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Runs the default body defined on the WidgetConfigDao interface with this DAO and the given id.
   * It returns a primitive int, unlike the boxed getWidgetConfigsCountWithPlaceId.
   */
  @Override
  public int countWidgetConfigsWithPlaceId(final int id) {
    return WidgetConfigDao.DefaultImpls.countWidgetConfigsWithPlaceId(AppDaoImpl.this, id);
  }
}
