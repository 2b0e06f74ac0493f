// Stand-in for the PPS kit's context helper (com.huawei.openalliance.ad.ppskit.utils, served by no registry here;
// readable name for the obfuscated ad.f).
package com.huawei.openalliance.ad.ppskit.utils;

import android.content.Context;

public final class ContextUtils {
    private ContextUtils() {
    }

    /** The application context, so no activity is kept. */
    public static Context getAppContext(Context context) {
        Context app = context.getApplicationContext();
        return app == null ? context : app;
    }
}
