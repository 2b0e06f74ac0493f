// Stand-in for the PPS kit's logger (com.huawei.openalliance.ad.ppskit, served by no registry here; readable names
// for the obfuscated jj): writes to the Android log; i() also takes String.format arguments.
package com.huawei.openalliance.ad.ppskit;

import android.util.Log;

public final class PpsLog {

    private PpsLog() {
    }

    public static void i(String tag, String message, Object... args) {
        Log.i(tag, args.length == 0 ? message : String.format(message, args));
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
