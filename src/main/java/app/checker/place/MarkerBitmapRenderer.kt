/*
 * Turns map point data into marker bitmaps. Each render method fills the caller's inflated marker
 * view, found by fixed view IDs, with one kind of value. When the value is absent, it shows "-" or
 * hides a child view. It then hands a fixed dp size to snapshot, which lays the view out at that
 * size and draws it onto a new ARGB_8888 bitmap. The view must come from the layout that holds
 * those IDs, since each method writes straight into the looked-up children.
 */
package app.checker.place

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.platform2.DensityUtil
import app.util2.NumberUtils
import com.google.android.material.textview.MaterialTextView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.attr.LastObservationAttributeImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi.PoiWithAirPollution
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi.PoiWithHazard
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi.PoiWithHumidity
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi.PoiWithRainBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi.PoiWithSkyIcon
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi.PoiWithWater
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.poi.PoiWithWind

/**
 * Renders map marker views into Bitmaps.
 *
 * Sets the bundle's values on the marker view, then measures and draws the view
 * into a Bitmap.
 */
internal object MarkerBitmapRenderer {

    fun renderObservationMarker(bundle: LastObservationAttributeImpl, view: View): Bitmap {
        val marker = view.findViewById<AppCompatImageView>(R.id.observation_marker_icon)
        val skyIcon = bundle.skyIconEnum
        // Without a sky icon the image is cleared and set to GONE, so the bitmap shows no icon.
        if (null != skyIcon) {
            marker.setImageResource(skyIcon.getCurrentIconRes())
            marker.visibility = View.VISIBLE
        } else {
            marker.setImageDrawable(null)
            marker.visibility = View.GONE
        }
        return snapshot(40, 40, view)
    }

    fun renderAirPollutionMarker(bundle: PoiWithAirPollution, view: View): Bitmap {
        val marker = view.findViewById<MaterialTextView>(R.id.current_forecast_air_pollution_marker)
        if (bundle.hasAirPollution) {
            // The value is printed as-is, followed by micrograms per cubic metre.
            marker.text = bundle.airPollution.toString() + " \u00B5g/m\u00B3"
        } else {
            marker.text = "-"
        }
        return snapshot(65, 30, view)
    }

    fun renderHazardMarker(bundle: PoiWithHazard, view: View): Bitmap {
        // Text is set only when hasLevel is true; otherwise the view keeps whatever text it
        // already had.
        if (bundle.hasLevel) {
            val marker = view.findViewById<MaterialTextView>(R.id.current_forecast_hazard_level)
            marker.text = bundle.event
        }
        return snapshot(95, 35, view)
    }

    fun renderHumidityMarker(bundle: PoiWithHumidity, view: View): Bitmap {
        val marker = view.findViewById<MaterialTextView>(R.id.current_forecast_humidity_marker)
        if (bundle.hasHumidity) {
            marker.text = bundle.humidity.toString() + " %"
        } else {
            marker.text = "-"
        }
        return snapshot(55, 40, view)
    }

    fun renderRainMarker(bundle: PoiWithRainBundle, view: View): Bitmap {
        val marker = view.findViewById<MaterialTextView>(R.id.current_forecast_rain_marker_value)
        if (bundle.hasRain) {
            // NumberUtils.formatDouble decides the digits shown before the "mm" unit.
            marker.text = NumberUtils.formatDouble(bundle.rain) + " mm"
        } else {
            marker.text = "-"
        }
        return snapshot(55, 40, view)
    }

