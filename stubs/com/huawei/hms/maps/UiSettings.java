// Stand-in for HMS Maps' UiSettings (com.huawei.hms.maps, served by no registry here): the map's control and gesture
// switches, kept as set.
package com.huawei.hms.maps;

/**
 * Each switch here is only recorded, so setting one changes no control or gesture on screen,
 * unlike the public class, whose switches turn the map's own controls and gestures on or off.
 */
public final class UiSettings {
    private boolean myLocationButtonEnabled = true, zoomControlsEnabled = true, mapToolbarEnabled = true,
            compassEnabled = true, tiltGesturesEnabled = true, zoomGesturesEnabled = true,
            scrollGesturesEnabled = true, rotateGesturesEnabled = true;

    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }
    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }
    public boolean isMapToolbarEnabled() { return mapToolbarEnabled; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbarEnabled = enabled; }
    public boolean isCompassEnabled() { return compassEnabled; }
    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
    public boolean isTiltGesturesEnabled() { return tiltGesturesEnabled; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGesturesEnabled = enabled; }
    public boolean isZoomGesturesEnabled() { return zoomGesturesEnabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGesturesEnabled = enabled; }
    public boolean isScrollGesturesEnabled() { return scrollGesturesEnabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGesturesEnabled = enabled; }
    public boolean isRotateGesturesEnabled() { return rotateGesturesEnabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGesturesEnabled = enabled; }
}
