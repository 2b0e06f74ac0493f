/*
 * Binds the shared map extension to the Huawei Mobile Services map types, mirroring the Google
 * helper method for method. Each create call resolves an app overlay holder into SDK options, adds
 * it to getMap(), and stores the holder's payload as the returned object's tag. Camera moves reach
 * two abstract methods left to subclasses; a null CameraPosition returns false first, while a null
 * LatLng is passed through. Marker info window calls catch SDK exceptions, record them with
 * CrashReporter and return false.
 */
package hu.ng.koponyeg.extension.maps.huawei

import android.content.Context

import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.Circle
import com.huawei.hms.maps.model.CircleOptions
import com.huawei.hms.maps.model.GroundOverlay
import com.huawei.hms.maps.model.GroundOverlayOptions
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import com.huawei.hms.maps.model.Polygon
import com.huawei.hms.maps.model.PolygonOptions
import com.huawei.hms.maps.model.Polyline
import com.huawei.hms.maps.model.PolylineOptions
import com.huawei.hms.maps.model.TileOverlay
import com.huawei.hms.maps.model.TileOverlayOptions

import hu.ng.koponyeg.extension.maps._base.AbstractMapExtension

import app.map.overlay.CircleOverlay
import app.map.overlay.GroundOverlay2
import app.map.overlay.MarkerOverlay
import app.map.overlay.PolygonOptionsHolder
import app.map.overlay.PolylineOptionsHolder
import app.map.overlay.TileOverlayOptionsHolder

import app.analytics.CrashReporter

/**
 * Same shared extension bound to the Huawei map SDK types; getMap() stays null until the map is
 * available, and calls needing it then return null or false.
 */
sealed class Helper(context: Context) : AbstractMapExtension<HuaweiMapView, HuaweiMap, HuaweiMap.InfoWindowAdapter,
    LatLng, CameraPosition, OnMapReadyCallback, HuaweiMap.OnMarkerClickListener, HuaweiMap.OnInfoWindowClickListener,
    HuaweiMap.OnInfoWindowCloseListener, Marker, Polygon, Polyline, GroundOverlay, TileOverlay, Circle,
    MarkerOptions, PolygonOptions, PolylineOptions, GroundOverlayOptions, TileOverlayOptions,
    CircleOptions>(context) {
    /**
     * Subclasses implement the camera update; the caller has already ruled out a null position.
     */
    abstract fun moveMapCameraToPosition(cameraPosition: CameraPosition, animate: Boolean, requestCode: Int): Boolean
    /**
     * A null latLng can arrive from moveToLatLng through toLatLng, so implementations must accept
     * it.
     */
    abstract fun moveMapCameraToLocation(latLng: LatLng?, animate: Boolean, zoom: Float, requestCode: Int): Boolean

    /**
     * Returns false without reaching the subclass when cameraPosition is null.
     */
    override fun moveCameraToPosition(cameraPosition: CameraPosition?, animate: Boolean, requestCode: Int): Boolean =
        cameraPosition != null && moveMapCameraToPosition(cameraPosition, animate, requestCode)

    override fun mask_moveToPosition(latLng: LatLng, withAnimation: Boolean, zoom: Float, requestCode: Int): Boolean =
        moveMapCameraToLocation(latLng, withAnimation, zoom, requestCode)

    /**
     * Delegates to the inherited zoomCamera and returns its result.
     */
    override fun moveToDefaultCityPosition(animate: Boolean, requestCode: Int): Boolean =
        zoomCamera(animate, requestCode)

    /**
     * Maps a null pair to null and otherwise builds LatLng(first, second), so the first value is
     * latitude and the second longitude; for example (47.5, 19.0) gives LatLng(47.5, 19.0).
     */
    fun Pair<Double, Double>?.toLatLng(): LatLng? =
        if (this != null) LatLng(first, second) else null

    // Returns false while the map is not available.
    override fun clearMapObjects(): Boolean = getMap()?.clear() != null

    /**
     * The argument of a safe call is evaluated only when getMap() is non-null, so resolve() runs
     * only once a map exists.
     */
    override fun createCircle(circle: CircleOverlay): Circle? =
        getMap()?.addCircle(circle.resolve())?.apply {
            // The payload tag is what lets click or info window listeners map the SDK object back
            // to app data.
            tag = circle.payload
        }

    override fun createGroundOverlay(groundOverlay: GroundOverlay2): GroundOverlay? =
        getMap()?.addGroundOverlay(groundOverlay.resolve())?.apply {
            tag = groundOverlay.payload
        }

    override fun createMarker(marker: MarkerOverlay): Marker? =
        getMap()?.addMarker(marker.resolve())?.apply {
            tag = marker.payload
        }

    override fun createPolygon(polygon: PolygonOptionsHolder): Polygon? =
        getMap()?.addPolygon(polygon.resolve())?.apply {
            tag = polygon.payload
        }

    override fun createPolyline(polyline: PolylineOptionsHolder): Polyline? =
        getMap()?.addPolyline(polyline.resolve())?.apply {
            tag = polyline.payload
        }

    /**
     * No tag is set here, so the tile overlay carries no payload.
     */
    override fun createTileOverlay(tileOverlay: TileOverlayOptionsHolder): TileOverlay? =
        getMap()?.addTileOverlay(tileOverlay.resolve())

    /**
     * An exception inside runCatching is recorded by CrashReporter and false is returned rather
     * than propagating.
     */
    override fun removeMarkerFromMap(marker: Marker): Boolean =
        runCatching {
            marker.hideInfoWindow()
            true
        }
            .onFailure(CrashReporter::recordException)
            .getOrDefault(false)

    /**
     * remove() is called directly; exceptions are not caught, unlike in the info window methods.
     */
    override fun removeGroundOverlay(groundOverlay: GroundOverlay) {
        groundOverlay.remove()
    }

    override fun removeMarkerOnMap(marker: Marker) {
        marker.remove()
    }

    /**
     * Since latLng is non-null, toLatLng never yields null here.
     */
    override fun moveToLatLng(latLng: Pair<Double, Double>, animate: Boolean, zoom: Float, requestCode: Int): Boolean =
        moveMapCameraToLocation(latLng.toLatLng(), animate, zoom, requestCode)

    // Returns false while the map is not available.
    override fun setAdapterOnMap(adapter: HuaweiMap.InfoWindowAdapter): Boolean =
        getMap()?.setInfoWindowAdapter(adapter) != null

    /**
     * Mirrors hiding: SDK failure is recorded and returns false; true only after
     * showInfoWindow returns normally.
     */
    override fun selectMarkerOnMap(marker: Marker): Boolean =
        runCatching {
            marker.showInfoWindow()
            true
        }
            .onFailure(CrashReporter::recordException)
            .getOrDefault(false)

    /**
     * Returns the inherited animateCameraToZoom result unchanged.
     */
    override fun moveToCurrentPosition(animate: Boolean, requestCode: Int): Boolean =
        animateCameraToZoom(animate, requestCode)
}
