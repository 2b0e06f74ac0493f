// Stand-in for the Gemius SDK's AudienceConfig (com.gemius.sdk.audience, vendor repository only): the hit-collector
// host and script identifier that new audience events start with.
package com.gemius.sdk.audience;

public class AudienceConfig {

    private static final AudienceConfig SINGLETON = new AudienceConfig();

    private volatile String hitCollectorHost;
    private volatile String scriptIdentifier;

    public static AudienceConfig getSingleton() {
        return SINGLETON;
    }

    public String getHitCollectorHost() {
        return hitCollectorHost;
    }

    public void setHitCollectorHost(String hitCollectorHost) {
        this.hitCollectorHost = hitCollectorHost;
    }

    public String getScriptIdentifier() {
        return scriptIdentifier;
    }

    public void setScriptIdentifier(String scriptIdentifier) {
        this.scriptIdentifier = scriptIdentifier;
    }
}
