// Stand-in for HMS Ads' HwAds (com.huawei.hms.ads, served by no registry here): there is no ad service; init has
// nothing to set up.
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {
    private HwAds() {
    }

    public static void init(Context context) {
    }
}
