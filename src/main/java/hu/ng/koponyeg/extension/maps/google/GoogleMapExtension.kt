/*
 * Backs the map extension with a Google Maps MapView. initializeMap sets up the view from the
 * callback's frame, adds this object as a lifecycle observer and requests the map asynchronously.
 * When onMapReady delivers the map, it stores and configures it, attaches the marker and
 * info-window listeners, restores the camera, applies pending overlays and then notifies ready
 * callbacks, in that order. Camera moves read getMap() and return false when it yields no map.
 * Availability is a Play Services check cached on first use.
 */
package hu.ng.koponyeg.extension.maps.google

import android.content.Context

import androidx.annotation.RawRes

import app.analytics.CrashReporter
import app.permission.location.LocationProvider
import app.platform.GoogleMapHelper
import app.platform.PlayServices

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker

import hu.ng.koponyeg.extension.maps._base.AbstractMapExtension
import hu.ng.koponyeg.extension.maps.view.MapViewLifecycleImpl

class GoogleMapExtension(
        context: Context
) : Helper(context), GoogleMap.OnMapLoadedCallback, OnMapReadyCallback {
    /**
     * Runs the SDK initializer once; any Throwable is sent to CrashReporter and counts as false.
     */
    private val mapsInitialized: Boolean by lazy {
        try {
            val initializationStatus = MapsInitializer.initialize(context)
            initializationStatus == ConnectionResult.SUCCESS
        } catch (e: Throwable) {
            CrashReporter.recordException(e)
            false
        }
    }

    /**
     * Computed on the first isAvailable call and not rechecked afterwards.
     */
    private val playServicesAvailable: Boolean
            by lazy { PlayServices.isPlayServicesAvailable() }

    override fun getCameraPosition(): CameraPosition? = getMap()?.cameraPosition

    /**
     * Requires getMap() to return a map; a null result throws here.
     */
    override fun setMapStyle(@RawRes resId: Int) {
        getMap()!!.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, resId))
    }

    override fun animateCameraToZoom(
            animate: Boolean,
            requestCode: Int
    ): Boolean {
        val latLng = LocationProvider.getLastLatLng()
        // With no known location this passes null, which makes moveMapCameraToLocation fall back to the
        // default city.
        return moveMapCameraToLocation(latLng.toLatLng(), animate, 15F, requestCode)
    }

    override fun zoomCamera(animate: Boolean, requestCode: Int): Boolean {
        // Zoom 13 shows a wider area than the zoom of 15 used for the last known location.
        return moveMapCameraToLocation(GoogleMapHelper.getDefaultCenter2(), animate, 13F, requestCode)
    }

    override fun initializeMap(callback: AbstractMapExtension.MapExtensionCallback, alreadyLoaded: Boolean) {
        // Skipping the whole setup avoids creating the view and adding the observer a second time.
        if (alreadyLoaded) return

        val target = callback.getMapViewFrame()

        val view = target.googleMapView
        view.setup(callback, this)

        val lifecycle = callback.lifecycleOwnerProvider().lifecycle
        lifecycle.addObserver(this)

        MapViewLifecycleImpl(lifecycle, target)
    }

    override fun moveMapCameraToPosition(
            cameraPosition: CameraPosition,
            animate: Boolean,
            requestCode: Int
    ): Boolean {
        val googleMap = getMap()
        if (googleMap != null) {
            val factory = CameraUpdateFactory.newCameraPosition(cameraPosition)
            // animateCamera moves smoothly, moveCamera jumps at once.
            if (animate)
                 googleMap.animateCamera(factory)
            else googleMap.moveCamera(factory)
            setInteractive(false)
            return true
        }
        return false
    }

    /**
     * The Maps SDK needs MapView.onCreate before getMapAsync. The map provider is cast to
     * OnMapReadyCallback, which throws if it is not one, and is handed to notifyMapReadyCallback
     * before the async request starts.
     */
    private  fun MapView.setup(callback: AbstractMapExtension.MapExtensionCallback, extension: GoogleMapExtension) {
        onCreate(callback.bundleProvider())
        extension.notifyMapReadyCallback(callback.mapProvider() as OnMapReadyCallback)
        getMapAsync(extension)
    }

    override fun isAvailable(): Boolean = playServicesAvailable

    override fun onMapReady(map: GoogleMap) {
        // The map is stored first so that the listeners and the steps below can reach it through
        // getMap().
        super.setMap(map)

        GoogleMapHelper.enableMyLocation(map)
        GoogleMapHelper.configureMap(map)

        map.setOnMapLoadedCallback(this)
        map.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                // The selection result goes back to the SDK, where true consumes the click and
                // suppresses its default centering and info window. Registered callbacks run
                // whatever the result.
                val result = selectMarker(marker)
                forEachOnMarkerClickCallbacks { onMarkerClick(marker) }
                return result
            }
        })
        map.setOnInfoWindowClickListener(object : GoogleMap.OnInfoWindowClickListener {
            override fun onInfoWindowClick(marker: Marker) {
                forEachOnInfoWindowClickListeners { onInfoWindowClick(marker) }
            }
        })
        map.setOnInfoWindowCloseListener(object : GoogleMap.OnInfoWindowCloseListener {
            override fun onInfoWindowClose(marker: Marker) {
                // Only the selected marker's window clears the selection; closing another marker's
                // window keeps it.
                if (marker == getSelectedMarker())
                    setSelectedMarker(null)
                forEachOnInfoWindowCloseListeners { onInfoWindowClose(marker) }
            }
        })

        // Restored before overlays and callbacks, so ready callbacks see the restored camera.
        restoreCameraPosition()

        // With no adapter, the SDK's default info window stays in use.
        getAdapter()?.let { map.setInfoWindowAdapter(it) }

        applyPendingOverlays()
        forEachOnMapReadyCallbacks { onMapReady(map) }
    }

    override fun moveMapCameraToLocation(
            latLng: LatLng?,
            animate: Boolean,
            zoom: Float,
            requestCode: Int
    ): Boolean {
        val googleMap = getMap()
        if (googleMap != null) {
            if (latLng != null) {
                // With camera positioning on, the current bearing and tilt are kept and only the
                // target and zoom change.
                val factory = when (isCameraPositionEnabled) {
                    true -> CameraPosition.Builder().apply {
                        target(latLng)
                        zoom(zoom)
                        bearing(googleMap.cameraPosition.bearing)
                        tilt(googleMap.cameraPosition.tilt)
                    }.build().let(CameraUpdateFactory::newCameraPosition)
                    false -> CameraUpdateFactory.newLatLngZoom(latLng, zoom)
                }
                if (animate) {
                    googleMap.animateCamera(factory)
                } else {
                    googleMap.moveCamera(factory)
                }
                setInteractive(false)
                return true
            }
            // Without a target, fall back to the default city unless that request is already running.
            if (requestCode != polygonsLimit()) {
                // For example, a first call with requestCode 0 and no target retries with
                // polygonsLimit(). If that retry comes back here without a target, requestCode now
                // equals polygonsLimit() and the call returns false instead of looping.
                return moveToDefaultCityPosition(requestCode = polygonsLimit())
            }
        }
        // Reached when there is no map, or when the fallback has already been tried.
        return false
    }
}
