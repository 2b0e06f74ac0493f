/*
 * Fills the small widget layout. Only the current temperature is shown, and its text size comes
 * from the column and row counts.
 */
package hu.ng.koponyeg.modul.koponyeg.widget.ui

import android.widget.RemoteViews
import app.model.place.WidgetConfigInfo
import hu.ng.koponyeg.R
import hu.ng.koponyeg.core.AppCore
import hu.ng.koponyeg.modul.koponyeg.widget.ui._base.BaseAppWidgetProvider
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.ForecastWidgetResponse

class AppWidgetSmall : BaseAppWidgetProvider() {
    override fun applySizeViews(remoteView: RemoteViews, row: Int, columns: Int,
                                widgetInfo: WidgetConfigInfo, forecast: ForecastWidgetResponse) {
        val currentWeatherTextSize: Float =
            AppCore.getInstance().resources.getDimension(R.dimen.widget_small_current_temperature_text_size).let {
                // The first matching branch wins. Columns 1 or row 1 gives half size. Columns 2
                // gives the base size. Columns 3 or row 2 gives 1.5×. Columns 4 gives 2×. Anything
                // else gives 2.5×. For example, 2 columns with 1 row gives half size, because row
                // == 1 is checked first.
                if (columns == 1 || row == 1) {
                    it / 2F
                } else if (columns == 2) {
                    it
                } else if (columns == 3 || row == 2) {
                    it + (it / 2F)
                } else if (columns == 4) {
                    it + it
                } else {
                    (it + it + it / 2F)
                }
            }
        val weather = forecast.now
        // Null when forecast.now is null. It is passed on to formatTemperature as it is.
        val length = weather?.temperature
        val remoteViewResourceId = R.id.widget_current_weather_temperature
        val localizedString = formatTemperature(length, currentWeatherTextSize, true)
        remoteView.setTextViewText(remoteViewResourceId, localizedString)
    }
}
