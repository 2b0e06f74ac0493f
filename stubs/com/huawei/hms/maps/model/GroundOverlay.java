// Stand-in for HMS Maps' GroundOverlay (com.huawei.hms.maps.model, served by no registry here): a GroundOverlay the map holds until
// it is removed; it keeps the options it was made from.
package com.huawei.hms.maps.model;

public final class GroundOverlay extends MapObject {
    private final GroundOverlayOptions options;

    public GroundOverlay(GroundOverlayOptions options, Runnable onRemove) {
        super(onRemove);
        this.options = options;
    }

    public GroundOverlayOptions getOptions() {
        return options;
    }
}
