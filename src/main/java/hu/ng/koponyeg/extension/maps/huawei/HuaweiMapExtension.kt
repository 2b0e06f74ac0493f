/*
 * Adapts a Huawei Maps MapView to the shared map extension contract. initializeMap creates the
 * view, registers a ready callback and requests the map asynchronously. onMapReady then hands the
 * map to setMap, installs marker and info-window listeners that forward events to registered
 * callbacks, restores the camera, applies pending overlays and notifies ready callbacks last.
 * Camera methods read the map through getMap() and return false while it is null.
 */
package hu.ng.koponyeg.extension.maps.huawei

import android.content.Context
import android.os.Bundle
import androidx.annotation.RawRes
import androidx.lifecycle.Lifecycle
import app.analytics.CrashReporter
import app.permission.location.LocationProvider
import app.platform.HuaweiMapHelper
import app.platform.HuaweiServices
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.MapsInitializer
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.MapStyleOptions
import com.huawei.hms.maps.model.Marker
import hu.ng.koponyeg.extension.maps._base.AbstractMapExtension
import hu.ng.koponyeg.extension.maps.view.MapViewLifecycleImpl

class HuaweiMapExtension(context: Context) : Helper(context), HuaweiMap.OnMapLoadedCallback, OnMapReadyCallback {

  /**
   * Runs the SDK initialization at most once, on first read; a thrown error is sent to
   * CrashReporter and the value becomes false instead of propagating.
   */
  private val mapsInitialized: Boolean by lazy {
    runCatching {
      MapsInitializer.initialize(context)
      true
    }
      .onFailure { th -> CrashReporter.recordException(th) }
      .getOrDefault(false)
  }

  /**
   * Evaluated once, so isAvailable keeps returning the first answer for this object's lifetime.
   */
  private val hmsAvailable: Boolean by lazy { HuaweiServices.isHuaweiServicesAvailable() }

  override fun setMapStyle(@RawRes res: Int) {
    // Throws if getMap() is still null, for example before onMapReady has run.
    getMap()!!.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, res))
  }

  override fun animateCameraToZoom(animate: Boolean, message: Int): Boolean {
    val latLng = LocationProvider.getLastLatLng()
    // Zooms to 15 on the last known location; a null location takes the fallback branch of
    // moveMapCameraToLocation.
    return moveMapCameraToLocation(latLng?.toLatLng(), animate, 15f, message)
  }

  override fun zoomCamera(animate: Boolean, message: Int): Boolean {
    // Uses a fixed target with the wider zoom of 13.
    return moveMapCameraToLocation(HuaweiMapHelper.budapest, animate, 13f, message)
  }

  override fun initializeMap(
    mapExtensionCallback: AbstractMapExtension.MapExtensionCallback,
    isDemoFlavor: Boolean
  ) {
    // In the demo flavor no map is requested, so onMapReady is never triggered from here.
    if (isDemoFlavor) return
    val mapView: MapView = mapExtensionCallback.getMapViewFrame().huaweiMapView
    // Passes the saved-state bundle, which may be null, before the map is requested.
    mapView.onCreate(mapExtensionCallback.bundleProvider() as Bundle?)
    notifyMapReadyCallback(mapExtensionCallback.mapProvider() as OnMapReadyCallback)
    // The result arrives later through onMapReady on this object.
    mapView.getMapAsync(this)

    val lifecycle: Lifecycle = mapExtensionCallback.lifecycleOwnerProvider().lifecycle
    lifecycle.addObserver(this)
    // Ties the frame's view lifecycle to the owner's lifecycle.
    MapViewLifecycleImpl(lifecycle, mapExtensionCallback.getMapViewFrame())
  }

  override fun getCameraPosition(): CameraPosition? {
    return getMap()?.cameraPosition
  }

  override fun moveMapCameraToPosition(
    cameraPosition: CameraPosition,
    animate: Boolean,
    message: Int
  ): Boolean {
    return getMap()?.let {
      val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
      if (animate) it.animateCamera(cameraUpdate)
      else it.moveCamera(cameraUpdate)
      // Every programmatic camera move turns interactive mode off.
      setInteractive(false)
      true
    } ?: false
  }

  override fun onMapReady(huaweiMap: HuaweiMap) {
    super.setMap(huaweiMap)
    // Enables my-location, applies the helper's configuration, then installs the load, marker and
    // info-window listeners on the same map.
    huaweiMap.also { HuaweiMapHelper.run { it.enableMyLocation() } }.also { HuaweiMapHelper.run { it.configureMap() } }
      .also { it.setOnMapLoadedCallback(this) }
      .also { it.setOnMarkerClickListener(
        MarkerClickListener(
          this
        )
      ) }
      .also {
        it.setOnInfoWindowClickListener(object : HuaweiMap.OnInfoWindowClickListener {
          override fun onInfoWindowClick(marker: Marker) {
            forEachOnInfoWindowClickListeners { callback -> callback.onInfoWindowClick(marker) }
          }
        })
      }
      .also {
        it.setOnInfoWindowCloseListener(object : HuaweiMap.OnInfoWindowCloseListener {
          override fun onInfoWindowClose(marker: Marker) {
            // The selected marker is cleared only when the window closing is that same marker.
            if (marker == getSelectedMarker()) {
              setSelectedMarker(null)
            }
            forEachOnInfoWindowCloseListeners { callback -> callback.onInfoWindowClose(marker) }
          }
        })
      }

    // Camera restore and pending overlays come before the ready callbacks, so those callbacks see
    // a configured map.
    restoreCameraPosition()

    // The info window adapter is set only when one is present.
    getAdapter()?.also { huaweiMap.setInfoWindowAdapter(it) }

    applyPendingOverlays()

    // notify ready callbacks
    forEachOnMapReadyCallbacks {
      it.onMapReady(huaweiMap)
    }
  }

  override fun moveMapCameraToLocation(
    latLng: LatLng?,
    animate: Boolean,
    zoom: Float,
    message: Int
  ): Boolean {
    return getMap()?.let { map ->
      latLng?.let {
        // Interactive mode builds a full position that keeps the map's current bearing and tilt;
        // otherwise only target and zoom are set.
        val cameraUpdate = if (isInteractiveMode()) {
          val cameraPosition =
            CameraPosition.Builder()
              .target(latLng)
              .zoom(zoom)
              .bearing(map.cameraPosition.bearing)
              .tilt(map.cameraPosition.tilt)
              .build()
          CameraUpdateFactory.newCameraPosition(
            cameraPosition
          )
        } else CameraUpdateFactory.newLatLngZoom(latLng, zoom)

        if (animate) map.animateCamera(cameraUpdate)
        else map.moveCamera(cameraUpdate)
        // Like moveMapCameraToPosition, a move here ends interactive mode.
        setInteractive(false)

        true
      } ?: if (message != polygonsLimit()) moveToDefaultCityPosition(requestCode = polygonsLimit()) else false
    } ?: false
  }

  override fun isAvailable(): Boolean {
    return hmsAvailable
  }

  /**
   * Selects the clicked marker, notifies every marker-click callback, and returns selectMarker's
   * result to the map as the handled flag.
   */
  class MarkerClickListener(private val extension: HuaweiMapExtension) : HuaweiMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
      val handled = extension.selectMarker(marker)
      extension.forEachOnMarkerClickCallbacks { callback -> callback.onMarkerClick(marker) }
      return handled
    }
  }
}
