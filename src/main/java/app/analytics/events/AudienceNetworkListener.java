/*
 * Forwards network-change notifications to the manager's callback executor as AudienceNetworkTask
 * runs, so the availability check runs on that executor, not the notifying thread.
 */
package app.analytics.events;

import android.content.Context;

import com.gemius.sdk.internal.utils.network.NetworkChangeListener;

public class AudienceNetworkListener implements NetworkChangeListener {
    public final AudienceEventManager manager;
    public final Context context;

    public AudienceNetworkListener(AudienceEventManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onNetworkAvailabilityChanged() {
        manager.callbackExecutor.execute(new AudienceNetworkTask(this));
    }
}
