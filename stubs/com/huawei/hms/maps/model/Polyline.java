// Stand-in for HMS Maps' Polyline (com.huawei.hms.maps.model, served by no registry here): a Polyline the map holds until
// it is removed; it keeps the options it was made from.
package com.huawei.hms.maps.model;

public final class Polyline extends MapObject {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options, Runnable onRemove) {
        super(onRemove);
        this.options = options;
    }

    public PolylineOptions getOptions() {
        return options;
    }
}
