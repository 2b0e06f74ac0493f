// Stand-in for the Gemius SDK's public Config (com.gemius.sdk, vendor repository only): holds the app info, the
// logging switch and the user-tracking switch in memory.
package com.gemius.sdk;

public final class Config {

    private static volatile boolean loggingEnabled;
    private static volatile boolean userTrackingEnabled = true;
    private static volatile String appName;
    private static volatile String appVersion;

    private Config() {
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static void setAppInfo(String name, String version) {
        appName = name;
        appVersion = version;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static boolean isUserTrackingEnabled() {
        return userTrackingEnabled;
    }
}
