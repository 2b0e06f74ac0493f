// Stand-in for the Gemius SDK's NetpanelEvent (com.gemius.sdk.audience, vendor repository only): a netpanel event
// (see BaseEvent) whose hit address carries all its parameters.
package com.gemius.sdk.audience;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public class NetpanelEvent extends BaseEvent {

    public NetpanelEvent(Context context) {
    }

    /** No event carries its own user agent here. */
    public String getCustomUserAgent() {
        return null;
    }

    public Uri getHitUri(Context context) {
        Uri.Builder builder = getBaseHitUri().buildUpon();
        for (Map<String, String> params : new Map[]{getCommonParams(context), getEventParams(context)}) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }
}
