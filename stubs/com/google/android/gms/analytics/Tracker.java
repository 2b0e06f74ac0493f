// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics; the served play-services-analytics AAR
// lacks this class): merges its settings into every hit it is given and keeps the hits in memory; sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        params.put("trackingId", trackingId);
    }

    private void set(String key, String value) {
        if (value == null) params.remove(key);
        else params.put(key, value);
    }

    /**
     * Settings are stored under plain key names here, unlike Google Analytics, whose Tracker uses
     * hit parameter keys such as "&cd" for the screen name.
     */
    public void setScreenName(String screenName) {
        set("screenName", screenName);
    }

    public void setAppName(String appName) {
        set("appName", appName);
    }

    public void setAppVersion(String appVersion) {
        set("appVersion", appVersion);
    }

    public void setScreenResolution(int width, int height) {
        set("screenResolution", width + "x" + height);
    }

    public void enableExceptionReporting(boolean enable) {
        set("exceptionReporting", String.valueOf(enable));
    }

    public void enableAutoActivityTracking(boolean enable) {
        set("autoActivityTracking", String.valueOf(enable));
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> merged = new HashMap<>(params);
        merged.putAll(hit);
        hits.add(merged);
    }

}
