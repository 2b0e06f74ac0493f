// Stand-in for HMS Maps' OnMapReadyCallback (com.huawei.hms.maps, served by no registry here).
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
