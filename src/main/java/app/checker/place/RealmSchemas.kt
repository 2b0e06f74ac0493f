/*
 * Wipes every forecast table from Realm in one call. deleteForecastTables must run inside a write
 * transaction that is already open. ForecastCache.removeForecasts calls it from its
 * executeTransaction when given no place IDs, so the deletes commit or are cancelled together with
 * that transaction.
 */
package app.checker.place

import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.FullForecastResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastAstronomyBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastDailyBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastHourlyBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastMbmBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastNowBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastPlaceBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastUvBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastWindBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TemperatureBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TextForecastBundle
import io.realm.Realm

internal object RealmSchemas {
    fun deleteForecastTables(realm: Realm) {
        // Outside a transaction it throws a bare RuntimeException before deleting anything, so no
        // table is left half-cleared.
        if (!realm.isInTransaction()) {
            throw RuntimeException()
        }

        // delete is called once for the top-level forecast class and then once for each bundle class
        // it holds, so every stored table is covered; a new bundle type needs its own line here.
        realm.delete(FullForecastResponse::class.java)

        realm.delete(ForecastAstronomyBundle::class.java)
        realm.delete(ForecastPlaceBundle::class.java)

        realm.delete(ForecastNowBundle::class.java)
        realm.delete(ForecastUvBundle::class.java)
        realm.delete(ForecastWindBundle::class.java)

        realm.delete(ForecastHourlyBundle::class.java)
        realm.delete(ForecastDailyBundle::class.java)

        realm.delete(TemperatureBundle::class.java)

        realm.delete(TextForecastBundle::class.java)
        realm.delete(ForecastMbmBundle::class.java)
    }
}
