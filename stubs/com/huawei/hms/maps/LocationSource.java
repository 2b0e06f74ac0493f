// Stand-in for HMS Maps' LocationSource (com.huawei.hms.maps, served by no registry here): where the map's
// my-location layer gets its locations from.
package com.huawei.hms.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
