// Stand-in for the PPS kit's config handler (com.huawei.openalliance.ad.ppskit.handlers, served by no registry here;
// one readable class for the obfuscated factory q_2 and handler type ia): the PPS settings file of the app.
package com.huawei.openalliance.ad.ppskit.handlers;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigSpHandler {

    private final SharedPreferences preferences;

    private ConfigSpHandler(Context context) {
        preferences = context.getSharedPreferences("pps_config", Context.MODE_PRIVATE);
    }

    public static ConfigSpHandler getInstance(Context context) {
        return new ConfigSpHandler(context);
    }
}
