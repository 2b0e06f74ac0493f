/*
 * Routes deletion by the stored type, so each object is removed in the way that clears what it
 * owns.
 */
package hu.ng.koponyeg.modul.koponyeg.realm

import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.FullForecastResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.ForecastWidgetResponse
import io.realm.RealmObject

/**
 * Deletes stored objects together with the objects they hold; callers run it inside a write transaction.
 */
object RealmUtil {

    /**
     * A forecast is deleted with its bundles (through its own clearAllFromRealm), any other object on its own. A
     * null object is left alone.
     */
    @JvmStatic
    fun deleteCascade(realmObject: RealmObject?) {
        // The forecast types are matched before the else branch because they are RealmObjects too,
        // and deleteFromRealm would remove only the top object.
        when (realmObject) {
            null -> return
            is FullForecastResponse -> realmObject.clearAllFromRealm()
            is ForecastWidgetResponse -> realmObject.clearAllFromRealm()
            else -> realmObject.deleteFromRealm()
        }
    }
}
