/*
 * Describes an image laid flat on the map and builds Google or Huawei ground-overlay options for
 * it. Each builder runs lazily at most once and keeps its result. It sets the image, the anchor,
 * the placement and the style values that are not null. The overlay is placed either by location
 * with width and height or by bounds; if both are given, both setters run, location first.
 */
package app.map.overlay

import android.graphics.Bitmap
import android.location.Location
import app.maps.options.base.MapOptionsHolder
import app.platform.GoogleMapHelper
import app.platform.HuaweiMapHelper
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.huawei.hms.maps.model.GroundOverlayOptions as HuaweiGroundOverlayOptions

class GroundOverlay2(
    bitmap: Bitmap? = null,
    location: Location? = null,
    width: Float = 0f,
    height: Float = 0f,
    bounds: Pair<Pair<Double, Double>, Pair<Double, Double>>? = null,
    bearing: Float? = null,
    zIndex: Float? = null,
    visible: Boolean? = null,
    transparency: Float? = null,
    anchorU: Float? = null,
    anchorV: Float? = null,
    clickable: Boolean? = null,
    payload: Any? = null
) : MapOptionsHolder(payload) {

    private val googleLazy = lazy {
        GroundOverlayOptions().apply {
            bitmap?.let { image(GoogleMapHelper.toBitmapDescriptor(it)) }
            // The anchor is set only when both U and V are given, so passing just one has no
            // effect.
            if (anchorU != null && anchorV != null) anchor(anchorU, anchorV)
            // Placing by location passes the width and height along, which are 0f when the caller
            // leaves them out.
            location?.let { position(GoogleMapHelper.fromLocation(it), width, height) }
            // The bounds pair of coordinate pairs is converted by the Google helper; the Huawei
            // builder uses its own helper.
            bounds?.let { positionFromBounds(GoogleMapHelper.toLatLngBounds(it)) }
            bearing?.let { bearing(it) }
            zIndex?.let { zIndex(it) }
            visible?.let { visible(it) }
            transparency?.let { transparency(it) }
            clickable?.let { clickable(it) }
        }
    }

    private val huaweiLazy = lazy {
        HuaweiGroundOverlayOptions().apply {
            bitmap?.let { image(HuaweiMapHelper.run { it.toDescriptor() }) }
            if (anchorU != null && anchorV != null) anchor(anchorU, anchorV)
            location?.let { position(HuaweiMapHelper.run { it.toLatLng() }, width, height) }
            bounds?.let { positionFromBounds(HuaweiMapHelper.run { it.toLatLngBounds() }) }
            bearing?.let { bearing(it) }
            zIndex?.let { zIndex(it) }
            visible?.let { visible(it) }
            transparency?.let { transparency(it) }
            clickable?.let { clickable(it) }
        }
    }

    override fun toGoogleOptions(): GroundOverlayOptions = googleLazy.value

    /**
     * Builds the Huawei options on the first call, then returns the same instance each time.
     */
    override fun toHuaweiOptions(): HuaweiGroundOverlayOptions = huaweiLazy.value
}
