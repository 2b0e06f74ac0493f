// Stand-in for HMS Maps' Marker (com.huawei.hms.maps.model, served by no registry here): a marker the map holds until
// it is removed; showing its info window asks the map's info-window adapter for the view.
package com.huawei.hms.maps.model;

public final class Marker extends MapObject {

    /** What the map does when a marker's info window opens or closes. */
    public interface InfoWindowHost {
        void onInfoWindowShown(Marker marker);

        void onInfoWindowHidden(Marker marker);
    }

    private final MarkerOptions options;
    private final InfoWindowHost host;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, InfoWindowHost host, Runnable onRemove) {
        super(onRemove);
        this.options = options;
        this.host = host;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        host.onInfoWindowShown(this);
    }

    public void hideInfoWindow() {
        if (!infoWindowShown) return;
        infoWindowShown = false;
        host.onInfoWindowHidden(this);
    }
}
