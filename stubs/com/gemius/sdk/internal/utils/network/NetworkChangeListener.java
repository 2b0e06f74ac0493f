// Stand-in for the Gemius SDK's NetworkChangeListener (com.gemius.sdk.internal.utils.network, vendor repository
// only): told when network availability may have changed.
package com.gemius.sdk.internal.utils.network;

public interface NetworkChangeListener {
    void onNetworkAvailabilityChanged();
}
