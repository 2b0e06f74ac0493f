// Stand-in for the Gemius SDK's SDKLog (com.gemius.sdk.internal.log, vendor repository only): writes to the Android
// log under the tag "GemiusSDK" while com.gemius.sdk.Config logging is on.
package com.gemius.sdk.internal.log;

import android.util.Log;

import com.gemius.sdk.Config;

public final class SDKLog {

    private static final String TAG = "GemiusSDK";

    private SDKLog() {
    }

    private static void log(int priority, String message, Throwable error) {
        if (!Config.isLoggingEnabled()) return;
        Log.println(priority, TAG, error == null ? message : message + '\n' + Log.getStackTraceString(error));
    }

    public static void v(String message) {
        log(Log.VERBOSE, message, null);
    }

    public static void d(String message) {
        log(Log.DEBUG, message, null);
    }

    public static void d(String source, String message) {
        log(Log.DEBUG, source + ": " + message, null);
    }

    public static void w(String message) {
        log(Log.WARN, message, null);
    }

    public static void w(String source, String message, Throwable error) {
        log(Log.WARN, source + ": " + message, error);
    }

    public static void e(String source, String message) {
        log(Log.ERROR, source + ": " + message, null);
    }

    public static void e(String message, Throwable error) {
        log(Log.ERROR, message, error);
    }

    public static void e(String source, String message, Throwable error) {
        log(Log.ERROR, source + ": " + message, error);
    }
}
