// Stand-in for the Gemius SDK's NetworkCallbackNetworkInfoProvider (com.gemius.sdk.internal.utils.network, vendor
// repository only): follows the default network through ConnectivityManager callbacks (API 24+).
package com.gemius.sdk.internal.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

public class NetworkCallbackNetworkInfoProvider implements NetworkInfoProvider {
    private volatile NetworkChangeListener listener;

    @Override
    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void enable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyListener();
            }

            @Override
            public void onLost(Network network) {
                notifyListener();
            }
        });
    }

    private void notifyListener() {
        NetworkChangeListener current = listener;
        if (current != null) current.onNetworkAvailabilityChanged();
    }
}
