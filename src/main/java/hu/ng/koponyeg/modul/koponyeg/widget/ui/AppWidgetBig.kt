/*
 * Fills the large widget layout. It sets the current temperature at a fixed text size and builds a
 * three-slot row of the morning, noon and evening forecasts. The flag passed with each period
 * depends on the current hour of day.
 */
package hu.ng.koponyeg.modul.koponyeg.widget.ui

import android.widget.RemoteViews
import app.model.place.WidgetConfigInfo
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.koponyeg.widget.ui._base.BaseAppWidgetProvider
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.ForecastWidgetResponse
import java.util.Calendar
import java.util.GregorianCalendar

class AppWidgetBig : BaseAppWidgetProvider() {
    override fun applySizeViews(remoteView: RemoteViews, row: Int, columns: Int,
                                widgetInfo: WidgetConfigInfo, forecast: ForecastWidgetResponse) {
        val resources = context.resources
        val currentWeatherTextSize: Float = resources.getDimension(R.dimen.widget_big_current_temperature_text_size)
        val itemTitleTextSize: Float = resources.getDimension(R.dimen.widget_big_bottom_item_title_size)
        val bottomTextSize: Float = resources.getDimension(R.dimen.widget_big_bottom_temperature_text_size)
        // The temperature may be null when forecast.now is null. It is passed on to
        // formatTemperature as it is.
        remoteView.setTextViewText(R.id.widget_current_weather_temperature, formatTemperature(forecast.now?.temperature, currentWeatherTextSize, true))
        // Hour of day on a 24-hour clock, 0–23.
        val currentHour = GregorianCalendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // The builder is configured and filled inside the block. The trailing apply() then runs on
        // the finished builder.
        RowsBuilder(3).apply {
            setRemoteViews(remoteView)
            setTitleSize(itemTitleTextSize)
            setTemperatureSize(bottomTextSize)
            // The flag is true after 15:00 for morning and from 18:00 for noon. For example, at
            // 16:00 morning gets true and noon gets false.
            addItem(forecast.morning, currentHour > 15)
            addItem(forecast.noon, currentHour >= 18)
            // Evening never gets the flag.
            addItem(forecast.evening, false)
        }.apply()
    }
}
