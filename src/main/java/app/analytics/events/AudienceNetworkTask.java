/*
 * Refreshes the manager's networkAvailable flag from the device and, only on a change from offline
 * to online, calls triggerSend so that queued events which qualify start sending.
 */
package app.analytics.events;

import com.gemius.sdk.internal.utils.Utils;

public class AudienceNetworkTask implements Runnable {
    public final AudienceNetworkListener listener;

    public AudienceNetworkTask(AudienceNetworkListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean prevNetworkAvailable = listener.manager.networkAvailable;
        listener.manager.networkAvailable = Utils.isNetworkAvailable(listener.context);
        if (listener.manager.networkAvailable && !prevNetworkAvailable) {
            listener.manager.triggerSend(listener.context);
        }
    }
}
