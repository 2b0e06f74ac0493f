/*
 * Push payload for the daily forecast category that exposes the forecast carried in its data map.
 */
package hu.ng.koponyeg.modul.push.bundle

import androidx.annotation.Keep
import app.news.model.base.BaseArticle
import weather.model.Forecast

class DailyForecastPushBundle @Keep constructor(
    data: Map<String, String>,
    title: String,
    body: String,
    date: String
) : BaseArticle(data, title, body, date) {
    /**
     * Read through getTyped on first access and cached after that.
     */
    val forecast: Forecast? by lazy { getTyped("forecast", Forecast::class.java) }

    override fun getCategory(): String {
        return "daily"
    }
}
