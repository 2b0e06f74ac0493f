/*
 * Builds and holds, as one process-wide instance, the audience and netpanel event managers
 * together with the shared SDK dependencies they need. The constructor takes one HTTP client, one
 * Gson, one preferences file and one identity resolver and hands them to both managers, so both
 * persist into the same preferences file but under different keys. Each manager gets its own
 * network info provider object. Callers must go through initialize with a Context before
 * getInstance, which otherwise throws, and the first initialize also starts the audience event
 * manager.
 */
package app.analytics.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;

import app.config.ManagerRegistry;
import app.config.NetpanelSettings;
import app.support.config.events.identity.IdentityResolver;

import com.gemius.sdk.audience.internal.EnqueuedEvent;
import com.gemius.sdk.internal.Dependencies;
import com.gemius.sdk.internal.communication.HTTPClient;
import com.gemius.sdk.internal.errorreport.ErrorReporter;
import com.gemius.sdk.internal.storage.GsonSerializingSetStorage;
import com.gemius.sdk.internal.storage.GsonSerializingStorage;
import com.gemius.sdk.internal.storage.SharedPreferencesStringSetStorage;
import com.gemius.sdk.internal.storage.SharedPreferencesStringStorage;
import com.gemius.sdk.internal.storage.SortingStorage;
import com.gemius.sdk.internal.storage.Storage;
import com.gemius.sdk.internal.utils.network.LegacyNetworkInfoProvider;
import com.gemius.sdk.internal.utils.network.NetworkCallbackNetworkInfoProvider;
import com.gemius.sdk.internal.utils.network.NetworkInfoProvider;
import com.gemius.sdk.internal.utils.resolver.Resolver;
import com.google.gson.Gson;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;

public final class AudienceComponents {

    /**
     * Preferences file backing both managers' persisted state and unsent queues.
     */
    public final SharedPreferences preferences;

    public final Dependencies dependencies;
    public final AudienceEventManager eventManager;
    public final NetpanelEventManager netpanelManager;
    /**
     * A single identity resolver is shared by both managers, so they resolve identity from the
     * same user agent, device id and app set id resolvers on the common executor.
     */
    public final Resolver<String> resolver;

    public static AudienceComponents instance;

    public AudienceComponents(@NonNull final Context context) {
        // Dependencies is initialised first because every later step pulls its Gson, HTTP client,
        // resolvers, executors and thread factory from it.
        this.dependencies = Dependencies.init(context);
        this.preferences = HitUtils.getSharedPreferences(context);
        final Gson gson = this.dependencies.getGson();
        final HTTPClient httpClient = this.dependencies.getHttpClient();

        resolver = new IdentityResolver(
                dependencies.getSystemUserAgentResolver(),
                dependencies.getDeviceIdResolver(),
                dependencies.getAppSetIdResolver(),
                dependencies.getCommonExecutor());

        // The audience manager gets the ManagerRegistry singleton as its request configuration,
        // and it also gets the error reporter, which the netpanel manager does not receive.
        this.eventManager = createEventManager(
                context,
                httpClient,
                gson,
                this.preferences,
                ManagerRegistry.getInstance(),
                this.resolver,
                createNetworkInfoProvider(),
                this.dependencies.getThreadFactory(),
                this.dependencies.getErrorReporter(),
                this.dependencies.getMainThreadExecutor()
        );


        // createNetworkInfoProvider is called again here, so this manager gets a provider object
        // separate from the audience manager's.
        this.netpanelManager = createNetpanelManager(
                context,
                httpClient,
                gson,
                this.preferences,
                this.resolver,
                createNetworkInfoProvider(),
                this.dependencies.getThreadFactory(),
                this.dependencies.getMainThreadExecutor()
        );

    }

