// Stand-in for HMS Maps' HuaweiMap (com.huawei.hms.maps, served by no registry here): draws nothing, but keeps what
// it is given: markers and other objects, the camera (within the zoom limits and target bounds), style, padding,
// settings and listeners; it reports itself loaded once a load callback is set and feeds its my-location layer from
// the location source while that layer is on.
package com.huawei.hms.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.Circle;
import com.huawei.hms.maps.model.CircleOptions;
import com.huawei.hms.maps.model.GroundOverlay;
import com.huawei.hms.maps.model.GroundOverlayOptions;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.MapObject;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.Polygon;
import com.huawei.hms.maps.model.PolygonOptions;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;
import com.huawei.hms.maps.model.TileOverlay;
import com.huawei.hms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class HuaweiMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MapObject> objects = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 3f, 0f, 0f);
    private float minZoom = 3f, maxZoom = 20f;
    private LatLngBounds targetBounds;
    private MapStyleOptions style;
    private final int[] padding = new int[4];
    private boolean myLocationEnabled, buildingsEnabled = true, watermarkEnabled = true;
    private LocationSource locationSource;
    private Location myLocation;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowCloseListener infoWindowCloseListener;
    private View infoWindowView;

    private final Marker.InfoWindowHost infoWindowHost = new Marker.InfoWindowHost() {
        @Override
        public void onInfoWindowShown(Marker marker) {
            for (Marker other : getMarkers()) {
                if (other != marker) other.hideInfoWindow();
            }
            View view = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
            if (view == null && infoWindowAdapter != null) view = infoWindowAdapter.getInfoContents(marker);
            infoWindowView = view;
        }

        @Override
        public void onInfoWindowHidden(Marker marker) {
            infoWindowView = null;
            if (infoWindowCloseListener != null) infoWindowCloseListener.onInfoWindowClose(marker);
        }
    };

    HuaweiMap() {
    }

    // camera

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition wanted = update.change.apply(cameraPosition);
        LatLng target = wanted.target == null ? cameraPosition.target : wanted.target;
        if (targetBounds != null) target = targetBounds.clamp(target);
        float zoom = Math.max(minZoom, Math.min(maxZoom, wanted.zoom));
        cameraPosition = new CameraPosition(target, zoom, wanted.tilt, wanted.bearing);
    }

    /** Nothing is drawn, so an animated move ends at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
    }

    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        targetBounds = bounds;
    }

    /**
     * Padding is only stored here; the real map uses it to move its controls and the camera's
     * centre.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    // look

    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        return true;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setWatermarkEnabled(boolean enabled) {
        watermarkEnabled = enabled;
    }

    // my location

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) locationSource.activate(location -> myLocation = location);
        else locationSource.deactivate();
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) locationSource.deactivate();
        locationSource = source;
        if (source != null && myLocationEnabled) source.activate(location -> myLocation = location);
    }

    public Location getMyLocation() {
        return myLocation;
    }

    // objects

    public Marker addMarker(MarkerOptions options) {
        Marker[] made = new Marker[1];
        made[0] = new Marker(options, infoWindowHost, () -> objects.remove(made[0]));
        objects.add(made[0]);
        return made[0];
    }

    public Circle addCircle(CircleOptions options) {
        Circle[] made = new Circle[1];
        made[0] = new Circle(options, () -> objects.remove(made[0]));
        objects.add(made[0]);
        return made[0];
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay[] made = new GroundOverlay[1];
        made[0] = new GroundOverlay(options, () -> objects.remove(made[0]));
        objects.add(made[0]);
        return made[0];
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon[] made = new Polygon[1];
        made[0] = new Polygon(options, () -> objects.remove(made[0]));
        objects.add(made[0]);
        return made[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] made = new Polyline[1];
        made[0] = new Polyline(options, () -> objects.remove(made[0]));
        objects.add(made[0]);
        return made[0];
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay[] made = new TileOverlay[1];
        made[0] = new TileOverlay(options, () -> objects.remove(made[0]));
        objects.add(made[0]);
        return made[0];
    }

    /** Removes every object from the map. */
    public void clear() {
        for (Marker marker : getMarkers()) marker.hideInfoWindow();
        objects.clear();
    }

    public List<Marker> getMarkers() {
        return objectsOf(Marker.class);
    }

    public List<GroundOverlay> getGroundOverlays() {
        return objectsOf(GroundOverlay.class);
    }

    private <T> List<T> objectsOf(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (MapObject object : objects) {
            if (type.isInstance(object)) found.add(type.cast(object));
        }
        return found;
    }

    // listeners

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** The info-window view the adapter gave for the marker whose window is open, or null. */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    /** There is nothing to load, so the callback is told on the next main-thread turn. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) mainHandler.post(callback::onMapLoaded);
    }

    /**
     * Kept but never called here, as nothing can be tapped; the real map calls it when a marker is
     * tapped.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * Kept but never called here; the real map calls it when an open info window is tapped.
     */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        infoWindowCloseListener = listener;
    }

}
