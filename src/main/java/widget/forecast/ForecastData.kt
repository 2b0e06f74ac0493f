/*
 * Describes one forecast entry: an optional temperature, an optional drawable resource icon and an
 * integer type.
 */
package widget.forecast

import androidx.annotation.DrawableRes

interface ForecastData {
    val temperature: Double?
    @get:DrawableRes val forecastIcon: Int?
    val type: Int
}
