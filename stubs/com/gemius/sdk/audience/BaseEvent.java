// Stand-in for the Gemius SDK's BaseEvent (com.gemius.sdk.audience, vendor repository only): an event with its type,
// hit-collector host, script identifier and extra parameters. sendEvent sends nothing.
package com.gemius.sdk.audience;

import android.content.Context;
import android.net.Uri;

import com.gemius.sdk.Config;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseEvent {

    public enum EventType { FULL_PAGEVIEW, PARTIAL_PAGEVIEW, DATA }

    private EventType eventType;
    private String hitCollectorHost;
    private String scriptIdentifier;
    private final Map<String, String> extraParameters = new LinkedHashMap<>();

    protected BaseEvent() {
        hitCollectorHost = AudienceConfig.getSingleton().getHitCollectorHost();
        scriptIdentifier = AudienceConfig.getSingleton().getScriptIdentifier();
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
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

    public void addExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    /** The hit address on the collector host. */
    public Uri getBaseHitUri() {
        return Uri.parse(hitCollectorHost == null ? "" : hitCollectorHost).buildUpon().appendPath("hit").build();
    }

    /** Parameters shared by every event of one hit: script identifier and app info. */
    public Map<String, String> getCommonParams(Context context) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", scriptIdentifier);
        params.put("app", Config.getAppName());
        params.put("appver", Config.getAppVersion());
        return params;
    }

    /** This event's own parameters: its type and the extra parameters. */
    public Map<String, String> getEventParams(Context context) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("et", eventType == null ? null : eventType.name().toLowerCase());
        params.putAll(extraParameters);
        return params;
    }

    public void sendEvent() {
    }
}
