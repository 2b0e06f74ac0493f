// Stand-in for HMS Maps' BitmapDescriptor (com.huawei.hms.maps.model, served by no registry here): the image of a
// marker or ground overlay.
package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
