/*
 * Adapts the shared map extension to the Google Maps SDK. Overlay descriptions from
 * app.map.overlay are resolved into SDK options, added to the map returned by getMap(), and tagged
 * with their payload so that listeners given the SDK object can reach the app's data. Camera
 * requests are reduced to two abstract methods that concrete subclasses implement, with null
 * positions filtered out or passed on first. Info window show and hide calls are wrapped in
 * runCatching and report failures to CrashReporter.
 */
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
 * through getMap(), which stays null until the map is available.
 */
sealed class Helper(context: Context) : AbstractMapExtension<MapView, GoogleMap, GoogleMap.InfoWindowAdapter,
    LatLng, CameraPosition, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener,
    GoogleMap.OnInfoWindowCloseListener, Marker, Polygon, Polyline, GroundOverlay, TileOverlay, Circle,
    MarkerOptions, PolygonOptions, PolylineOptions, GroundOverlayOptions, TileOverlayOptions,
    CircleOptions>(context) {
    /**
     * Subclasses perform the actual camera update; moveCameraToPosition calls this only with a
     * non-null position, so an implementation needs no null check.
     */
    abstract fun moveMapCameraToPosition(cameraPosition: CameraPosition, animate: Boolean, requestCode: Int): Boolean
    /**
     * Unlike the position variant, latLng may be null because moveToLatLng forwards toLatLng's
     * result unchanged, so the implementation decides what a missing target means.
     */
    abstract fun moveMapCameraToLocation(latLng: LatLng?, animate: Boolean, zoom: Float, requestCode: Int): Boolean

    /**
     * The short-circuit && returns false for a null position without calling the subclass.
     */
    override fun moveCameraToPosition(cameraPosition: CameraPosition?, animate: Boolean, requestCode: Int): Boolean =
        cameraPosition != null && moveMapCameraToPosition(cameraPosition, animate, requestCode)

    /**
     * The non-null latLng goes straight to the subclass, and the withAnimation flag becomes its
     * animate argument.
     */
    override fun mask_moveToPosition(latLng: LatLng, withAnimation: Boolean, zoom: Float, requestCode: Int): Boolean =
        moveMapCameraToLocation(latLng, withAnimation, zoom, requestCode)

    /**
     * The result of the inherited zoomCamera is returned as is.
     */
    override fun moveToDefaultCityPosition(animate: Boolean, requestCode: Int): Boolean =
        zoomCamera(animate, requestCode)

    /**
     * A null pair maps to null so moveToLatLng can pass a missing location through; first
     * is latitude, second longitude, e.g. (47.5, 19.0) becomes LatLng(47.5, 19.0).
     */
    fun Pair<Double, Double>?.toLatLng(): LatLng? =
        if (this != null) LatLng(first, second) else null

    // Returns false while the map is not available.
    override fun clearMapObjects(): Boolean = getMap()?.clear() != null

    /**
     * With a null map the safe call skips the whole expression, so resolve() is not evaluated and
     * null is returned.
     */
    override fun createCircle(circle: CircleOverlay): Circle? =
        getMap()?.addCircle(circle.resolve())?.apply {
            // The tag is set only on an object the SDK actually created.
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
     * Unlike the other create methods, no payload tag is attached to the tile overlay.
     */
    override fun createTileOverlay(tileOverlay: TileOverlayOptionsHolder): TileOverlay? =
        getMap()?.addTileOverlay(tileOverlay.resolve())

    /**
     * An SDK exception inside runCatching is reported to CrashReporter and the call returns false
     * instead of crashing.
     */
    override fun removeMarkerFromMap(marker: Marker): Boolean =
        runCatching {
            marker.hideInfoWindow()
            true
        }
            .onFailure(CrashReporter::recordException)
            .getOrDefault(false)

    /**
     * Calls the SDK's remove() without runCatching, so any exception reaches the caller.
     */
    override fun removeGroundOverlay(groundOverlay: GroundOverlay) {
        groundOverlay.remove()
    }

    override fun removeMarkerOnMap(marker: Marker) {
        marker.remove()
    }

    /**
     * The parameter is non-null here, so the nullable toLatLng extension always yields a LatLng on
     * this path.
     */
    override fun moveToLatLng(latLng: Pair<Double, Double>, animate: Boolean, zoom: Float, requestCode: Int): Boolean =
        moveMapCameraToLocation(latLng.toLatLng(), animate, zoom, requestCode)

    // Returns false while the map is not available.
    override fun setAdapterOnMap(adapter: GoogleMap.InfoWindowAdapter): Boolean =
        getMap()?.setInfoWindowAdapter(adapter) != null

    /**
     * Same contract as hiding: an SDK exception is recorded and yields false;
     * true means the call reached the marker.
     */
    override fun selectMarkerOnMap(marker: Marker): Boolean =
        runCatching {
            marker.showInfoWindow()
            true
        }
            .onFailure(CrashReporter::recordException)
            .getOrDefault(false)

    /**
     * The result of the inherited animateCameraToZoom is passed back unchanged.
     */
    override fun moveToCurrentPosition(animate: Boolean, requestCode: Int): Boolean =
        animateCameraToZoom(animate, requestCode)
}
