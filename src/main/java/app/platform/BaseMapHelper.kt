/*
 * Holds the map-helper contract: a subclass supplies createMarkerIcon, the base caches a default
 * marker built from it, and the companion builds Location objects from coordinates.
 */
package app.platform

import android.location.Location
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.base.BaseComponent
import hu.ng.koponyeg.R

sealed class BaseMapHelper<LAT_LNG, LAT_LNG_BOUNDS, MAP, BITMAP_DESCRIPTOR> : BaseComponent() {

  abstract fun createMarkerIcon(
    @DrawableRes drawableRes: Int,
    @ColorRes color: Int,
    sizeFactor: Float
  ): BITMAP_DESCRIPTOR?

  val defaultMarker: BITMAP_DESCRIPTOR? by lazy {
    createMarkerIcon(R.drawable.default_map_pin, R.color.colorRed, 1.5f)
  }

  companion object LocationFactory {
    fun createLocation(latitude: Double, longitude: Double, provider: String = "") =
      Location(provider).also {
        with(it) {
          this.latitude = latitude
          this.longitude = longitude
        }
      }

    val defaultLocation: Location by lazy { createLocation(47.497912, 19.040235) }
    val defaultCenter: Pair<Double, Double> by lazy { 47.038896 to 19.198901 }
  }
}
