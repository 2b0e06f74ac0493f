/*
 * Declares the Room data access methods for widget configurations and for several tables read as a
 * single row: application info, notification info, daily weather notification, advertisement, push
 * local info, user info and the current place. Room generates the implementation, and the two
 * default methods wrap generated queries to fix the location type or to turn a null count into 0.
 * Inserts replace any row with a clashing primary key, and updates match rows by primary key.
 * Non-suspend methods block the caller, so Room rejects them on the main thread unless the
 * database allows it; suspend ones run on Room's own executor.
 */
package app.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model2.UserInfo
import app.model.place.ActualPlace
import app.model.place.AdvertisementInfo
import app.model.place.ApplicationInfo
import app.model.place.PushLocalInfo
import app.model.place.WidgetConfigInfo
import app.room.entity.notification.NotificationDailyWeatherInfo
import app.room.entity.notification.NotificationInfo
import app.storage.dao.base.BaseDao

@Dao
interface WidgetConfigDao : BaseDao {
    /**
     * Returns 1 when at least one widget config row exists and 0 for an empty table, so callers
     * compare an Int rather than get a Boolean; three rows, for example, give 1.
     */
    @Query("Select case when Count(*) > 0 then 1 else 0 end as result from widget_config_info")
    abstract fun hasWidgetConfigs(): Int

    @Query("Select * from widget_config_info")
    abstract fun getWidgetConfigList(): MutableList<WidgetConfigInfo>

    /**
     * Null when no widget has this system ID. If several rows match, limit 1 returns one of them
     * in SQLite's unspecified order.
     */
    @Query("Select * from widget_config_info where widget_system_id = :widgetSystemID limit 1")
    abstract fun getWidgetConfig(widgetSystemID: Int): WidgetConfigInfo?

    @Query("DELETE from widget_config_info where widget_system_id = :widgetSystemID")
    abstract fun deleteWidgetConfig(widgetSystemID: Int)

    /**
     * Matches by primary key, not by widget_system_id, so a config whose key is not stored updates
     * nothing.
     */
    @Update
    abstract fun updateWidgetConfig(widgetConfigInfo: WidgetConfigInfo)

    /**
     * REPLACE deletes any row with the same primary key and then inserts this one, which makes the
     * call an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertWidgetConfig(widgetConfigInfo: WidgetConfigInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertActualPlace(actualPlace: ActualPlace)

    @Query("Select * from widget_config_info where place_id = :placeID")
    abstract fun getWidgetConfigsWithPlaceId(placeID: Int): MutableList<WidgetConfigInfo>

    @Query("Select * from widget_config_info where location_type_id = :locationType")
    abstract fun getWidgetConfigsWithLocationType(locationType: Int): MutableList<WidgetConfigInfo>

    /**
     * count(*) always yields one row, so an unknown place gives 0; countWidgetConfigsWithPlaceId
     * still maps a null result to 0 for callers.
     */
    @Query("Select count(*) from widget_config_info where place_id = :placeID")
    abstract fun getWidgetConfigsCountWithPlaceId(placeID: Int): Int?

    /** Widget configs with location type 1 */
    fun getLocationTypeOneWidgetConfigs(): MutableList<WidgetConfigInfo> {
        return getWidgetConfigsWithLocationType(1)
    }

    /** Widget config count for the place, 0 when the query gives nothing */
    fun countWidgetConfigsWithPlaceId(placeID: Int): Int {
        return getWidgetConfigsCountWithPlaceId(placeID) ?: 0
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertApplicationInfo(applicationInfo: ApplicationInfo)

    @Update
    abstract fun updateApplicationInfo(applicationInfo: ApplicationInfo)

    /**
     * Reads the fixed row with id 1. The return type is non-null, so callers rely on
     * insertApplicationInfo having stored that row first.
     */
    @Query("Select * from application_info where id = 1")
    abstract fun getApplicationInfo(): ApplicationInfo

    /**
     * With no ORDER BY, the row returned is whichever one SQLite yields first, which is well
     * defined only while the table holds at most one row.
     */
    @Query("SELECT * FROM actual_place LIMIT 1")
    abstract fun getActualPlace(): ActualPlace?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertNotificationInfo(notificationInfo: NotificationInfo)

    @Query("Select * from notification_info where id = 1")
    abstract fun getNotificationInfo(): NotificationInfo

    @Update
    abstract fun updateNotificationInfo(notificationInfo: NotificationInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertNotificationDailyWeather(notificationDailyWeatherInfo: NotificationDailyWeatherInfo)

    /**
     * Unlike the other updates, this one uses REPLACE, so a constraint clash replaces the
     * conflicting row instead of aborting.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateNotificationDailyWeather(notificationDailyWeatherInfo: NotificationDailyWeatherInfo)

    @Query("Select * from notification_daily_weather_info where id = 1")
    abstract fun getNotificationDailyWeather(): NotificationDailyWeatherInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAdvertisement(advertisementInfo: AdvertisementInfo)

    @Query("Select * from advertisement_info where id = 1 limit 1")
    abstract fun getAdvertisement(): AdvertisementInfo?

    @Update
    abstract fun updateAdvertisement(advertisementInfo: AdvertisementInfo)

    /**
     * The suspend methods from here on run on Room's executor and can be called from any
     * coroutine, including one on the main thread.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertFirebaseLocalInfo(pushLocalInfo: PushLocalInfo)

    @Update
    abstract suspend fun updateFirebaseLocalInfo(pushLocalInfo: PushLocalInfo)

    @Query("Select * from firebase_local_info where id = 1")
    abstract suspend fun getFirebaseLocalInfo(): PushLocalInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertUserInfo(userInfo: UserInfo)

    @Query("Select * from user_info limit 1")
    abstract suspend fun getUserInfo(): UserInfo?

    @Query("DELETE from user_info")
    abstract suspend fun deleteUserInfo()

    /**
     * Returns the highest stored id, or null when the table is empty; for ids 2, 5 and 9 it gives
     * 9.
     */
    @Query("Select id from widget_config_info order by id desc limit 1")
    abstract fun getLatestWidgetConfigId(): Int?
}
