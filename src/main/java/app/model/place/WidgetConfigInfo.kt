/*
 * Stores one widget instance's settings in Room under a manually assigned key and links it by
 * placeID to a ForecastWidgetResponse cached in Realm. create() builds an unsaved entity with the
 * next free key and a creation time. The Realm extension functions can only be called within this
 * class's scope. loadForecast returns a detached copy of this config's forecast. deleteForecast
 * removes the forecast of whatever place it is given, in its own transaction.
 */
package app.model.place

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model.base.BaseEntity
import hu.ng.koponyeg.modul.koponyeg.widget.ui._base.BaseAppWidgetProvider
import hu.ng.koponyeg.modul.room.db.DatabaseManager
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.ForecastWidgetResponse
import io.realm.Realm

/**
 * Locally stored configuration of a widget instance
 * (place, provider, location type and last updated time).
 */
@Entity(tableName = "widget_config_info")
class WidgetConfigInfo : BaseEntity() {

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = false)
    var key: Int = 0

    @ColumnInfo(name = "widget_system_id")
    var widgetSystemID: Int? = null

    @ColumnInfo(name = "last_updated")
    var lastUpdated: Long = 0

    @ColumnInfo(name = "created_time")
    var createdTime: Long = 0

    @ColumnInfo(name = "provider_id")
    var providerID: Int = 0

    @ColumnInfo(name = "place_id")
    var placeID: Int = 0

    @ColumnInfo(name = "location_type_id")
    var locationTypeID: Int = 0

    fun isCurrentLocation(): Boolean {
        // Only locationTypeID 1 counts as the current location.
        return locationTypeID == 1
    }

    fun getProviderClass(): Class<out BaseAppWidgetProvider> {
        // Throws if findProviderClass returns null for this providerID.
        return BaseAppWidgetProvider.findProviderClass(providerID)!!
    }

    /**
     * The placeID parameter shadows the field, so this targets the given place rather than this
     * config's place. The transaction runs synchronously and is executed even when no forecast
     * matched.
     */
    fun Realm.deleteForecast(placeID: Int) {
        val widgetForecast = where(ForecastWidgetResponse::class.java)
                .equalTo("placeID", placeID)
                .findFirst()

        executeTransaction(
                ForecastDeleteTransaction(widgetForecast)
        )
    }

    fun Realm.loadForecast(): ForecastWidgetResponse? {
        val result: ForecastWidgetResponse?
        result = where(ForecastWidgetResponse::class.java)
                .equalTo("placeID", placeID)
                .findFirst()

        // copyFromRealm detaches the object, so it can still be read after this Realm is closed.
        return if (result != null) copyFromRealm(result) else null
    }

    override fun toString(): String {
        // Shows only the widget system id, or "null" when it is not set.
        return widgetSystemID.toString()
    }

    companion object {

        fun create(): WidgetConfigInfo {

            val result = WidgetConfigInfo()
            val dao = DatabaseManager.getDao()
            // The new key is one above the id that getLatestWidgetConfigId returns, so 5 gives 6;
            // an empty table gives 1. Two calls made before either result is saved get the same
            // key.
            if (dao.hasWidgetConfigs() > 0) {
                val lastID = dao.getLatestWidgetConfigId()!!
                result.key = lastID + 1
            } else {
                result.key = 1
            }
            // Creation time is in epoch milliseconds.
            result.createdTime = System.currentTimeMillis()

            return result
        }

    }

}
