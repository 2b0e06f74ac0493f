/*
 * Holds events in a FIFO queue that is mirrored to storage, and sends them in batches from a
 * single-thread executor. Each batch is one URL built from consecutive events that share a
 * collector host, and it is sent with retries while the network is up. enqueue, triggerSend, the
 * flush timer and network or battery changes all lead to sendInBackground, whose `sending` flag
 * lets only one send task be queued or running. The send loop reads and edits the queue inside
 * synchronized blocks and makes HTTP calls outside them. The constructor only restores state, so
 * start must run to apply the config, read network availability and begin listening.
 */
package app.analytics.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gemius.sdk.Config;
import com.gemius.sdk.audience.AudienceEvent;
import com.gemius.sdk.audience.BaseEvent;
import com.gemius.sdk.audience.internal.EnqueuedEvent;
import com.gemius.sdk.internal.communication.HTTPClient;
import com.gemius.sdk.internal.errorreport.ErrorReporter;
import com.gemius.sdk.internal.log.SDKLog;
import com.gemius.sdk.internal.log.UserLog;
import com.gemius.sdk.internal.storage.Storage;
import com.gemius.sdk.internal.utils.Utils;
import com.gemius.sdk.internal.utils.concurrent.NamedThreadFactory;
import com.gemius.sdk.internal.utils.network.NetworkInfoProvider;
import com.gemius.sdk.internal.utils.resolver.Resolver;

import app.config.ManagerRegistry;

import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Queues Audience events and sends them in batched hits, running only one send task at a time.
 */
@SuppressWarnings("WeakerAccess")
public class AudienceEventManager {
    /**
     * Supplies the random jitter for nextBackoff.
     */
    public final Random random = new Random();

    public final Context context;
    public final ManagerRegistry config;
    public final HTTPClient httpClient;
    public final Resolver<String> userAgentResolver;
    public final Executor callbackExecutor;
    public final Executor sendExecutor;
    public final Storage<List<EnqueuedEvent>> eventStorage;
    public final Storage<AudienceState> stateStorage;
    public final NetworkInfoProvider networkInfoProvider;
    public final ErrorReporter errorReporter;

    /**
     * Oldest event first; the send loop takes batches from the head and removes them only after a
     * successful send.
     */
    public final Queue<EnqueuedEvent> queue = new LinkedList<>();
    /**
     * Replaced as a whole by loadState when storage returns a saved state.
     */
    public AudienceState state = new AudienceState();
    /**
     * Mirrors the power-save config flag; low-battery mode can only be entered while this is true.
     */
    public boolean enabled;
    /**
     * False until start reads the device state; the send and retry loops stop once this turns
     * false, and AudienceNetworkTask keeps it updated.
     */
    public boolean networkAvailable;
    /**
     * Seconds between timer-driven sends; null or a value of zero or less means no timer.
     */
    public Integer flushInterval = null;
    public Timer flushTimer;
    /**
     * Volatile because it is set on caller threads and cleared on the send thread.
     */
    public volatile boolean sending = false;

    /**
     * Persisted through stateStorage; the host and script identifier are filled only while in
     * low-battery mode and address the battery marker events.
     */
    public static class AudienceState {
        public boolean lowBattery;
        public String hitCollectorHost;
        public String scriptIdentifier;
        /**
         * Seconds since the epoch of the last successful batch.
         */
        public volatile long lastSentTime;
    }

    /**
     * Registered only while in low-battery mode; as soon as a battery update shows the level is no
     * longer low, it leaves that mode, which unregisters this receiver and resumes sending.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isBatteryLow(context)) {
                exitLowBatteryState(context);
            }
        }
    };

    /**
     * Class-level lock; the instance comes from AudienceComponents.
     */
    public static synchronized AudienceEventManager getInstance(Context context) {
        return AudienceComponents.initialize(context).getEventManager();
    }

    public AudienceEventManager(Context context, ManagerRegistry settings, HTTPClient httpClient, Resolver<String> userAgentResolver,
                         Storage<List<EnqueuedEvent>> eventStorage, Storage<AudienceState> stateStorage, NetworkInfoProvider networkInfoProvider,
                         ThreadFactory threadFactory, ErrorReporter errorReporter, Executor callbackExecutor) {
        this.context = context;
        this.config = settings;
        this.httpClient = httpClient;
        this.userAgentResolver = userAgentResolver;
        this.eventStorage = eventStorage;
        this.stateStorage = stateStorage;
        this.networkInfoProvider = networkInfoProvider;
        this.errorReporter = errorReporter;

        // A single thread, so submitted send tasks run one after another, never in parallel.
        sendExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("GemiusSDK.EventSend", threadFactory));
        this.callbackExecutor = callbackExecutor;

