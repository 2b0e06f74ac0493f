/*
 * Supplies the Google Maps specifics for the shared map helper base: fixed bounds and center
 * coordinates, camera and gesture setup, the my-location layer and tinted marker icons. The
 * coordinate supplier classes act as lazy initializers, so each LatLng is built on first read and
 * then cached. configureMap reads the southwest and northeast corners to clamp the camera.
 * enableMyLocation hands the map to LocationProvider once permission is present. The conversion
 * helpers turn pairs, bitmaps and Location objects into Maps types.
 */
package app.platform

import android.Manifest
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.location.Location
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import app.analytics.CrashReporter
import app.display.DrawableUtils
import app.foreground.PermissionProvider
import app.permission.location.LocationProvider
import hu.ng.koponyeg.core.AppCore

@Suppress("MemberVisibilityCanBePrivate")
object GoogleMapHelper : BaseMapHelper<
        LatLng, LatLngBounds, GoogleMap, BitmapDescriptor
        >() {

    // Each supplier implements the function type () -> LatLng, so an instance can be passed
    // straight to lazy.
    class NorthEastSupplier : () -> LatLng {
        override fun invoke(): LatLng = LatLng(48.619915, 23.008089)
    }

    class SouthWestSupplier : () -> LatLng {
        override fun invoke(): LatLng = LatLng(45.830412, 16.042757)
    }

    class DefaultCenterSupplier : () -> LatLng {
        override fun invoke(): LatLng = LatLng(47.497912, 19.040235)
    }

    class AltCenterSupplier : () -> LatLng {
        override fun invoke(): LatLng = LatLng(47.038896, 19.198901)
    }

    fun enableMyLocation(map: GoogleMap): Boolean
            = runCatching {
                // Without fine location permission the layer stays off and false is returned. Any
                // exception also yields false.
                if (PermissionProvider.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    map.isMyLocationEnabled = true
                    LocationProvider.attachGoogleMap(map)
                    return@runCatching true
                } else {
                    return@runCatching false
                }
            }.getOrElse { false }

    fun configureMap(map: GoogleMap)
        { map.let { map ->
            map.setMinZoomPreference(6.2f)
            map.isBuildingsEnabled = false
            // LatLngBounds takes the southwest corner first, then the northeast. Here 45.830412
            // lies below 48.619915, as that order requires, and the camera target cannot leave
            // this box.
            map.setLatLngBoundsForCameraTarget(LatLngBounds(getSouthWest(), getNorthEast()))
            map.uiSettings.also {
                it.isMyLocationButtonEnabled = false
                it.isZoomControlsEnabled = false
                it.isMapToolbarEnabled = false
                it.isTiltGesturesEnabled = false
                it.isZoomGesturesEnabled = true
                it.isScrollGesturesEnabled = true
                it.isCompassEnabled = false
                it.isRotateGesturesEnabled = false
            }
        }}

    override fun createMarkerIcon(@DrawableRes resId: Int,
                                  @ColorRes color: Int,
                                  size: Float): BitmapDescriptor?
            = runCatching {
        val context = AppCore.getInstance()
        val drawable = AppCompatResources.getDrawable(context, resId)
        // A color of -1 means no tint. mutate gives this drawable its own state, so the filter
        // does not carry over to other drawables loaded from the same resource. SRC_ATOP keeps the
        // icon's alpha and paints the color over its opaque pixels.
        if (color != -1) {
            drawable?.mutate()?.setColorFilter(
                context.resources.getColor(color),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        BitmapDescriptorFactory.fromBitmap(
            DrawableUtils.scaleBitmap(DrawableUtils.DrawableConverter(drawable), size)
        )
    }.onFailure {
        CrashReporter.recordException(it)
    }.getOrNull()


    // lazy with one argument is synchronized, so concurrent first reads still build only one
    // value.
    private val default_center by lazy(DefaultCenterSupplier())
    private val alternate_center by lazy(AltCenterSupplier())
    private val sw_bounds by lazy(SouthWestSupplier())
    private val ne_bounds by lazy(NorthEastSupplier())

    fun toLatLng(latLngPair: Pair<Double, Double>): LatLng
            =  LatLng(
                    latLngPair.first,
                    latLngPair.second
                )

    // The first pair is the southwest corner and the second is the northeast, each as (latitude,
    // longitude). For example, ((45.0, 16.0), (48.0, 23.0)) becomes a box spanning latitudes 45 to
    // 48 and longitudes 16 to 23.
    fun toLatLngBounds(latLngBoundsPair: Pair<Pair<Double, Double>, Pair<Double, Double>>
    ): LatLngBounds
            = LatLngBounds(
                    toLatLng(latLngBoundsPair.first),
                    toLatLng(latLngBoundsPair.second)
                )

    fun toBitmapDescriptor(bitmap: Bitmap): BitmapDescriptor
        = BitmapDescriptorFactory.fromBitmap(bitmap)

    fun fromLocation(location: Location): LatLng
        = LatLng(location.latitude, location.longitude)

    fun getDefaultCenter2(): LatLng
        = default_center

    fun getNorthEast(): LatLng
        = ne_bounds

    fun getSouthWest(): LatLng
        = sw_bounds
}
