// Stand-in for the Gemius SDK's internal Config (com.gemius.sdk.internal.config, vendor repository only): holds the
// cookie-helper settings, the hit domains registered by the app's request configs.
package com.gemius.sdk.internal.config;

import java.util.LinkedHashSet;
import java.util.Set;

public class Config {

    private static final Config INSTANCE = new Config();
    private final CookieHelperConfig cookieHelperConfig = new CookieHelperConfig();

    public static Config get() {
        return INSTANCE;
    }

    public CookieHelperConfig getCookieHelperConfig() {
        return cookieHelperConfig;
    }

    public static class CookieHelperConfig {
        private final Set<String> hitDomains = new LinkedHashSet<>();

        /** Adds the domain to (or, with enabled false, removes it from) the hit domains. */
        public synchronized void setHitDomain(String domain, boolean enabled) {
            if (enabled) hitDomains.add(domain);
            else hitDomains.remove(domain);
        }
    }
}
