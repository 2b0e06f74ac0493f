/*
 * Fills the medium widget layout. The current-temperature text size scales with the widget's row
 * and column counts. The daily icons get padding that depends on the width. A two-slot row builder
 * then gets either all three day periods, when the widget is tall enough, or one or two periods
 * chosen by the current hour.
 */
package hu.ng.koponyeg.modul.koponyeg.widget.ui

import android.widget.RemoteViews
import app.model.place.WidgetConfigInfo
import app.platform2.DensityUtil
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.koponyeg.widget.ui._base.BaseAppWidgetProvider
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.ForecastWidgetResponse
import java.util.Calendar
import java.util.GregorianCalendar

class AppWidgetMedium : BaseAppWidgetProvider() {
    override fun applySizeViews(remoteView: RemoteViews, row: Int, columns: Int,
                                widgetInfo: WidgetConfigInfo, forecast: ForecastWidgetResponse) {
        val resources = context.resources
        // The branches are checked in order, so row == 2 keeps the base size for any column count.
        // For example, row 4 with 3 columns gives 1.8×, and row 3 with 2 columns gives 1.2×. With
        // 3 or more columns, a row count of 1 or 5 and above falls into the 2.1× branch. Widgets
        // with a single column keep the base size.
        val currentWeatherTextSize: Float = resources.getDimension(R.dimen.widget_medium_current_temperature_text_size).let {
            when {
                row == 2 -> it
                columns >= 3 -> it * when (row) {
                    3 -> 1.5f
                    4 -> 1.8f
                    else -> 2.1f
                }
                columns == 2 -> it * when {
                    row == 3 -> 1.2f
                    row == 4 -> 1.3f
                    else -> 1.5f // default
                }
                else -> it
            }
        }
        val itemTitleTextSize = resources.getDimension(R.dimen.widget_medium_bottom_title_text_size)
        val bottomTextSize = resources.getDimension(R.dimen.widget_medium_bottom_temperature_text_size)
        remoteView.setTextViewText(R.id.widget_current_weather_temperature, formatTemperature(forecast.now?.temperature, currentWeatherTextSize, true))
        // Padding is 7 dp, or 5 dp when there are 5 or more columns.
        val padding = DensityUtil.toPixelsInt(7).let {
            if (columns >= 5) {
                DensityUtil.toPixelsInt(5)
            } else {
                it
            }
        }
        // The same padding goes on all four sides of all three daily icons.
        remoteView.setViewPadding(R.id.widget_daily_second_icon, padding, padding, padding, padding)
        remoteView.setViewPadding(R.id.widget_daily_first_icon, padding, padding, padding, padding)
        remoteView.setViewPadding(R.id.widget_daily_third_icon, padding, padding, padding, padding)
        RowsBuilder(2).apply {
            setTitleSize(itemTitleTextSize)
            setTemperatureSize(bottomTextSize)
            setRemoteViews(remoteView)
            val currentHour = GregorianCalendar.getInstance().get(Calendar.HOUR_OF_DAY)
            // enough rows to show all three periods
            if (row >= 5) {
                addItem(forecast.morning, currentHour >= 14)
                addItem(forecast.noon, currentHour >= 17)
                addItem(forecast.evening, false)
            } else {
                // Shorter widgets show one period, or two when row > 2, starting from the one that
                // fits the hour. For example, at 12:00 with 3 rows, noon is shown and then
                // evening.
                if (currentHour <= 9) {
                    addItem(forecast.morning, false)
                    if (row > 2) addItem(forecast.noon, false)
                } else if (currentHour <= 14) {
                    addItem(forecast.noon, false)
                    if (row > 2) addItem(forecast.evening, false)
                } else {
                    addItem(forecast.evening, false)
                    // Only this fallback, morning placed after evening, passes true.
                    if (row > 2) addItem(forecast.morning, true)
                }
            }
        }.apply()
    }
}
