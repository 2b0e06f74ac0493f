/*
 * Supplies tile overlay options for the Google or Huawei maps library through the MapOptionsHolder
 * methods, keeping only the payload passed to the base class.
 */
package app.map.overlay

import app.maps.options.base.MapOptionsHolder
import app.platform.GoogleMapHelper
import app.platform.HuaweiMapHelper
import com.google.android.gms.maps.model.TileOverlayOptions
import com.huawei.hms.maps.model.TileOverlayOptions as HTileOverlayOptions

class TileOverlayOptionsHolder(
        payload: Any? = null
): MapOptionsHolder(payload) {
    /**
     * Created on first access and then cached, so repeated calls return the same instance.
     */
    private val googleOptions: TileOverlayOptions by lazy {
        TileOverlayOptions().apply {
            with(GoogleMapHelper) {
            }
        }
    }
    private val huaweiOptions: HTileOverlayOptions by lazy {
        HTileOverlayOptions().apply {
            with(HuaweiMapHelper) {
            }
        }
    }

    override fun toGoogleOptions(): TileOverlayOptions = googleOptions

    override fun toHuaweiOptions(): HTileOverlayOptions = huaweiOptions
}
