// Stand-in for Google Analytics' HitBuilders (com.google.android.gms.analytics; the served play-services-analytics
// AAR lacks this class): builds the parameter map of a screen-view hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            // Key is "hitType" here; Google Analytics uses "&t".
            hit.put("hitType", "screenview");
            return hit;
        }
    }
}
