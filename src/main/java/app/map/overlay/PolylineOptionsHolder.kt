package app.map.overlay

import android.location.Location
import app.maps.options.base.MapOptionsHolder
import app.platform.GoogleMapHelper
import app.platform.HuaweiMapHelper
import com.google.android.gms.maps.model.PolylineOptions
import com.huawei.hms.maps.model.PolylineOptions as HPolylineOptions

class PolylineOptionsHolder(
        points: List<Location>? = null,

        strokeWidth: Float? = 10f,
        strokeColor: Int? = null,
        zIndex: Float? = null,

        visible: Boolean? = null,
        geodesic: Boolean? = null,
        clickable: Boolean? = null,

        // TODO custom signature
        pattern: Any? = null,
        // TODO custom signature
        endCap: Any? = null,

        // TODO custom signature
        jointType: Int? = null,

        tags: List<Any?>? = null,
        payload: Any? = null
) : MapOptionsHolder(payload) {
    /**
     * Built once, on the first toGoogleOptions() call; the same PolylineOptions instance is
     * returned every time after that.
     */
    private val googleOptions: PolylineOptions by lazy {
        PolylineOptions().apply {
            with(GoogleMapHelper) {
                // the constructor parameters are not applied to the options
            }
        }
    }

    /**
     * Built once, on the first toHuaweiOptions() call; the same instance is returned every time
     * after that.
     */
    private val huaweiOptions: HPolylineOptions by lazy {
        HPolylineOptions().apply {
            with(HuaweiMapHelper) {
                // the constructor parameters are not applied to the options
            }
        }

    }


    /**
     * Both getters hand out the cached instance, so a change made by one caller is seen by every
     * later caller.
     */
    override fun toGoogleOptions() = googleOptions
    override fun toHuaweiOptions() = huaweiOptions

}
