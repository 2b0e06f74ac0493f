/*
 * Declares a map-extension contract in which every member declared here has a default body: status
 * queries, addMarkers and lookups return false or null, the move calls and isEnabled2 return true,
 * and callbacks do nothing. An implementation overrides only what its map backend supports. ZERO
 * is a shared instance that keeps every default, for use where no real extension exists.
 */
package hu.ng.koponyeg.extension.maps._base

import android.os.Bundle

import androidx.annotation.RawRes
import androidx.lifecycle.LifecycleObserver

import app.callback.BundleCallback
import app.callback.ConditionCheck
import app.callback.FlagCallback
import app.map.overlay.GroundOverlay2
import app.map.overlay.MarkerOverlay

interface MapExtensionImpl : BundleCallback, FlagCallback, ConditionCheck, LifecycleObserver {
    fun isAvailable(): Boolean = false
    fun isInitialized(): Boolean = false
    /**
     * With the default isCameraPositionEnabled of false, animate defaults to true, so moves are
     * animated unless an implementation turns camera positioning on.
     */
    fun moveToCurrentPosition(
            animate: Boolean = !isCameraPositionEnabled,
            requestCode: Int = 0
    ): Boolean = true
    fun moveToPosition(
            position: Any?,
            animate: Boolean = true,
            requestCode: Int = 0
    ): Boolean = true
    fun moveToLatLng(
            latLng: Pair<Double, Double>,
            animate: Boolean = !isCameraPositionEnabled,
            zoom: Float = DEFAULT_ZOOM,
            requestCode: Int = 0
    ): Boolean = true
    fun moveToDefaultCityPosition(
            animate: Boolean = !isCameraPositionEnabled,
            requestCode: Int = 0
    ): Boolean = true
    val isCameraPositionEnabled: Boolean get() = false
    fun setMapStyle(@RawRes resId: Int) {}
    /**
     * Unlike the other status queries, this defaults to true.
     */
    override fun isEnabled2(): Boolean = true
    override fun onRestore(savedInstanceState: Bundle) {}
    fun isVisible(): Boolean = false
    fun initialize(bundle: Bundle?, callback: AbstractMapExtension.MapExtensionCallback) {}
    fun isLoaded(): Boolean = false
    fun isMapReady(): Boolean = false
    fun isMoving(): Boolean = false
    fun isBusy(): Boolean = false
    fun isPaused(): Boolean = false
    fun isCameraRestored(): Boolean = false
    fun hasSelection(): Boolean = false
    fun addMarkers(markers: List<MarkerOverlay>): Boolean = false
    fun getMarkerFor(overlay: MarkerOverlay): Any? = null
    fun getGroundOverlayFor(overlay: GroundOverlay2): Any? = null
    fun onMarkerRemoved(marker: Any?) {}
    fun removeMarker(marker: Any?) {}
    fun clearMarker(marker: Any?) {}
    override fun onChecked(status: Boolean) {}
    fun onSaveInstanceState(outState: Bundle) {}
    companion object {
        /**
         * Used as moveToLatLng's zoom when the caller passes none.
         */
        const val DEFAULT_ZOOM: Float = 17F
        /**
         * Built on first access; every later read returns that same instance.
         */
        val ZERO: MapExtensionImpl by lazy { object : MapExtensionImpl {} }
    }
}
