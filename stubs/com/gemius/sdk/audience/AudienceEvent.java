// Stand-in for the Gemius SDK's AudienceEvent (com.gemius.sdk.audience, vendor repository only): an audience
// measurement event (see BaseEvent).
package com.gemius.sdk.audience;

import android.content.Context;

public class AudienceEvent extends BaseEvent {

    public AudienceEvent(Context context) {
    }
}
