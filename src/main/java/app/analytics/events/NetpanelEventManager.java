package app.analytics.events;

import android.content.Context;
import android.net.Uri;

import com.gemius.sdk.Config;
import com.gemius.sdk.audience.NetpanelEvent;
import com.gemius.sdk.audience.internal.EnqueuedEvent;
import com.gemius.sdk.internal.communication.HTTPClient;
import com.gemius.sdk.internal.log.SDKLog;
import com.gemius.sdk.internal.storage.Storage;
import com.gemius.sdk.internal.utils.Utils;
import com.gemius.sdk.internal.utils.concurrent.NamedThreadFactory;
import com.gemius.sdk.internal.utils.network.NetworkInfoProvider;
import com.gemius.sdk.internal.utils.resolver.Resolver;

import app.config.NetpanelSettings;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * This manager provides storage, queuing and sending of {@link NetpanelEvent}s.
 * Failed sends are retried with a growing random delay.
 * Also, once network is reported unavailable, send task will not continue, regardless of number of
 * events left in the queue.
 */
public final class NetpanelEventManager {

    /**
     * Queue protection lock, shared by all instances
     */
    public final static Object lock = new Object();
    /**
     * Single thread sendExecutor, which means the events posted to send task are serialized effectively
     */
    public final Executor sendExecutor;
    /**
     * Runs network change tasks posted by NetpanelNetworkListener.
     */
    public final Executor callbackExecutor;
    public final NetpanelSettings settings;
    public final Queue<EnqueuedEvent> queue = new LinkedList<>();
    public final Random random = new Random();
    public final HTTPClient httpClient;
    public final Resolver<String> userAgentResolver;
    public final Storage<List<EnqueuedEvent>> eventStorage;
    public final Context context;
    public final NetworkInfoProvider networkInfoProvider;
    /**
     * Flag indicating that send task has been enqueued on sendExecutor.
     * This is used to avoid enqueuing more than one send task
     */
    public volatile boolean draining = false;
    /**
     * Aborts the send loop, e.g. once the network is unavailable
     */
    public boolean stopped;
    public boolean networkAvailable = false;


    public static synchronized NetpanelEventManager getInstance(Context context) {
        return AudienceComponents.initialize(context).getNetpanelManager();
    }

    public NetpanelEventManager(Context context, HTTPClient httpClient, NetpanelSettings settings, Resolver<String> userAgentResolver,
                         Storage<List<EnqueuedEvent>> eventStorage, NetworkInfoProvider networkInfoProvider, ThreadFactory threadFactory,
                         Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
        // Holds the application context, so no activity is kept alive.
        this.context = context.getApplicationContext();
        this.httpClient = httpClient;
        this.settings = settings;
        this.userAgentResolver = userAgentResolver;
        this.eventStorage = eventStorage;
        this.networkInfoProvider = networkInfoProvider;

        sendExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("GemiusSDK.NetpanelEventManager", threadFactory));

        // Read before listening starts, so the first callback has a real value to compare with.
        networkAvailable = Utils.isNetworkAvailable(this.context);

        startNetworkListening(this.context);

