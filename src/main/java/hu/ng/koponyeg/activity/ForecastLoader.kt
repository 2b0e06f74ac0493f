package hu.ng.koponyeg.activity

import hu.ng.koponyeg.data.repository.ForecastRepository
import hu.ng.koponyeg.model.place.PlaceInfo
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.FullForecastResponse

import l.a.u

/**
 * Loads the full forecast for one place with the given session; the third argument is always false
 * here.
 */
class ForecastLoader(private val placeInfo: PlaceInfo) : (ForecastRepository, u) -> FullForecastResponse {
    override fun invoke(repository: ForecastRepository, session: u): FullForecastResponse {
        return repository.getFullForecast(session, placeInfo.placeId, false)
    }
}
