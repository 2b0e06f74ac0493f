// Stand-in for the PPS kit's network helper (com.huawei.openalliance.ad.ppskit.utils, served by no registry here;
// readable name for the obfuscated bx.d): the network type as 0 none, 1 Wi-Fi, 2 mobile, 3 other.
package com.huawei.openalliance.ad.ppskit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }
}
