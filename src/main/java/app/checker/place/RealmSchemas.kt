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
import app.realm.proxy.a0

internal object RealmSchemas {
    fun registerRealmClasses(realm: a0) {
        // Must be called inside an open write transaction; otherwise it throws before anything is
        // touched.
        if (!realm.U()) {
            throw RuntimeException()
        }

        // A0 is called once for the top-level forecast class and then once for each bundle class
        // it holds, so every stored table is covered; a new bundle type needs its own line here.
        realm.A0(FullForecastResponse::class.java)

        realm.A0(ForecastAstronomyBundle::class.java)
        realm.A0(ForecastPlaceBundle::class.java)

        realm.A0(ForecastNowBundle::class.java)
        realm.A0(ForecastUvBundle::class.java)
        realm.A0(ForecastWindBundle::class.java)

        realm.A0(ForecastHourlyBundle::class.java)
        realm.A0(ForecastDailyBundle::class.java)

        realm.A0(TemperatureBundle::class.java)

        realm.A0(TextForecastBundle::class.java)
        realm.A0(ForecastMbmBundle::class.java)
    }
}
