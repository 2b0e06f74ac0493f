// Stand-in for HMS Analytics' HiAnalyticsInstance (com.huawei.hms.analytics, served by no registry here): while
// collection is on it keeps each event (name and parameters) in memory; it sends nothing.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class HiAnalyticsInstance {

    private boolean enabled;
    private final List<Pair<String, Bundle>> events = new ArrayList<>();

    HiAnalyticsInstance() {
    }

    public synchronized void setAnalyticsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void onEvent(String name, Bundle params) {
        if (enabled) events.add(Pair.create(name, params == null ? new Bundle() : new Bundle(params)));
    }

}