    fun renderSkyMarker(bundle: PoiWithSkyIcon, view: View): Bitmap {
        val layout = view.findViewById<FrameLayout>(R.id.current_forecast_now_marker_container)
        val title = view.findViewById<MaterialTextView>(R.id.current_forecast_now_marker_title)
        val titleParent = view.findViewById<FrameLayout>(R.id.current_forecast_now_marker_title_parent)
        val icon = view.findViewById<AppCompatImageView>(R.id.current_forecast_now_marker_icon)

        var w: Int
        var h: Int

        // The temperature is shown as an integer with °C, or as "-°C" when absent.
        val temp = if (bundle.hasTemperature) bundle.temperatureAsInt.toString() else "-"
        title.text = "$temp\u00B0C"

        val skyIcon = bundle.skyIconEnum
        // Icon markers and text-only markers differ in size. With an icon the marker is 60×75 dp,
        // with the title pinned to the bottom under a 15 dp top margin; without one it is 35×30
        // dp, with the title centred over the whole box.
        if (null != skyIcon) {
            /* dynamic icon */
            w = 60
            h = 75
            icon.setImageResource(skyIcon.getCurrentIconRes())
            icon.visibility = View.VISIBLE
            title.gravity = Gravity.BOTTOM or Gravity.CENTER
            (title.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.BOTTOM or Gravity.CENTER
            (titleParent.layoutParams as FrameLayout.LayoutParams).also { param ->
                param.gravity = Gravity.BOTTOM or Gravity.CENTER
                param.topMargin = DensityUtil.toPixelsInt(15)
                param.width = FrameLayout.LayoutParams.WRAP_CONTENT
                param.height = FrameLayout.LayoutParams.MATCH_PARENT
            }
        } else {
            w = 35
            h = 30
            icon.setImageDrawable(null)
            icon.visibility = View.GONE
            title.gravity = Gravity.CENTER
            (title.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
            (titleParent.layoutParams as FrameLayout.LayoutParams).also { param ->
                param.gravity = Gravity.CENTER
                param.topMargin = 0
                param.width = FrameLayout.LayoutParams.MATCH_PARENT
                param.height = FrameLayout.LayoutParams.MATCH_PARENT
            }
        }

        // The container gets the same w and h, in pixels, that snapshot is given, so the layout
        // and the bitmap agree.
        layout.layoutParams.also { param ->
            param.width = DensityUtil.toPixelsInt(w)
            param.height = DensityUtil.toPixelsInt(h)
        }

        return snapshot(w, h, view)
    }

    fun renderWaterMarker(bundle: PoiWithWater, view: View): Bitmap {
        val temp = view.findViewById<MaterialTextView>(R.id.current_forecast_water_marker)
        if (bundle.hasTemperature) {
            temp.text = bundle.temperature.toString() + "\u00B0C"
        } else {
            temp.text = "-"
        }

        val title = view.findViewById<MaterialTextView>(R.id.current_forecast_water_name)
        // Without a river name the title is GONE, so only the temperature shows.
        if (bundle.hasRiverName) {
            title.visibility = View.VISIBLE
            title.text = bundle.riverName
        } else {
            title.visibility = View.GONE
        }

        return snapshot(55, 40, view)
    }

    fun renderWindMarker(bundle: PoiWithWind, view: View): Bitmap {
        // bundle.wind must be non-null; the !! throws NullPointerException otherwise.
        val windBundle = bundle.wind!!
        val direction = view.findViewById<MaterialTextView>(R.id.current_forecast_win_marker_direction)
        val value = view.findViewById<MaterialTextView>(R.id.current_forecast_wind_marker_direction_value)

        // The direction value is shown through its toString, with no unit.
        direction.text = windBundle.direction.toString()
        if (windBundle.hasStrength) {
            value.text = NumberUtils.formatDouble(windBundle.strength) + " km/h"
        } else {
            value.text = "-"
        }
        return snapshot(55, 40, view)
    }

    /** Snapshot the marker view into a Bitmap at display density. */
    private fun snapshot(widthDp: Int, heightDp: Int, view: View): Bitmap {
        // The dp sizes are converted to pixels once and used for both measuring and layout.
        val w = DensityUtil.toPixelsInt(widthDp)
        val h = DensityUtil.toPixelsInt(heightDp)
        view.measure(w, h)
        // The view is laid out at the origin so drawing starts at the bitmap's top-left corner.
        view.layout(0, 0, w, h)
        view.buildDrawingCache(true)
        view.isDrawingCacheEnabled = true
        // The bitmap takes the view's measured size rather than w and h directly, so its size
        // follows whatever measure produced.
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
