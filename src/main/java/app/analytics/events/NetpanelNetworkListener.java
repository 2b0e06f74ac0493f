/*
 * Forwards network-change notifications to NetpanelEventManager's callback executor as
 * NetpanelNetworkTask runs, keeping the availability check off the notifying thread.
 */
package app.analytics.events;

import android.content.Context;

import com.gemius.sdk.internal.utils.network.NetworkChangeListener;

public class NetpanelNetworkListener implements NetworkChangeListener {
    public final NetpanelEventManager manager;
    public final Context context;

    public NetpanelNetworkListener(NetpanelEventManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onNetworkAvailabilityChanged() {
        manager.callbackExecutor.execute(new NetpanelNetworkTask(this));
    }
}
