/*
 * Function object handed to ForecastCache.runOnRealmWith that looks up one town's full forecast by
 * its id on the given Realm.
 */
package hu.ng.koponyeg.activity

import app.checker.place.ForecastCache
import app.model.place.Town
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.FullForecastResponse

import io.realm.Realm

class ForecastLoader(private val placeInfo: Town) : (ForecastCache, Realm) -> FullForecastResponse? {
    override fun invoke(repository: ForecastCache, session: Realm): FullForecastResponse? {
        return repository.findForecast(session, placeInfo.id, false)
    }
}