        List<EnqueuedEvent> eventList = eventStorage.read();
        if (eventList != null) {
            queue.addAll(eventList);
            // Events left from an earlier run start draining right away.
            if (!draining) {
                scheduleDrain(this.context);
            }
        }
    }

    public void enqueue(NetpanelEvent event) {
        if (android.os.Build.VERSION.SDK_INT < 16) {
            return;
        }

        EnqueuedEvent enqueuedEvent = new EnqueuedEvent(event);
        synchronized (lock) {
            // Duplicates are skipped, going by EnqueuedEvent equality.
            if (!queue.contains(enqueuedEvent)) {
                int queueSize = settings.getBufferSize();
                if (queue.size() < queueSize) {
                    queue.add(enqueuedEvent);
                } else {
                    // Drops the oldest events until there is room for one; a buffer size of zero
                    // or less empties the queue.
                    while (!queue.isEmpty() && queue.size() >= queueSize) {
                        queue.remove();
                    }
                    queue.add(enqueuedEvent);
                }
                persistQueue();
            }

            SDKLog.d("NetpanelTrackerService", " - Added track event:" + queue.size());
            // Reads draining without the lock only as a shortcut; scheduleDrain checks again under
            // the lock.
            if (!draining) {
                scheduleDrain(this.context);
            }
        }
    }

    public void drainQueue(Context context) {
        int backoffSecs = 5;
        // Runs on the send thread only; ends when the queue is empty or the network was found
        // down.
        while (hasPendingEvents() && !stopped) {
            if (!networkAvailable) {
                // stop until the network comes back or a new event schedules another drain
                stopped = true;
                break;
            }
            final EnqueuedEvent enqueuedEvent = pollFreshEvent();
            // Null means every event had expired; a non-Netpanel event is not removed, so the loop
            // keeps taking it.
            if (enqueuedEvent == null || !(enqueuedEvent.event instanceof NetpanelEvent)) {
                continue;
            }
            final NetpanelEvent event = (NetpanelEvent) enqueuedEvent.event;
            boolean success = false;
            Uri hitUriWithParams = event.getHitUri(context);
            if (!Config.isUserTrackingEnabled()) {
                hitUriWithParams = hitUriWithParams.buildUpon().appendQueryParameter("nc", "1").build();
            }
            try {
                Map<String, String> headers = new HashMap<>();
                String configParam = settings.getNetpanelHeader();
                if (configParam != null) {
                    headers.put("X-Gemius-Netpanel", configParam);
                }
                String userAgent = event.getCustomUserAgent();
                if (userAgent == null) {
                    userAgent = userAgentResolver.get();
                }
                // Throws if there is no custom agent and the resolver gives null; the catch below
                // then treats it as a failed send.
                userAgent = userAgent + HitUtils.getUserAgentSuffix(context);
                headers.put("User-Agent", userAgent);
                httpClient.get(new URL(hitUriWithParams.toString()), headers, null);
                success = true;
            } catch (Throwable e) {
                // any failure is retried after a backoff delay
            }

            if (success) {
                // remove the sent event from queue and update storage
                synchronized (lock) {
                    try {
                        queue.remove(enqueuedEvent);
                    } catch (NoSuchElementException e) {
                        SDKLog.e("NetpanelTrackerService", "Could not remove unexpected event: " + enqueuedEvent);
                    }
                }
                persistQueue();
            }
            if (!stopped && !success) {
                try {
                    // The delay grows with each failure and is never reset after a success in this
                    // drain.
                    backoffSecs = Math.min(backoff(backoffSecs), 3600);
                    Thread.sleep(backoffSecs * 1000);
                } catch (Exception e) {
                    SDKLog.e("NetpanelTrackerService", "Exception during busy-waiting", e);
                }
            }
        }
    }

    /**
     * Provides backed-off value for given base seconds
     *
     * @param baseSecs base seconds to apply backoff to
     * @return value
     */
    public final int backoff(int baseSecs) {
        // Returns a value from baseSecs to 3 times baseSecs.
        return baseSecs + random.nextInt((2 * baseSecs) + 1);
    }


    /**
     * Provides first event from the queue bound by {@link NetpanelSettings#getEventLifetimeSeconds()} time
     *
     * @return first event in the queue younger than maximum allowed age, or null, if there is no such event
     */
    public final EnqueuedEvent pollFreshEvent() {
        synchronized (lock) {
            // Converts seconds to milliseconds in int, so lifetimes above about 24 days overflow.
            int maxAge = settings.getEventLifetimeSeconds() * 1000;
            while (true) {
                if (queue.isEmpty()) {
                    return null;
                }
                EnqueuedEvent event = queue.peek();
                if (event != null && System.currentTimeMillis() <= event.createdTime + maxAge) {
                    return event;
                } else {
                    // Each expired event is removed and persisted at once.
                    queue.remove(event);
                    persistQueue();
                }
            }
        }
    }

    /**
     * Basic check for pending events - if queue is empty
     *
     * @return true if queue has events waiting
     */
    public final boolean hasPendingEvents() {
        synchronized (lock) {
            boolean b = !queue.isEmpty();
            SDKLog.d("NetpanelTrackerService", " - More updates:" + b + " size:" + queue.size());
            return b;
        }
    }

    /**
     * Start listening for network state changes
     *
     * @param context application context
     */
    public final void startNetworkListening(Context context) {
        networkInfoProvider.setListener(new NetpanelNetworkListener(this, context));
        networkInfoProvider.enable(context);
    }

    /**
     * Persists queue.
     */
    public final void persistQueue() {
        synchronized (lock) {
            eventStorage.write(new ArrayList<>(queue));
        }
    }

    /**
     * Schedules drain operation as soon as possible
     *
     * @param context Context
     */
    public final void scheduleDrain(final Context context) {
        if (android.os.Build.VERSION.SDK_INT < 16) {
            return;
        }
        synchronized (lock) {
            if (draining) {
                return;
            }
            draining = true;
            sendExecutor.execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Cleared each run so a stop from an earlier network loss does not block
                        // this drain.
                        stopped = false;
                        drainQueue(context);
                    } catch (Throwable t) {
                        SDKLog.w("Exception " + t.toString());
                        // Queues nothing here, since draining is still true until finally runs.
                        scheduleDrain(context);
                    } finally {
                        draining = false;
                    }
                }
            });
        }

    }
}