    @NonNull
    public final AudienceEventManager createEventManager(final Context context, final HTTPClient httpClient, final Gson gson, final SharedPreferences preferences, final ManagerRegistry managerRegistry, final Resolver<String> identityResolver, final NetworkInfoProvider networkInfoProvider, final ThreadFactory threadFactory, final ErrorReporter errorReporter, final Executor mainThreadExecutor) {
        // Audience state is stored as a single JSON string under its own preference key, written
        // and parsed by Gson as AudienceState.
        final GsonSerializingStorage<AudienceEventManager.AudienceState> stateStorage =
                new GsonSerializingStorage<>(
                        gson,
                        AudienceEventManager.AudienceState.class,
                        new SharedPreferencesStringStorage(preferences, PREF_STATE_STORAGE_KEY)
                );

        // Unsent audience events go under a different key than the state, so the two never
        // overwrite each other.
        final SortingStorage<EnqueuedEvent> unsentStorage = createPreferenceSortingStorage(gson, preferences, PREF_UNSENT_STORAGE_KEY);

        return new AudienceEventManager(context, managerRegistry, httpClient, identityResolver, unsentStorage, stateStorage, networkInfoProvider, threadFactory, errorReporter, mainThreadExecutor);
    }

    @NonNull
    public final NetpanelEventManager createNetpanelManager(final Context context, final HTTPClient httpClient, final Gson gson, final SharedPreferences preferences, final Resolver<String> identityResolver, final NetworkInfoProvider networkInfoProvider, final ThreadFactory threadFactory, final Executor mainThreadExecutor) {
        // The netpanel queue uses its own key, keeping its events apart from the audience queue in
        // the same preferences file.
        final SortingStorage<EnqueuedEvent> unsentStorage = createPreferenceSortingStorage(gson, preferences, "netpanel_event_queue");
        return new NetpanelEventManager(
                context, httpClient,
                NetpanelSettings.getInstance(),
                identityResolver,
                unsentStorage,
                networkInfoProvider,
                threadFactory,
                mainThreadExecutor
        );
    }


    public final NetworkInfoProvider createNetworkInfoProvider() {
        // Devices at API level 24 or above get the callback-based provider; older ones, such as
        // API 23, fall back to the legacy provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new NetworkCallbackNetworkInfoProvider();
        } else {
            return new LegacyNetworkInfoProvider();
        }
    }

    private static final String PREF_STATE_STORAGE_KEY = "pref_audience_event_manager_state";
    private static final String PREF_UNSENT_STORAGE_KEY = "pref_unsent_tracking_list";


    @NonNull
    public static SortingStorage<EnqueuedEvent> createPreferenceSortingStorage(final Gson gson, final SharedPreferences preferences, final String prefKey) {
        // Events are kept as a string set in preferences under prefKey, one JSON string per event.
        final SortingStorage<EnqueuedEvent> unsentStorage = createSortingStorage(gson, new SharedPreferencesStringSetStorage(preferences, prefKey));
        return unsentStorage;
    }

    @NonNull
    public static SortingStorage<EnqueuedEvent> createSortingStorage(final Gson gson, final Storage<Set<String>> storage) {
        // Pairs the Gson-backed set storage, one serialized EnqueuedEvent per string, with
        // EnqueuedEvent.EventComparator through SortingStorage.
        return new SortingStorage<>(
                new EnqueuedEvent.EventComparator(),

                new GsonSerializingSetStorage<>(
                        gson,
                        EnqueuedEvent.class,
                        storage
                )
        );
    }


    /**
     * Synchronized so that two threads calling at once create only one instance. The application
     * context is stored rather than the caller's, and flushEvents runs only on the call that
     * creates the instance; later calls just return it.
     */
    public static synchronized AudienceComponents initialize(final Context context) {
        if (AudienceComponents.instance == null) {
            AudienceComponents.instance = new AudienceComponents(context.getApplicationContext());
            AudienceComponents.instance.flushEvents();
        }
        return AudienceComponents.instance;
    }

    /**
     * This does no creation and is not synchronized: it throws IllegalStateException until
     * initialize has set the instance.
     */
    public static AudienceComponents getInstance() {
        if (AudienceComponents.instance == null) {
            throw new IllegalStateException("Audience Dependencies not initialized; Call any public Gemius " +
                    "Audience SDK method that requires a Context first.");
        } else {
            return AudienceComponents.instance;
        }
    }

    public AudienceEventManager getEventManager() {
        return eventManager;
    }

    public NetpanelEventManager getNetpanelManager() {
        return this.netpanelManager;
    }

    /**
     * Starts only the audience event manager; the netpanel manager is not started here.
     */
    public final void flushEvents() {
        this.eventManager.start();
    }


}