        // Load failures are logged and reported, not thrown, so construction still succeeds with
        // an empty queue or default state.
        loadFromStorage();
    }

    /**
     * Starts sending if the queue is full or holds an event that should be sent immediately.
     */
    public final synchronized void triggerSend(Context context) {
        // Does nothing while a send task is pending or running; a full queue always starts one,
        // otherwise any queued event that qualifies for immediate sending does (with batching off,
        // every event does).
        if (!queue.isEmpty() && !sending) {
            if (isQueueFull()) {
                sendInBackground(context, false);
            } else {
                for (EnqueuedEvent enqueuedEvent : queue) {
                    if (shouldSendImmediately(enqueuedEvent.event)) {
                        sendInBackground(context, false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Attempts to send single HIT call, retrying with a growing random delay
     *
     * @param url hit to send
     * @return true if event has been sent successfully, false if the network became unavailable
     */
    public final boolean sendHitWithRetry(String url) {
        // Delays grow from 5 seconds: the first failure waits nextBackoff(5), that is 5 to 15 s;
        // if that drew 10, the next waits 10 to 30 s, and so on up to 3600 s.
        int backoffSeconds = 5;
        while (networkAvailable) {
            SDKLog.v("Sending Audience hit: " + url);
            if (sendHit(url)) {
                return true;
            }
            // backoff with maximum = 1 hour;
            backoffSeconds = Math.min(nextBackoff(backoffSeconds), 3600);
            try {
                Thread.sleep((long) backoffSeconds * 1000);
            } catch (InterruptedException e) {
                // An interrupt is only logged; the loop keeps retrying while the network is up.
                SDKLog.e("AudienceEventManager", "Exception during busy-waiting", e);
            }
        }
        // Reached only when the network went down; the caller leaves the batch queued.
        return false;

    }

    public final int nextBackoff(int currentSeconds) {
        // Returns a value between currentSeconds and three times currentSeconds, for example 5
        // gives 5 to 15; 0 gives 0.
        return currentSeconds + random.nextInt((2 * currentSeconds) + 1);
    }

    public void setFlushInterval(Integer interval) {
        // Returns early when the interval is unchanged, so the running timer keeps its phase.
        if (flushInterval != null &&
                flushInterval.equals(interval)) {
            return;
        }
        flushInterval = interval;
        // The old timer is always cancelled before a new one is made.
        if (flushTimer != null) {
            flushTimer.cancel();
            flushTimer.purge();
            flushTimer = null;
        }
        if (flushInterval != null && flushInterval > 0) {
            // Daemon timer; its first run comes one interval after scheduling, e.g. 30 gives 30000
            // ms delay and period, and each run sends whatever is queued, pageview or not.
            flushTimer = new Timer("Audience flush timer", true);
            flushTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    sendInBackground(context, false);
                }
            }, flushInterval * 1000, flushInterval * 1000);
        }
    }

    public void setEnabled(boolean enabled) {
        // Unchanged values are ignored; disabling also leaves low-battery mode, which sends the
        // battery_off marker and resumes sending.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (!enabled) {
            exitLowBatteryState(context);
        }
    }


    /**
     * @param event Event that is being sent now
     * @return true, if event should be sent now, otherwise returns false
     */
    public final boolean shouldSendImmediately(BaseEvent event) {
        // if flush set and event is not pageview - no immediate send
        return !config.isBatchingEnabled()
                || EnumSet.of(BaseEvent.EventType.FULL_PAGEVIEW, BaseEvent.EventType.PARTIAL_PAGEVIEW).contains(event.getEventType());
    }


    /**
     * Applies the current configuration and starts listening and sending.
     */
    public void start() {
        setEnabled(config.isPowerSaveModeEnabled());
        setFlushInterval(config.getFlushInterval());


        // A low-battery mode restored from storage is kept, with the receiver re-registered, only
        // if the battery is still low and power save is still on; otherwise it is left right away.
        if (state.lowBattery) {
            if (isBatteryLow(context) && config.isPowerSaveModeEnabled()) {
                setBatteryListening(context, true);
            } else {
                exitLowBatteryState(context);
            }
        }


        // initialize network info immediately to prevent initial "network available" calls
        networkAvailable = Utils.isNetworkAvailable(context);
        // Listening starts after the current availability is stored, so the first change callback
        // compares against a real value.
        startNetworkListening(context);

        // Lets restored events that qualify go out at once.
        triggerSend(context);
    }

    /**
     * Persists Event manager's state. Allows state restoration using {@link #loadState()} and {@link #loadEvents()}
     */
    public void persist() {
        // State and events are written separately so one failure does not skip the other; errors
        // are reported, never thrown to the caller.
        try {
            persistState();
        } catch (Exception e) {
            SDKLog.e("Failed to store Audience state to storage. Some data may be lost.", e);
            errorReporter.reportNonFatalError(e);
        }
        try {
            persistEvents();
        } catch (Exception e) {
            SDKLog.e("Failed to store Audience event queue to storage. Some data may be lost.", e);
            errorReporter.reportNonFatalError(e);
        }
    }

    public void persistEvents() {
        // A copy is written so storage gets a snapshot, not the live queue.
        eventStorage.write(new ArrayList<>(queue));
    }

    public void persistState() {
        stateStorage.write(state);

    }

    public final boolean isBatteryLow(Context context) {
        // A negative level is treated as unknown and not low; 0.15 counts as low, 0.21 does not.
        float level = Utils.getBatteryLevel(context);
        return level >= 0 && level <= 0.2f;
    }

    /**
     * Adds the event's creation timestamp to an event older than 5 seconds. A recent event is left as it is
     *
     * @param enqueuedEvent - event to update
     */
    public final void addDelayedTimestamps(EnqueuedEvent enqueuedEvent) {
        // Age is whole seconds and must exceed 5: created 7500 ms ago gives 7 and gets timestamps,
        // 5900 ms ago gives 5 and gets none.
        long time = System.currentTimeMillis();
        if ((time - enqueuedEvent.createdTime) / 1000 > 5) {
            addTimeParameters(enqueuedEvent.event, enqueuedEvent.createdTime);
        }
    }

    public final void addTimeParameters(BaseEvent event, long now) {
        // Both values come from the same instant: 12345678 ms gives _ts 12345 and _mts 12345678.
        event.addExtraParameter("_ts", String.valueOf(now / 1000));
        event.addExtraParameter("_mts", String.valueOf(now));
    }

    public final void sendBatteryEvent(Context context, boolean powerSaveIn) {
        long time = System.currentTimeMillis();
        // The marker event is addressed with the host and script identifier saved on entering
        // low-battery mode, so it must be sent before exitLowBatteryState clears them.
        AudienceEvent batteryEvent = new AudienceEvent(context);
        batteryEvent.setHitCollectorHost(state.hitCollectorHost);
        batteryEvent.setScriptIdentifier(state.scriptIdentifier);
        batteryEvent.setEventType(BaseEvent.EventType.DATA);
        addTimeParameters(batteryEvent, time);
        batteryEvent.addExtraParameter("_et", powerSaveIn ? "battery_on" : "battery_off");
        batteryEvent.sendEvent();
    }

    /**
     * Enqueue given event on a queue.
     *
     * @param event event to enqueue. If stored queue is full, the oldest events are discarded
     */
    public synchronized void enqueue(@NonNull AudienceEvent event) {
        // A null argument is ignored despite the annotation.
        if (event == null) {
            return;
        }
        // On API levels below 16 events are dropped.
        if (android.os.Build.VERSION.SDK_INT < 16) {
            return;
        }


        // Drops oldest events until there is room, e.g. with a maximum of 100 and 100 queued, one
        // is removed.
        while (isQueueFull()) {
            UserLog.d("Discarded Audience event - buffer is full");
            queue.remove();
        }


        EnqueuedEvent enqueuedEvent = new EnqueuedEvent(event);
        queue.add(enqueuedEvent);
        // Storage is rewritten on every enqueue, so it matches the in-memory queue.
        persist();
        SDKLog.d("AudienceEventManager", " - Added audience event. Queue count: " + queue.size());

        // Pageviews, or any event when batching is off, start a send now; others wait for a full
        // queue, the flush timer or another send.
        if (shouldSendImmediately(event)) {
            sendInBackground(context, false);
        }
    }

    /**
     * Returns true when the batch must not be sent now, which makes the send loop stop with the
     * events still queued.
     */
    public final boolean trySendEvent(Context context, boolean ignoreBatterySave, EnqueuedEvent enqueuedEvent) {
        // While the battery is low, an enabled manager that is not told to ignore it enters
        // low-battery mode, or stays in it, and holds events.
        if (isBatteryLow(context)) {
            if (enabled && !ignoreBatterySave) {
                enterLowBatteryState(context, enqueuedEvent.event);
                return true;
            }
        } else if (state.lowBattery) {
            // Leaving the mode calls triggerSend, but `sending` is still true on the send thread,
            // so no second task starts.
            exitLowBatteryState(context);
        }
        // When the battery is low but power save is off or ignored, a mode restored from storage
        // still holds events.
        return state.lowBattery;
    }

    @SuppressWarnings("CyclomaticComplexity")
    public final void sendQueuedEvents(Context context, boolean ignoreBatterySave) {
        // build and send batched hits until nothing is left to send
        while (true) {
            EnqueuedEvent firstEvent = null;
            // Set once the first event joins the batch, which it always does, even when it alone
            // goes over the length limit.
            Uri hitUri = Uri.EMPTY;
            List<EnqueuedEvent> batch = new ArrayList<>();
            // pick a batch to send
            synchronized (this) {
                SDKLog.d("Remaining Audience events: " + queue.size());
                // Offline or empty ends the task; queued events wait for the next trigger.
                if (queue.isEmpty() || !networkAvailable) {
                    return;
                }
                // Stale events at the head are dropped first; null means every queued event was
                // stale.
                firstEvent = pollFreshEvent();
                if (firstEvent == null) {
                    return;
                }
                // Low-battery mode ends the whole loop, not just this batch.
                if (trySendEvent(context, ignoreBatterySave, firstEvent)) {
                    return;
                }
                // Base URI and common parameters come from the first event; each batched event
                // then adds its own parameters.
                Uri.Builder builder = firstEvent.event.getBaseHitUri().buildUpon();
                HitUtils.appendQueryParameters(builder, firstEvent.event.getCommonParams(context));
                String collectorHost = firstEvent.event.getHitCollectorHost();
                // Iteration starts at the head, which is firstEvent itself, and stops at the first
                // event with a different non-null host; events with a null host join the batch.
                for (EnqueuedEvent enqueuedEvent : queue) {
                    String sameCollectorHost = enqueuedEvent.event.getHitCollectorHost();
                    if (sameCollectorHost != null && !sameCollectorHost.equals(collectorHost)) {
                        break;
                    }
                    // Timestamps are added before the parameters are read, so they appear in the
                    // URL.
                    addDelayedTimestamps(enqueuedEvent);
                    HitUtils.appendQueryParameters(builder, enqueuedEvent.event.getEventParams(this.context));
                    // The length is checked after appending, and hitUri keeps the previous build:
                    // three events at 7900 characters plus a fourth reaching 8200 sends only the
                    // three; a lone first event at 8200 is still sent.
                    String url = builder.toString();
                    // The limit is about 8000 characters; the event that goes over is left for the
                    // next batch, unless it is the first one, which is then sent alone.
                    if (url.length() > 8000 && !batch.isEmpty()) {
                        break;
                    }
                    batch.add(enqueuedEvent);
                    hitUri = builder.build();
                }
            }

            // With user tracking off, every batch URL carries nc=1.
            if (!Config.isUserTrackingEnabled()) {
                hitUri = hitUri.buildUpon().appendQueryParameter("nc", "1").build();
            }

            // send the batch
            if (sendHitWithRetry(hitUri.toString())) {
                // if sent, remove batch from queue and update storage
                SDKLog.d("Audience hit send OK (" + batch.size() + " events)");
                // After a failure nothing is removed, and the next iteration returns at the
                // network check.
                synchronized (this) {
                    queue.removeAll(batch);
                    persist();
                    state.lastSentTime = System.currentTimeMillis() / 1000;
                }
            }
        }
    }

    /**
     * Returns the first queued event, discarding events older than the configured maximum age
     */
    @Nullable
    public final EnqueuedEvent pollFreshEvent() {
        // Callers must hold this object's lock. Age is in whole seconds: with a maximum of 3600,
        // an event 3600.9 s old is kept. Removals are not persisted here.
        while (true) {
            EnqueuedEvent enqueuedEvent = queue.peek();
            if (enqueuedEvent == null
                    || (System.currentTimeMillis() - enqueuedEvent.createdTime) / 1000 <= config.getMaxEventAgeSeconds()) {
                return enqueuedEvent;
            }
            queue.remove(enqueuedEvent);
            UserLog.d("Discarded outdated Audience event: " + enqueuedEvent.event);
        }
    }

    public final synchronized boolean isQueueFull() {
        // Full at the maximum, not above it; a maximum of 100 is full at 100 events.
        return queue.size() >= config.getMaxQueueSize();
    }

    public final void enterLowBatteryState(Context context, BaseEvent event) {
        // Entered only once and only while enabled; the triggering event's host and script
        // identifier are saved for the marker events.
        if (!state.lowBattery && enabled) {
            UserLog.i("Audience - going to low battery state");
            state.lowBattery = true;
            state.hitCollectorHost = event.getHitCollectorHost();
            state.scriptIdentifier = event.getScriptIdentifier();
            setBatteryListening(context, true);
            sendBatteryEvent(context, true);
        }
    }

    public final void exitLowBatteryState(Context context) {
        // No-op unless in low-battery mode, so repeated battery updates send a single battery_off
        // marker.
        if (!state.lowBattery) {
            return;
        }
        UserLog.i("Audience - exiting low battery state");
        state.lowBattery = false;
        setBatteryListening(context, false);
        sendBatteryEvent(context, false);
        state.hitCollectorHost = null;
        state.scriptIdentifier = null;
        // Resumes sending of events held while in low-battery mode.
        triggerSend(context);
    }

    public long getLastSentTime() {
        return state.lastSentTime;
    }

    public void sendInBackground(Context context, boolean ignoreBatterySave) {
        // Calls arriving while a task is pending or running are ignored.
        if (sending) {
            return;
        }
        sending = true;
        sendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sendQueuedEvents(context, ignoreBatterySave);
                } catch (OutOfMemoryError e) {
                    // Out-of-memory errors are only logged; the task ends and events stay queued.
                    SDKLog.w("OutOfMemoryError " + e.toString());
                } catch (Throwable t) {
                    SDKLog.w("Exception " + t.toString());
                    sendInBackground(context, ignoreBatterySave);
                } finally {
                    // Cleared in every outcome so later triggers can submit a new task.
                    sending = false;
                }
            }
        });

    }

    public void setBatteryListening(Context context, boolean listenForBattery) {
        // A null context is ignored. Register and unregister errors are swallowed, such as
        // unregistering a receiver that is not registered.
        if (context == null) {
            return;
        }
        try {
            // Battery-changed broadcasts are sticky, so registering delivers the current status at
            // once.
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            if (listenForBattery) {
                context.registerReceiver(batteryReceiver, filter);
            } else {
                context.unregisterReceiver(batteryReceiver);
            }
        } catch (Exception e) {
        }
    }

    public final void loadFromStorage() {
        // Same pattern as persist: each load fails on its own and is reported, not thrown.
        try {
            loadState();
        } catch (Exception e) {
            SDKLog.e("Failed to load Audience state from storage. Some data may be lost.", e);
            errorReporter.reportNonFatalError(e);
        }
        try {
            loadEvents();
        } catch (Exception e) {
            SDKLog.e("Failed to load Audience events from storage. Some data may be lost.", e);
            errorReporter.reportNonFatalError(e);
        }
    }

    public void loadEvents() {
        // Restored events go after any already queued, keeping oldest-first order.
        List<EnqueuedEvent> eventList = eventStorage.read();
        if (eventList != null) {
            queue.addAll(eventList);
        }
    }

    public void loadState() {
        // A null read keeps the default state.
        AudienceState s = stateStorage.read();
        if (s != null) {
            state = s;
        }
    }


    /**
     * Sends single event to the server.
     *
     * @param url string to URL that defines specific single event
     * @return true if event has been sent successfully, false otherwise
     */
    public final boolean sendHit(String url) {
        try {
            // Success means the GET returned without throwing; the response is not examined, and
            // any Throwable, including a malformed URL, counts as a failure.
            Map<String, String> headers = new HashMap<>();
            final String userAgent = userAgentResolver.get();
            if (userAgent != null) {
                headers.put("User-Agent", userAgent);
            }
            httpClient.get(new URL(url), headers, null);
            return true;
        } catch (Throwable e) {
            SDKLog.w("AudienceEventManager", " - Sending Audience event failed (will retry). Exception: ", e);
            return false;
        }
    }

    public final void startNetworkListening(Context context) {
        // Each call replaces the provider's listener with one bound to this manager.
        networkInfoProvider.setListener(new AudienceNetworkListener(this, context));
        networkInfoProvider.enable(context);
    }

}
