// Stand-in for HMS Maps' TileOverlay (com.huawei.hms.maps.model, served by no registry here): a TileOverlay the map holds until
// it is removed; it keeps the options it was made from.
package com.huawei.hms.maps.model;

public final class TileOverlay extends MapObject {
    private final TileOverlayOptions options;

    public TileOverlay(TileOverlayOptions options, Runnable onRemove) {
        super(onRemove);
        this.options = options;
    }

    public TileOverlayOptions getOptions() {
        return options;
    }
}
