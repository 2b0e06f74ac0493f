/*
 * Hosts one map view in a FrameLayout: a Google map when Play services are available, otherwise a
 * Huawei map, otherwise none. The choice is made once, at construction, and the map becomes the
 * only child. Each lifecycle method forwards to the chosen provider and does nothing when there is
 * none.
 */
package hu.ng.koponyeg.extension.maps.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout

import app.core.event.BuildConfig
import app.core.event.log.LogUtil
import app.platform.HuaweiServices
import app.platform.PlayServices

import hu.ng.koponyeg.extension.maps.google.GoogleMapView
import hu.ng.koponyeg.extension.maps.huawei.HuaweiMapView

class MapViewFrame(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Supplies the (Context, AttributeSet) constructor that layout inflation looks up, which the
     * primary constructor's default arguments do not generate for Java callers.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Google is checked first, so a device with both services gets the Google map; the lazy value
     * is computed once and never re-evaluated.
     */
    private val mapViewLazy = lazy {
        when {
            PlayServices.isPlayServicesAvailable() -> GoogleMapView(context)
            HuaweiServices.isHuaweiServicesAvailable() -> HuaweiMapView(context)
            else -> null
        }
    }
    private val mapView: FrameLayout? get() = mapViewLazy.value

    init {
        removeAllViews()

        // With no provider the frame stays empty and every forwarding method below becomes a
        // no-op.
        mapView
            ?.also { super.addView(it) }
            ?: reportMissingProvider()
    }

    /**
     * These casts do not check the type, so callers must test isGoogleMap or isHuaweiMap first;
     * with the other provider or none, the cast throws.
     */
    val googleMapView get() = mapView as GoogleMapView
    val huaweiMapView get() = mapView as HuaweiMapView

    val isGoogleMap get() = mapView is GoogleMapView
    val isHuaweiMap get() = mapView is HuaweiMapView

    fun destroy() {
        when {
            isGoogleMap -> googleMapView.onDestroy()
            isHuaweiMap -> huaweiMapView.onDestroy()
        }
    }

    fun lowMemory() {
        when {
            isGoogleMap -> googleMapView.onLowMemory()
            isHuaweiMap -> huaweiMapView.onLowMemory()
        }
    }

    /**
     * Logs only when BuildConfig.isDisabled() returns true.
     */
    fun reportMissingProvider() {
        if (BuildConfig.isDisabled()) {
            LogUtil.error({ "MapViewFrame" }, { "Missing compatible provider as like gms or hms" })
        }
    }

    fun pause() {
        when {
            isGoogleMap -> googleMapView.onPause()
            isHuaweiMap -> huaweiMapView.onPause()
        }
    }

    fun resume() {
        when {
            isGoogleMap -> googleMapView.onResume()
            isHuaweiMap -> huaweiMapView.onResume()
        }
    }

    fun saveState(bundle: Bundle) {
        if (isGoogleMap) googleMapView.onSaveInstanceState(bundle)
        if (isHuaweiMap) huaweiMapView.onSaveInstanceState(bundle)
    }

    fun start() {
        when {
            isGoogleMap -> googleMapView.onStart()
            isHuaweiMap -> huaweiMapView.onStart()
        }
    }

    fun stop() {
        when {
            isGoogleMap -> googleMapView.onStop()
            isHuaweiMap -> huaweiMapView.onStop()
        }
    }
}
