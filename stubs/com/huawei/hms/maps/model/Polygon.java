// Stand-in for HMS Maps' Polygon (com.huawei.hms.maps.model, served by no registry here): a Polygon the map holds until
// it is removed; it keeps the options it was made from.
package com.huawei.hms.maps.model;

public final class Polygon extends MapObject {
    private final PolygonOptions options;

    public Polygon(PolygonOptions options, Runnable onRemove) {
        super(onRemove);
        this.options = options;
    }

    public PolygonOptions getOptions() {
        return options;
    }
}
