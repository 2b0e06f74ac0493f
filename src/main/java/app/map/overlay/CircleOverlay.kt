/*
 * Describes one circle on a map and turns it into Google or Huawei circle options when asked. The
 * constructor values are captured by two lazy builders, one per provider, and each builder sets
 * only the values that are not null on a new options object. toGoogleOptions and toHuaweiOptions
 * return that cached object, so every call gets the same instance, and any change made to it is
 * seen by later callers. payload is handed to MapOptionsHolder.
 */
package app.map.overlay

import android.location.Location
import app.maps.options.base.MapOptionsHolder
import app.platform.GoogleMapHelper
import app.platform.HuaweiMapHelper
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.PatternItem
import com.huawei.hms.maps.model.CircleOptions as HuaweiCircleOptions
import com.huawei.hms.maps.model.PatternItem as HuaweiPatternItem

class CircleOverlay(
    location: Location? = null,
    radius: Double? = null,
    strokeWidth: Float? = null,
    fillColor: Int? = null,
    zIndex: Float? = null,
    visible: Boolean? = null,
    clickable: Boolean? = null,
    strokePattern: List<*>? = null,
    payload: Any? = null
) : MapOptionsHolder(payload) {

    // Options for each map provider are built once, on first access; unset values keep the provider's defaults.
    private val googleLazy = lazy {
        CircleOptions().apply {
            location?.let { center(GoogleMapHelper.fromLocation(it)) }
            radius?.let { radius(it) }
            strokeWidth?.let { strokeWidth(it) }
            fillColor?.let { fillColor(it) }
            zIndex?.let { zIndex(it) }
            visible?.let { visible(it) }
            clickable?.let { clickable(it) }
            // One strokePattern list serves both builders, so its items must be Google PatternItem
            // objects when Google options are requested and Huawei ones for the Huawei builder.
            strokePattern?.let { strokePattern(it as List<PatternItem>) }
        }
    }

    private val huaweiLazy = lazy {
        HuaweiCircleOptions().apply {
            // Huawei takes its center from the helper's Location extension, where Google calls
            // fromLocation.
            location?.let { center(HuaweiMapHelper.run { it.toLatLng() }) }
            radius?.let { radius(it) }
            strokeWidth?.let { strokeWidth(it) }
            fillColor?.let { fillColor(it) }
            zIndex?.let { zIndex(it) }
            visible?.let { visible(it) }
            clickable?.let { clickable(it) }
            strokePattern?.let { strokePattern(it as List<HuaweiPatternItem>) }
        }
    }

    /**
     * The first call runs the Google builder; later calls return the same object.
     */
    override fun toGoogleOptions(): CircleOptions = googleLazy.value

    override fun toHuaweiOptions(): HuaweiCircleOptions = huaweiLazy.value
}
