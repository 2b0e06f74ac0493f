// Stand-in for HMS Maps' BitmapDescriptorFactory (com.huawei.hms.maps.model, served by no registry here).
package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        if (bitmap == null) throw new IllegalArgumentException("bitmap is null");
        return new BitmapDescriptor(bitmap);
    }
}
