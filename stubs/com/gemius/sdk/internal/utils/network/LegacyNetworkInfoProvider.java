// Stand-in for the Gemius SDK's LegacyNetworkInfoProvider (com.gemius.sdk.internal.utils.network, vendor repository
// only): follows network changes through the connectivity broadcast (before API 24).
package com.gemius.sdk.internal.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class LegacyNetworkInfoProvider implements NetworkInfoProvider {
    private volatile NetworkChangeListener listener;

    @Override
    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void enable(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkChangeListener current = listener;
                if (current != null) current.onNetworkAvailabilityChanged();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
