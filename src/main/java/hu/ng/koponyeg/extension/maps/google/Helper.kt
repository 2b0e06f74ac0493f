package hu.ng.koponyeg.extension.maps.google

import android.content.Context

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions

import hu.ng.koponyeg.extension.maps._base.AbstractMapExtension

import app.map.overlay.CircleOverlay
import app.map.overlay.GroundOverlay2
import app.map.overlay.MarkerOverlay
import app.map.overlay.PolygonOptionsHolder
import app.map.overlay.PolylineOptionsHolder
import app.map.overlay.TileOverlayOptionsHolder

import app.analytics.CrashReporter

/**
 * Binds the shared map extension to the Google Maps SDK types; every call that needs the map goes
 * through extractor, which stays null until the map is available.
 */
sealed class Helper(context: Context) : AbstractMapExtension<MapView, GoogleMap, GoogleMap.InfoWindowAdapter,
    LatLng, CameraPosition, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener,
    GoogleMap.OnInfoWindowCloseListener, Marker, Polygon, Polyline, GroundOverlay, TileOverlay, Circle,
    MarkerOptions, PolygonOptions, PolylineOptions, GroundOverlayOptions, TileOverlayOptions,
    CircleOptions>(context) {
    abstract fun moveMapCameraToPosition(cameraPosition: CameraPosition, animate: Boolean, requestCode: Int): Boolean
    abstract fun moveMapCameraToLocation(latLng: LatLng?, animate: Boolean, zoom: Float, requestCode: Int): Boolean

    /**
     * Delegates to the base class; the requestCode is passed through unchanged.
     */
    override fun moveCameraToPosition(cameraPosition: CameraPosition, animate: Boolean, requestCode: Int): Boolean =
        moveMapCameraToPosition(cameraPosition, animate, requestCode)

    override fun animateCamera(animate: Boolean, requestCode: Int): Boolean =
        zoomCamera(animate, requestCode)

    /**
     * A null pair maps to null so moveCameraToLocation can pass a missing location through; first
     * is latitude, second longitude, e.g. (47.5, 19.0) becomes LatLng(47.5, 19.0).
     */
    fun Pair<Double, Double>?.toLatLng(): LatLng? =
        if (this != null) LatLng(first, second) else null

    // Returns false while the map is not available.
    override fun clearMapObjects(): Boolean = extractor?.clear() != null

    /**
     * Returns null while the map is not available; otherwise the tag from the overlay is copied
     * onto the created circle so click handlers can map it back.
     */
    override fun createCircle(circle: CircleOverlay): Circle? =
        extractor?.addCircle(circle.applyTo())?.apply {
            tag = circle.tag
        }

    override fun createGroundOverlay(groundOverlay: GroundOverlay2): GroundOverlay? =
        extractor?.addGroundOverlay(groundOverlay.applyTo())?.apply {
            tag = groundOverlay.tag
        }

    /**
     * The overlay's tag is set on the new marker after adding it, so listeners receiving the
     * Marker can recover the app object; null when no map.
     */
    override fun createMarker(marker: MarkerOverlay): Marker? =
        extractor?.addMarker(marker.applyTo())?.apply {
            tag = marker.tag
        }

    override fun createPolygon(polygon: PolygonOptionsHolder): Polygon? =
        extractor?.addPolygon(polygon.applyTo())?.apply {
            tag = polygon.tag
        }

    override fun createPolyline(polyline: PolylineOptionsHolder): Polyline? =
        extractor?.addPolyline(polyline.applyTo())?.apply {
            tag = polyline.tag
        }

    /**
     * Unlike the other create methods, no tag is copied here.
     */
    override fun createTileOverlay(tileOverlay: TileOverlayOptionsHolder): TileOverlay? =
        extractor?.addTileOverlay(tileOverlay.applyTo())

    /**
     * A null marker makes the !! throw inside runCatching, so it is reported to CrashReporter and
     * the call returns false instead of crashing.
     */
    override fun hideMarkerInfoWindow(marker: Marker?): Boolean =
        runCatching {
            marker!!.hideInfoWindow()
            true
        }
            .onFailure(CrashReporter::recordException)
            .getOrDefault(false)

    override fun removeGroundOverlay(groundOverlay: GroundOverlay) {
        groundOverlay.remove()
    }

    override fun removeMarker(marker: Marker) {
        marker.remove()
    }

    override fun moveCameraToLocation(latLng: Pair<Double, Double>?, animate: Boolean, zoom: Float, requestCode: Int): Boolean =
        moveMapCameraToLocation(latLng.toLatLng(), animate, zoom, requestCode)

    // Returns false while the map is not available.
    override fun setInfoWindowAdapter(adapter: GoogleMap.InfoWindowAdapter): Boolean =
        extractor?.setInfoWindowAdapter(adapter) != null

    /**
     * Same contract as hiding: a null marker or an SDK exception is recorded and yields false;
     * true means the call reached the marker.
     */
    override fun showMarkerInfoWindow(marker: Marker?): Boolean =
        runCatching {
            marker!!.showInfoWindow()
            true
        }
            .onFailure(CrashReporter::recordException)
            .getOrDefault(false)

    override fun moveCameraTo(animate: Boolean, requestCode: Int): Boolean =
        animateCameraToZoom(animate, requestCode)
}
