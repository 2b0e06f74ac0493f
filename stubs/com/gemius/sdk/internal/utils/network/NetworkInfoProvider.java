// Stand-in for the Gemius SDK's NetworkInfoProvider (com.gemius.sdk.internal.utils.network, vendor repository only):
// once enabled, calls its listener on every network change.
package com.gemius.sdk.internal.utils.network;

import android.content.Context;

public interface NetworkInfoProvider {
    void setListener(NetworkChangeListener listener);

    void enable(Context context);
}
