// Stand-in for the Gemius SDK's UserLog (com.gemius.sdk.internal.log, vendor repository only): messages meant for
// the integrating developer, written like SDKLog's.
package com.gemius.sdk.internal.log;

public final class UserLog {

    private UserLog() {
    }

    public static void d(String message) {
        SDKLog.d(message);
    }

    public static void i(String message) {
        SDKLog.d(message);
    }
}
