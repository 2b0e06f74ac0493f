// Stand-in for HMS Maps' MapsInitializer (com.huawei.hms.maps, served by no registry here): there is no map engine to
// load, so initializing has nothing to do.
package com.huawei.hms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
