// Stand-in for HMS Maps' LatLngBounds (com.huawei.hms.maps.model, served by no registry here): the box between a
// south-west and a north-east corner.
package com.huawei.hms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Corners go unchecked here; the real class throws when south lies above north.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** The nearest point of the box to the given one. */
    public LatLng clamp(LatLng point) {
        return new LatLng(Math.max(southwest.latitude, Math.min(northeast.latitude, point.latitude)),
                Math.max(southwest.longitude, Math.min(northeast.longitude, point.longitude)));
    }
}
