/*
 * Adapts the map helper to Huawei Map Kit types. It builds tinted, scaled marker icons and
 * converts coordinate pairs and Location objects into LatLng values. It also configures a
 * HuaweiMap: configureMap clamps the camera target to the box between southWest and northEast.
 * enableMyLocation turns on the location layer only when fine location permission is held, then
 * hands the map to LocationProvider.
 */
package app.platform

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.location.Location
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import app.analytics.CrashReporter
import app.display.DrawableUtils
import app.foreground.PermissionProvider
import app.permission.location.LocationProvider
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.BitmapDescriptor
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds
import hu.ng.koponyeg.core.AppCore

object HuaweiMapHelper : BaseMapHelper<LatLng, LatLngBounds, HuaweiMap, BitmapDescriptor>() {

  val budapest: LatLng by lazy { LatLng(47.497912, 19.040235) }

  val hungaryCenter: LatLng by lazy { LatLng(47.038896, 19.198901) }

  val southWest: LatLng by lazy { LatLng(45.830412, 16.042757) }

  val northEast: LatLng by lazy { LatLng(48.619915, 23.008089) }

  /**
   * Any exception while loading, tinting or converting the icon is reported to CrashReporter and
   * yields null instead of propagating.
   */
  override fun createMarkerIcon(
    @DrawableRes drawableRes: Int,
    @ColorRes color: Int,
    sizeFactor: Float
  ) = runCatching {
    val context: ContextWrapper = AppCore.instance
    val drawable = AppCompatResources.getDrawable(context, drawableRes)
    // -1 means the drawable is used without a tint
    if (drawable != null && color != -1) {
      // mutate keeps the tint from spreading to other users of the same cached drawable state, and
      // SRC_ATOP recolors only the drawable's non-transparent pixels.
      drawable.mutate().setColorFilter(context.resources.getColor(color), PorterDuff.Mode.SRC_ATOP)
    }
    BitmapDescriptorFactory.fromBitmap(with(DrawableUtils) { drawable.toBitmap().scale(sizeFactor) })
  }.getOrElse { exception ->
    CrashReporter.recordException(exception)
    null
  }

  /**
   * first is read as latitude and second as longitude.
   */
  fun Pair<Double, Double>.toLatLng() = LatLng(first, second)

  /**
   * The outer pair must give the southwest corner first and the northeast corner second.
   */
  fun Pair<Pair<Double, Double>, Pair<Double, Double>>.toLatLngBounds() =
    LatLngBounds(first.toLatLng(), second.toLatLng())

  fun Bitmap.toDescriptor(): BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(this)

  fun Location.toLatLng() = LatLng(latitude, longitude)

  @SuppressLint("MissingPermission")
  fun HuaweiMap.enableMyLocation(): Boolean = runCatching {
    if (PermissionProvider.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
      isMyLocationEnabled = true
      LocationProvider.attachHuaweiMap(this@enableMyLocation)
      true
    } else {
      false
    }
  }.getOrDefault(false)

  fun HuaweiMap.configureMap() {
    setWatermarkEnabled(true)
    setMinZoomPreference(6.2f)
    isBuildingsEnabled = false
    setLatLngBoundsForCameraTarget(LatLngBounds(southWest, northEast))
    with(uiSettings) {
      isMyLocationButtonEnabled = false
      isZoomControlsEnabled = false
      isMapToolbarEnabled = false
      // Tilt and rotation are off, so the map stays flat and north-up; only zoom and scroll
      // gestures remain.
      isTiltGesturesEnabled = false
      isZoomGesturesEnabled = true
      isScrollGesturesEnabled = true
      isCompassEnabled = false
      isRotateGesturesEnabled = false
    }
  }
}
