// Stand-in for HMS Maps' CameraUpdate (com.huawei.hms.maps, served by no registry here): a change of the camera,
// applied to the current position.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Change {
        CameraPosition apply(CameraPosition current);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
