// Stand-in for HMS Maps' TileOverlayOptions (com.huawei.hms.maps.model, served by no registry here): the app sets none of
// its values yet, so it holds none.
package com.huawei.hms.maps.model;

public final class TileOverlayOptions {
}
