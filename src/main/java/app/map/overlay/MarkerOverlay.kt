/*
 * Describes one map marker and builds matching Google or Huawei marker options for it. Each
 * builder runs lazily at most once, and both apply the same values in the same order. Only values
 * that are not null are set, so any value left out keeps the provider's default. The position pair
 * of doubles and the icon Bitmap are converted by each provider's helper.
 */
package app.map.overlay

import android.graphics.Bitmap
import app.maps.options.base.MapOptionsHolder
import app.platform.GoogleMapHelper
import app.platform.HuaweiMapHelper
import com.google.android.gms.maps.model.MarkerOptions
import com.huawei.hms.maps.model.MarkerOptions as HuaweiMarkerOptions

class MarkerOverlay(
    position: Pair<Double, Double>? = null,
    title: String? = null,
    snippet: String? = null,
    icon: Bitmap? = null,
    anchorU: Float? = null,
    anchorV: Float? = null,
    draggable: Boolean? = null,
    visible: Boolean? = null,
    flat: Boolean? = null,
    rotation: Float? = null,
    infoWindowAnchorU: Float? = null,
    infoWindowAnchorV: Float? = null,
    alpha: Float? = null,
    zIndex: Float? = null,
    payload: Any? = null
) : MapOptionsHolder(payload) {

    private val googleLazy = lazy {
        MarkerOptions().apply {
            position?.let { position(GoogleMapHelper.toLatLng(it)) }
            zIndex?.let { zIndex(it) }
            icon?.let { icon(GoogleMapHelper.toBitmapDescriptor(it)) }
            // The anchor is set only when both U and V are present; a single value is dropped.
            if (anchorU != null && anchorV != null) anchor(anchorU, anchorV)
            // The info window anchor follows the same rule: both coordinates are needed, or
            // neither is applied.
            if (infoWindowAnchorU != null && infoWindowAnchorV != null) infoWindowAnchor(
                infoWindowAnchorU,
                infoWindowAnchorV
            )
            title?.let { title(it) }
            snippet?.let { snippet(it) }
            draggable?.let { draggable(it) }
            visible?.let { visible(it) }
            flat?.let { flat(it) }
            rotation?.let { rotation(it) }
            alpha?.let { alpha(it) }
        }
    }

    private val huaweiLazy = lazy {
        HuaweiMarkerOptions().apply {
            position?.let { position(HuaweiMapHelper.run { it.toLatLng() }) }
            zIndex?.let { zIndex(it) }
            icon?.let { icon(HuaweiMapHelper.run { it.toDescriptor() }) }
            if (anchorU != null && anchorV != null) anchor(anchorU, anchorV)
            if (infoWindowAnchorU != null && infoWindowAnchorV != null) infoWindowAnchor(
                infoWindowAnchorU,
                infoWindowAnchorV
            )
            title?.let { title(it) }
            snippet?.let { snippet(it) }
            draggable?.let { draggable(it) }
            visible?.let { visible(it) }
            flat?.let { flat(it) }
            rotation?.let { rotation(it) }
            alpha?.let { alpha(it) }
        }
    }

    /**
     * Returns the cached options, so a change made by one caller is seen by all later calls.
     */
    override fun toGoogleOptions(): MarkerOptions = googleLazy.value

    override fun toHuaweiOptions(): HuaweiMarkerOptions = huaweiLazy.value
}
