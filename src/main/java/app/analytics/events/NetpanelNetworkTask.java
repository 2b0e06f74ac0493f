/*
 * On a change to online, sets the flag first and schedules a drain if none is running. In every
 * case it then stores the fresh availability, so an offline reading makes the running drain loop
 * stop.
 */
package app.analytics.events;

import com.gemius.sdk.internal.utils.Utils;

public class NetpanelNetworkTask implements Runnable {
    public final NetpanelNetworkListener listener;

    public NetpanelNetworkTask(NetpanelNetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean networkAvailable = Utils.isNetworkAvailable(listener.context);
        if (!listener.manager.networkAvailable && networkAvailable) {
            listener.manager.networkAvailable = true;
            if (!listener.manager.draining) {
                listener.manager.scheduleDrain(listener.context);
            }
        }
        listener.manager.networkAvailable = networkAvailable;
    }
}
