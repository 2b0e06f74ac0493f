/*
 * Holds polygon settings and hands them to the Google or the Huawei maps library as that library's
 * own polygon options object, through the two methods inherited from MapOptionsHolder. Each
 * options object is created lazily on its first request, and the same instance is returned
 * afterwards.
 */
package app.map.overlay

import android.location.Location
import app.maps.options.base.MapOptionsHolder
import app.platform.GoogleMapHelper
import app.platform.HuaweiMapHelper
import com.google.android.gms.maps.model.PolygonOptions
import com.huawei.hms.maps.model.PolygonOptions as HPolygonOptions

class PolygonOptionsHolder(
        polyline: List<Location>? = null,
        holes: List<Location>? = null,

        strokeWidth: Float? = null,
        strokeColor: Int? = null,
        fillColor: Int? = null,
        zIndex: Float? = null,

        visible: Boolean? = null,
        geodesic: Boolean? = null,
        clickable: Boolean? = null,

        strokeJointType: Int? = null,
        // TODO! pattern types

        tags: List<Any?>? = null,
        payload: Any? = null
) : MapOptionsHolder(payload) {
    /**
     * Built once, on the first toGoogleOptions call, with the GoogleMapHelper extensions in scope
     * inside the block.
     */
    private val googleOptions: PolygonOptions by lazy {
        PolygonOptions().apply {
            with(GoogleMapHelper) {
                TODO("Missing points and holes implementation")
            }
        }
    }

    private val huaweiOptions: HPolygonOptions by lazy {
        HPolygonOptions().apply {
            with(HuaweiMapHelper) {
                TODO("Missing points and holes implementation")
            }
        }
    }

    override fun toGoogleOptions() = googleOptions
    override fun toHuaweiOptions() = huaweiOptions

}
