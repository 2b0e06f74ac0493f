// Stand-in for HMS Location's LocationCallback (com.huawei.hms.location, served by no registry here).
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
