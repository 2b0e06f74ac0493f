/*
 * Builds and caches a Retrofit client for KoponyegApiCalls, and runs its requests while tracking
 * them so they can be cancelled. createApi configures OkHttp with header, logging and TLS setup,
 * and getApiCalls keeps the result in apiCalls until login errors, exceptions or a server change
 * clear it. OnlineRequestBuilder binds a prepared Call to a lifecycle, cancels other calls by
 * mode, registers the call in the shared RequestRegistry and enqueues it. Each outcome goes to the
 * builder's SimpleCallback and, as a numeric code, through logApiEvent to ListenerDispatcher.
 * UpdateStateNotifier applies the app update state from every response header after a delay,
 * keeping only the latest state. The constructor builds the client at once, so a server must
 * already be selected.
 */
package hu.ng.koponyeg.services.api.koponyeg;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import hu.ng.koponyeg.core.AppCore;
import androidx.core.util.Pair;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.enums.AppUpdateState;
import hu.ng.koponyeg.exception.MissingApiException;
import hu.ng.koponyeg.exception.MissingRequestCallException;
import hu.ng.koponyeg.exception.MissingResponseException;
import hu.ng.koponyeg.exception.MissingStoredServerUrlException;
import hu.ng.koponyeg.services.api.koponyeg.request._base.ApiRequest;
import hu.ng.koponyeg.services.api.koponyeg.request._base.BaseApiRequest;
import hu.ng.koponyeg.services.api.koponyeg.response.ErrorBody;
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.LoginResponse;

import app.callback.SimpleCallback;
import app.core.event.BuildConfig;
import app.core.event.ItemRegistry;
import app.core.event.log.LogUtil;
import app.model2.UserInfo;
import app.model.place.ApplicationInfo;
import app.model.PageType;
import app.model.ServerEnvironment;
import app.analytics.CrashReporter;
import app.inner.message.InnerMessageModul;
import app.inner.message.model.Message2;
import app.inner.message.model.StringMessage;
import app.checker.event.EventModule;
import app.checker.place.UserManager;
import app.api.types.ApiEndpoint;
import app.api.types.ResultStatus;
import app.core.base.services.api.rest.TlsSocketFactory;
import app.dispatch.ListenerDispatcher;
import app.core.base.services.api.rest.dispatch.TrackedCallback;
import app.api.callback.ExceptionCallback;
import app.api.callback.LoginCallback;
import app.api.callback.ResponseCallback;
import app.api.meta.ResponseHolder;
import app.ui.base.host.ViewHost;
import app.util2.ArrayUtils;
import app.platform.LocaleProvider;
import app.platform.NetworkChecker;
import app.bottombar.factory.ToastUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Deprecated
public abstract class old_RequestManager extends ItemRegistry<ResponseCallback> implements LoginCallback, ExceptionCallback {
    /**
     * Event used by bindOwner and withOwner when no event is given, so owner-bound calls are
     * unregistered when the owner stops.
     */
    public static final CancelEvent defaultCancelEvent = CancelEvent.ON_STOP;
    /**
     * One registry per manager, shared by every builder it creates, so executeMode 2 and 3 also
     * cancel calls that other builders started.
     */
    public final RequestRegistry requestRegistry = new RequestRegistry();
    /**
     * Lazily built client; null makes the next getApiCalls build a fresh one from the selected
     * server.
     */
    public KoponyegApiCalls apiCalls = null;
    public final UpdateStateNotifier updateNotifier = new UpdateStateNotifier();

    /**
     * Adds itself as an item of its own registry and builds the client immediately; an override of
     * initApiCalls runs here, before any subclass field initializers.
     */
    public old_RequestManager() {
        super(false);
        addItem(this);
        initApiCalls();
    }

    public static CancelEvent getDefaultCancelEvent() {
        return defaultCancelEvent;
    }

    /**
     * Either returns true or throws MissingApiException. It never rebuilds the client, so after
     * clearApiCalls this throws until getApiCalls or setServerUrl sets apiCalls again.
     */
    public final boolean ensureApiCalls() throws MissingApiException {
        if (null == this.apiCalls) {
            throw new MissingApiException();
        }
        return true;
    }

    @Nullable
    public final <T> T createApi(@NonNull final Class<T> classs, String str) {
        if (null == str || "".equals(str)) {
            return null;
        }
        final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Bodies are logged only when LogUtil reports Android logging; otherwise the interceptor
        // passes traffic through without logging.
        httpLoggingInterceptor.setLevel(LogUtil.isAndroidLog() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Adds JSON content headers, the resolved language, fixed app version, code and platform
        // headers, and the user's authorization to every request.
        final Interceptor authInterceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(@NonNull final Interceptor.Chain chain) throws IOException {
                final Request.Builder newRequestBuilder = chain.request().newBuilder();
                newRequestBuilder.addHeader("Accept", "application/json");
                newRequestBuilder.addHeader("Content-Type", "application/json");
                newRequestBuilder.addHeader("Accept-Language", old_RequestManager.this.resolveLanguage());
                newRequestBuilder.addHeader("application_version", "4.6.13");
                newRequestBuilder.addHeader("application_code", String.valueOf(111));
                newRequestBuilder.addHeader("platform", "android");
                // Authorization is sent only for a logged-in user whose token and token type are
                // both non-empty, as "type token" (for example "Bearer abc"); each missing part is
                // reported separately, and the request still goes out without the header.
                final UserInfo logged = UserManager.INSTANCE.getCurrentUser();
                if (null != logged) {
                    final String userToken = logged.getAccessToken();
                    final String userTokenType = logged.getTokenType();
                    boolean showError = false;
                    if (null == userToken || "".equals(userToken)) {
                        CrashReporter.recordException(new NullPointerException("Missing userToken"));
                        showError = true;
                    }
                    if (null == userTokenType || "".equals(userTokenType)) {
                        CrashReporter.recordException(new NullPointerException("Missing userTokenType"));
                        showError = true;
                    }
                    if (false == showError) {
                        newRequestBuilder.addHeader("Authorization", userTokenType + " " + userToken);
                    }
                }
                return chain.proceed(newRequestBuilder.build());
            }
        };
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(httpLoggingInterceptor);
        // Registered as a network interceptor while the logger is an application interceptor, so
        // logged requests do not show these headers, and the headers are reapplied to every
        // network attempt, including redirects and retries.
        clientBuilder.addNetworkInterceptor(authInterceptor);
        // Read, write and connect limits are each 60 seconds; a read that stalls longer surfaces
        // as SocketTimeoutException in onRequestFailed.
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        clientBuilder.retryOnConnectionFailure(true);

        try {
            // Server certificates are checked against the platform's trusted CAs
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store, and its
            // first trust manager is cast to X509. If any step throws, the error is recorded and
            // the client keeps OkHttp's default socket factory.
            trustManagerFactory.init((KeyStore) null);
            clientBuilder.sslSocketFactory(new TlsSocketFactory(), (X509TrustManager) trustManagerFactory.getTrustManagers()[0]);
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }

        final OkHttpClient httpClient = clientBuilder.build();
        final Retrofit.Builder restBuilder = new Retrofit.Builder();
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // These adapters replace Gson's handling only for the boxed Integer, Double, Long and
        // Float types they are registered for.
        gsonBuilder.registerTypeAdapter(Integer.class, new IntegerGsonAdapter());
        gsonBuilder.registerTypeAdapter(Double.class, new DoubleGsonAdapter());
        gsonBuilder.registerTypeAdapter(Long.class, new LongGsonAdapter());
        gsonBuilder.registerTypeAdapter(Float.class, new FloatGsonAdapter());
        // Retrofit rejects a base URL that does not end in "/" with IllegalArgumentException,
        // which propagates out of createApi.
        restBuilder.baseUrl(str);
        restBuilder.addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
        restBuilder.client(httpClient);
        // Answers reach the callbacks on the main thread, as Retrofit does by itself only where the VM is Dalvik
        restBuilder.callbackExecutor(ContextCompat.getMainExecutor(AppCore.getAppContext()));
        // Retrofit creates a proxy for the interface; each method call on it only builds a Call,
        // and nothing is sent until enqueue or execute.
        return restBuilder.build().create(classs);
    }

    /**
     * The next getApiCalls rebuilds the client, picking up any change to the selected server.
     */
    public final void clearApiCalls() {
        this.apiCalls = null;
    }

    /**
     * Null when the server's URL is null or empty, as createApi returns.
     */
    public final KoponyegApiCalls createApiCalls(final ServerEnvironment serverEnvironment) {
        return createApi(KoponyegApiCalls.class, serverEnvironment.getUrl());
    }

    /**
     * Returns the cached client, or builds one from ApplicationInfo's selected server. It throws
     * when no server is selected, and a null client is logged and returned as is, so the next call
     * tries to build it again.
     */
    public KoponyegApiCalls getApiCalls() {
        if (null != this.apiCalls) {
            return this.apiCalls;
        }

        final ServerEnvironment serverEnvironment = ApplicationInfo.getInstance().getSelectedServer();
        if (null == serverEnvironment) {
            throw new MissingStoredServerUrlException();
        }

        this.apiCalls = createApiCalls(serverEnvironment);
        if (null == this.apiCalls) {
            LogUtil.warnTag("REST_API", "The private api most be null object. Wrong config");
        }
        return this.apiCalls;
    }

    /**
     * Only a locale whose language is "en" gives "en"; a null locale or any other language, such
     * as "de", gives "hu".
     */
    public final String resolveLanguage() {
        final Locale ll = LocaleProvider.Companion.getLocale();
        if (null != ll) {
            if (null != ll.getLanguage()) {
                switch (ll.getLanguage()) {
                    case "en":
                        return "en";
                }
            }
        }
        return "hu";
    }

    @NonNull
    public RequestRegistry getRequestRegistry() {
        return requestRegistry;
    }

    @VisibleForTesting
    public final void setServerUrl(@NonNull final ServerEnvironment envCfg) {
        // Throws when the build is both non-production and release-enabled; in any other build the
        // client is replaced at once instead of lazily.
        if (BuildConfig.isNonProd() && BuildConfig.isReleaseEnabled()) {
            throw new RuntimeException("Server url modify not enabled on released version. Use or require developement build");
        } else {
            clearApiCalls();
            this.apiCalls = createApiCalls(envCfg);
            LogUtil.debugTag("REST_API", "The server url changed to '" + envCfg.getUrl() + "'");
        }
    }

    @CallSuper
    public void initApiCalls() {
        // Subclasses must keep this call through @CallSuper, since it is the point where the
        // constructor builds the client.
        getApiCalls();
    }

    /**
     * Codes 1 (started), 2 (in progress) and 5 (no connection) are also written to the debug log.
     * Codes 3 (success) and 4 (failure) from the builder callbacks are only forwarded, and every
     * code goes to ListenerDispatcher with the data.
     */
    public final void logApiEvent(@NonNull final ApiEndpoint type, final int code, @Nullable final Object... datas) {
        switch (code) {
            case 1:
                LogUtil.debugTag("REST_API", "ApiType: " + type + " started");
                break;
            case 2:
                LogUtil.debugTag("REST_API", "ApiType: " + type + " in progress");
                break;
            case 5:
                LogUtil.debugTag("REST_API", "ApiType: " + type + " no connection");
                break;
        }
        ListenerDispatcher.INSTANCE.onError2(type, code, datas);
    }

    @Override
    public void onLogin(final int arg0, @NonNull final ResultStatus arg1, @Nullable final LoginResponse arg2, @Nullable final PageType arg3) {
        // A failed login drops the client, so the next getApiCalls builds a new one.
        if (ResultStatus.ERROR == arg1) {
            clearApiCalls();
        }
    }

    @Override
    public final void onException(final int arg0, @NonNull final ResultStatus arg1, @Nullable final Object... arg2) {
        // The client is dropped for every status except ERROR.
        if (ResultStatus.ERROR != arg1) {
            clearApiCalls();
        }
    }

    @Override
    public final void onError2(@NonNull ApiEndpoint apiType, int code, @Nullable Object... datas) {

    }

    /**
     * Fluent contract for a request: bind an owner or tag first, then execute once.
     */
    public interface ApiRequestBuilder<T extends Serializable> {
        /**
         * Bind the api call to parent object.
         *
         * @param owner lifecycle owner parent
         * @return bound request builder
         */
        ApiRequestBuilder<T> withOwner(ViewHost owner);

        /**
         * Execution of http request.
         * Registers the call to {@link RequestRegistry} and cancels other requests if the mode asks for it.
         *
         * @param executeMode 2 cancels every registered call, 3 cancels the calls of the same endpoint
         * @return success of registration and called request
         */
        Pair<Boolean, Call<T>> executeMode(final int executeMode);

        /**
         * In OnlineRequestBuilder this runs mode 1, which cancels only the builder's excluded
         * endpoints.
         */
        Pair<Boolean, Call<T>> execute();

        ApiRequestBuilder<T> withOwnerAndEvent(ViewHost argOwner, CancelEvent argEvent);

        /**
         * The number is reduced with longValue before it becomes the tag, so 3.7 becomes "3";
         * hasCallFor converts the same way, so lookups match.
         */
        ApiRequestBuilder<T> withTag(@NonNull Number displacementTag);
    }

    /**
     * Lifecycle event on which an owner-bound call leaves the registry.
     */
    public enum CancelEvent {
        ON_STOP,
        ON_DESTROY
    }

    /**
     * Keeps in-flight calls keyed by endpoint ordinal, then by tag. Only the outer array reference
     * is volatile; the array and the inner HashMaps are not synchronized.
     */
    public static final class RequestRegistry {
        public volatile SparseArray<Map<String, Call>> callsByType;

        {
            callsByType = new SparseArray<>();
        }

        /**
         * Removes only the map entry and never cancels the call. It returns false when the
         * endpoint has no map, the map is empty, or the tag is absent.
         */
        public boolean removeCallWithTag(@NonNull final ApiEndpoint type, @NonNull final String tag) {
            Map<String, Call> requests = getMap(type);
            if (null != requests && !requests.isEmpty() && requests.containsKey(tag)) {
                requests.remove(tag);
                return true;
            } else {
                return false;
            }
        }

        @NonNull
        public final Map<String, Call> getOrCreateMap(@NonNull final ApiEndpoint type) {
            Map<String, Call> retValue = getMap(type);
            if (retValue == null) {
                retValue = new HashMap<>();
                callsByType.put(type.ordinal(), retValue);
            }
            return retValue;
        }

        public String generateTag(@NonNull final ApiEndpoint type) {
            // Tags are the endpoint name plus the current milliseconds; two untagged registrations
            // of one endpoint in the same millisecond share a tag, and the second replaces the
            // first.
            return type.name() + "_" + System.currentTimeMillis();
        }

        @Nullable
        public Map<String, Call> getMap(@NonNull final ApiEndpoint type) {
            return callsByType.get(type.ordinal());
        }

        /**
         * Also false when the tag maps to a null call.
         */
        public boolean hasCallWithTag(@NonNull final ApiEndpoint type, final String tag) {
            Map<String, Call> requests = getMap(type);
            return requests != null && requests.get(tag) != null;
        }

        public boolean hasAnyCalls(@NonNull final ApiEndpoint type) {
            return hasCalls(type);
        }

        /**
         * Converts each sparse key back to an endpoint through values()[ordinal], which holds only
         * while keys come from ordinal(). Calls are cancelled but stay registered until their
         * callbacks remove them.
         */
        public void cancelAll() {
            for (int i = 0; i < callsByType.size(); i++) {
                Map<String, Call> requests = callsByType.valueAt(i);
                if (requests != null && !requests.isEmpty()) {
                    cancelType(ApiEndpoint.values()[callsByType.keyAt(i)]);
                }
            }
        }

        /**
         * Cancels every call of the endpoint while leaving the entries in place; the builder
         * callbacks remove them when the cancelled calls report.
         */
        public void cancelType(@NonNull final ApiEndpoint type) {

            Map<String, Call> requests = getMap(type);
            if (requests != null && !requests.isEmpty()) {
                for (Map.Entry<String, Call> entry : requests.entrySet()) {
                    if (entry != null) {
                        entry.getValue().cancel();
                    }
                }
            }
        }

        /**
         * Removes the entry without cancelling the call, so its callback still runs and delivers
         * to the cache.
         */
        public void unregister(@NonNull final ApiEndpoint type, @NonNull final String tag) {
            removeCall(type, tag);
            removeCallWithTag(type, tag);
        }

        public boolean removeCall(@NonNull final ApiEndpoint type, @NonNull final String tag) {

            Map<String, Call> requests = getMap(type);
            if (requests != null && !requests.isEmpty() && requests.containsKey(tag)) {
                requests.remove(tag);
                return true;
            } else {
                return false;
            }
        }

        /**
         * A null or empty tag is replaced by a generated one. An existing tag is overwritten, and
         * the tag actually used is returned so the caller can store it.
         */
        public String register(@NonNull final ApiEndpoint type,
                               @NonNull final Call call,
                               @Nullable String tag) {

            Map<String, Call> requests = getOrCreateMap(type);
            if (tag == null || "".equals(tag)) {
                tag = generateTag(type);
            }
            requests.put(tag, call);
            return tag;
        }

        public boolean hasCalls(@NonNull final ApiEndpoint type) {
            Map<String, Call> requests = getMap(type);
            return requests != null && !requests.isEmpty();
        }

        /**
         * Looks up the tag that withTag would build from the same number.
         */
        public boolean hasCallFor(@NonNull final ApiEndpoint type, Number displacementTag) {
            return hasCallWithTag(type, String.valueOf(displacementTag.longValue()));
        }
    }

    /**
     * Forwards the app update state reported by the server, delayed and keeping only the latest one.
     */
    public static class UpdateStateNotifier {
        /**
         * Built with Handler(Callback), which binds to the constructing thread's Looper, so the
         * notifier must be created on a Looper thread.
         */
        public Handler handler;
        public int messageWhat = 1;
        public long delayMillis = 1500;

        {

            this.handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    // Messages with any other what are left unhandled.
                    if (msg.what != messageWhat) {
                        return false;
                    }
                    final AppUpdateState state = (AppUpdateState) msg.obj;
                    try {
                        ApplicationInfo.update(new Function1<ApplicationInfo, Unit>() {
                            @Override
                            public Unit invoke(ApplicationInfo sender) {
                                // ALLOWED clears the stored state without an event; every other
                                // state is stored and posted on EventModule.
                                if (AppUpdateState.ALLOWED.equals(state)) {
                                    sender.resetAppUpdateState();
                                } else {
                                    sender.updateAppUpdateState(state);
                                    EventModule.post(state);
                                }
                                return Unit.INSTANCE;
                            }
                        });
                    } catch (Exception ex) {
                        CrashReporter.recordException(ex);
                    }
                    return true;
                }
            });
        }

        public final void postState(final AppUpdateState state) {
            // Dropping the pending message before sending debounces updates: states posted at 0 ms
            // and 1000 ms leave only the second, applied at 2500 ms.
            handler.removeMessages(messageWhat);
            handler.sendMessageDelayed(Message.obtain(handler, messageWhat, state), delayMillis);
        }
    }

    /**
     * Builder to prepare and execute a {@link Call}, keeping it registered
     * in the {@link RequestRegistry} while it runs.
     *
     * @param <T> Response object type
     */
    public final class OnlineRequestBuilder<T extends Serializable> implements LifecycleObserver, ApiRequestBuilder<T> {
        /**
         * Null until setTag or withTag sets it; execute then replaces it with the tag register
         * returns, which may be generated.
         */
        public String requestTag = null;
        public ApiRequest apiRequest = null;
        public Call<T> call = null;
        /**
         * Receives onValue when a response counts as delivered and onReset on failures, error
         * messages and unsupported versions.
         */
        public SimpleCallback<T> cache = null;
        public CancelEvent cancelEvent = null;
        public ApiEndpoint apiType = null;
        /**
         * Endpoints whose registered calls are cancelled just before this call is registered; mode
         * 2 clears them because cancelAll already covers them.
         */
        public ApiEndpoint[] excludedTypes = null;
        /**
         * Set only when execute registers the call, so lifecycle events before execution do not
         * touch the registry.
         */
        public boolean started = false;
        /**
         * Kept so both callbacks can stop observing once the call finishes.
         */
        public Lifecycle lifecycle = null;

        /**
         * Start point of request.
         *
         * @param type endpoint of the request
         */

        public OnlineRequestBuilder(@NonNull final ApiEndpoint type) {
            super();
            // The endpoint must be set, since executeMode returns a false result without a call
            // when it is null.
            this.apiType = type;
        }

        @Override
        public ApiRequestBuilder<T> withOwner(final ViewHost owner) {
            bindOwner(owner);
            return this;
        }

        @Override
        public ApiRequestBuilder<T> withOwnerAndEvent(final ViewHost owner, final hu.ng.koponyeg.services.api.koponyeg.old_RequestManager.CancelEvent event) {
            bindOwnerWithEvent(owner, event);
            return this;
        }

        @Override
        public ApiRequestBuilder<T> withTag(@NonNull Number displacementTag) {
            setTag(String.valueOf(displacementTag.longValue()));
            return this;
        }

        public OnlineRequestBuilder<T> setCall(final Call<T> call) {
            this.call = call;
            return this;
        }

        public OnlineRequestBuilder<T> setCache(final SimpleCallback<T> cache) {
            this.cache = cache;
            return this;
        }

        /**
         * The request is only forwarded as event data to logApiEvent.
         */
        public OnlineRequestBuilder<T> setApiRequest(@Nullable ApiRequest<? extends BaseApiRequest> apiRequest) {
            this.apiRequest = apiRequest;
            return this;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            if (started) {
                if (CancelEvent.ON_DESTROY.equals(cancelEvent)) {
                    old_RequestManager.this.requestRegistry.unregister(apiType, requestTag);
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            if (started) {
                if (CancelEvent.ON_STOP.equals(cancelEvent)) {
                    old_RequestManager.this.requestRegistry.unregister(apiType, requestTag);
                }
            }
        }

        /**
         * Endpoints whose registered calls are canceled when this request is executed.
         *
         * @param types endpoints to cancel
         * @return self
         */
        public OnlineRequestBuilder<T> setExcludedTypes(ApiEndpoint... types) {
            this.excludedTypes = types;
            return this;
        }

        /**
         * Observes the lifecycle to unregister the call on the given event.
         *
         * @param argLifecycle lifecycle to observe
         * @param event event on which the call is unregistered
         * @return self
         */
        public OnlineRequestBuilder<T> bindLifecycle(Lifecycle argLifecycle, CancelEvent event) {
            // A null lifecycle or event leaves the builder unbound, so the call is never
            // unregistered by lifecycle events.
            if (null == argLifecycle || null == event) {
                return this;
            }
            this.cancelEvent = event;
            this.lifecycle = argLifecycle;
            argLifecycle.addObserver(this);
            return this;
        }

        /**
         * Binds to the owner with the default cancel event.
         *
         * @param owner lifecycle owner parent
         * @return self
         */
        public OnlineRequestBuilder<T> bindOwner(ViewHost owner) {
            // Uses ON_STOP through getDefaultCancelEvent.
            bindOwnerWithEvent(owner, getDefaultCancelEvent());
            return this;
        }

        /**
         * Observe the life cycle of the owner.
         * Unregister from {@link RequestRegistry} on the given event.
         *
         * @param owner lifecycle owner parent
         * @param argEvent event on which the call is unregistered
         * @return self
         */
        public OnlineRequestBuilder<T> bindOwnerWithEvent(ViewHost owner, hu.ng.koponyeg.services.api.koponyeg.old_RequestManager.CancelEvent argEvent) {
            // The owner must be non-null, because its lifecycle is read directly.
            bindLifecycle(owner.getLifecycle(), argEvent);
            return this;
        }

    
        public final Pair<Boolean, Call<T>> emptyResult(boolean success) {
            // A result without a call, used when nothing was registered.
            return newResult(success, null);
        }

        public final Pair<Boolean, Call<T>> newResult(boolean success, @Nullable Call<T> call) {
            return new Pair<>(success, call);
        }

        public OnlineRequestBuilder<T> setTag(@NonNull String tag) {
            // An explicit tag lets hasCallWithTag and hasCallFor find this call; reusing a tag
            // replaces the earlier call's entry.
            this.requestTag = tag;
            return this;
        }

        @Override
        public Pair<Boolean, Call<T>> execute() {
            return executeMode(1);
        }

        @Override
        public Pair<Boolean, Call<T>> executeMode(final int executeMode) {
            // Throws MissingApiException when the client has been cleared, before any cancellation
            // runs.
            if (!ensureApiCalls()) {
                return emptyResult(false);
            }
            // Mode 2 cancels every registered call and mode 3 those of this endpoint; other values
            // cancel nothing here. This runs before the call and connection checks, so
            // cancellation happens even when this request then fails to start.
            switch (executeMode) {
                case 2:
                    this.excludedTypes = null;
                    old_RequestManager.this.requestRegistry.cancelAll();
                    break;
                case 3:
                    old_RequestManager.this.requestRegistry.cancelType(this.apiType);
                    break;

            }
            // A missing call throws in non-release builds and is only recorded in release builds;
            // a missing endpoint alone returns false silently.
            if (this.call == null || null == apiType) {
                if (this.call == null) {
                    if (!BuildConfig.isReleaseEnabled()) {
                        throw new MissingRequestCallException();
                    }
                    CrashReporter.recordException(new MissingRequestCallException());
                }
                return emptyResult(false);
            }
            // Offline, nothing is registered or enqueued; code 5 is logged, and the call is
            // returned with false so the caller can retry it.
            if (!NetworkChecker.isConnected()) {
                logApiEvent(this.apiType, 5, this.requestTag, this.apiRequest);
                return newResult(false, this.call);
            }
            if (ArrayUtils.hasNonNull(this.excludedTypes)) {
                for (ApiEndpoint type : this.excludedTypes) {
                    if (type != null) {
                        old_RequestManager.this.requestRegistry.cancelType(type);
                    }
                }
            }
            // Marked before registration so a lifecycle event from here on unregisters the call.
            this.started = true;
            logApiEvent(this.apiType, 1, this.requestTag, this.apiRequest);
            // Captured because the enqueue below uses this call object directly.
            final Call<T> callInScope = this.call;
            // Stores the tag actually used, so the lifecycle handlers and both callbacks remove
            // the same entry.
            this.requestTag = old_RequestManager.this.requestRegistry.register(this.apiType, this.call, this.requestTag);
            logApiEvent(this.apiType, 2, this.requestTag, this.apiRequest);
            // Constructed with the endpoint and the final tag; its overrides receive the outcome
            // with the elapsed time.
            callInScope.enqueue(new TrackedCallback<T>(this.apiType, this.requestTag) {

                @Override
                public void onRequestFailed(@Nullable final Call<T> call, @Nullable final Throwable throwable, final long executionElapsedMillis) {
                    // Cleanup comes first: observer removal, registry removal and cache reset
                    // happen for every failure, cancellations included.
                    if (null != OnlineRequestBuilder.this.lifecycle) {
                        OnlineRequestBuilder.this.lifecycle.removeObserver(OnlineRequestBuilder.this);
                    }
                    OnlineRequestBuilder.this.outerManager().requestRegistry.removeCallWithTag(OnlineRequestBuilder.this.apiType, OnlineRequestBuilder.this.requestTag);
                    LogUtil.debugTag("API_ELAPSED_TIME", "ApiType: " + OnlineRequestBuilder.this.apiType + " failure");
                    if (OnlineRequestBuilder.this.cache != null) {
                        OnlineRequestBuilder.this.cache.onReset();
                    }
                    // Cancelled calls are logged, and a toast is shown only when
                    // BuildConfig.isDisabled holds; the throwable is still classified below.
                    if (call.isCanceled()) {
                        String message = "ApiType: " + OnlineRequestBuilder.this.apiType.name() + " canceled";
                        if (BuildConfig.isDisabled()) {
                            ToastUtil.showToast(message);
                        }
                        LogUtil.warnTag("API_ELAPSED_TIME", message);
                    }
                    // Order matters: ConnectException is a SocketException, and
                    // SocketTimeoutException and EOFException are IOExceptions, so the specific
                    // types must be checked before the general ones. Every branch emits code 4.
                    if (throwable instanceof JsonParseException) {
                        OnlineRequestBuilder.this.outerManager().logApiEvent(OnlineRequestBuilder.this.apiType, 4, OnlineRequestBuilder.this.requestTag, OnlineRequestBuilder.this.apiRequest, new Message2(R.string.error_json_syntax));
                        CrashReporter.recordException(throwable);
                    } else if (throwable instanceof SocketTimeoutException) {
                        OnlineRequestBuilder.this.outerManager().logApiEvent(OnlineRequestBuilder.this.apiType, 4, OnlineRequestBuilder.this.requestTag, OnlineRequestBuilder.this.apiRequest, OnlineRequestBuilder.this.requestTag, new Message2(R.string.error_api_timout));
                        CrashReporter.logThrowable(throwable);
                    } else if (throwable instanceof ConnectException) {
                        OnlineRequestBuilder.this.outerManager().logApiEvent(OnlineRequestBuilder.this.apiType, 4, OnlineRequestBuilder.this.requestTag, OnlineRequestBuilder.this.apiRequest, new Message2(R.string.error_api_server_unavailable));
                        CrashReporter.logThrowable(throwable);
                    } else if (throwable instanceof SocketException) {
                        OnlineRequestBuilder.this.outerManager().logApiEvent(OnlineRequestBuilder.this.apiType, 4, OnlineRequestBuilder.this.requestTag, OnlineRequestBuilder.this.apiRequest, new Message2(R.string.error_api_runtime_connection_error));
                        CrashReporter.logThrowable(throwable);
                    } else if (throwable instanceof MissingResponseException) {
                        // The cause is recorded only in local builds; the user-facing message is
                        // sent in every build.
                        if (BuildConfig.isLocalBuild()) {
                            CrashReporter.recordException(throwable);
                        }
                        OnlineRequestBuilder.this.outerManager().logApiEvent(OnlineRequestBuilder.this.apiType, 4, OnlineRequestBuilder.this.requestTag, OnlineRequestBuilder.this.apiRequest, new Message2(R.string.error_api_missing_response));
                    } else if ((throwable instanceof EOFException) && !call.isCanceled()) {
                        CrashReporter.logThrowable(throwable);
                        OnlineRequestBuilder.this.outerManager().logApiEvent(OnlineRequestBuilder.this.apiType, 4, OnlineRequestBuilder.this.requestTag, OnlineRequestBuilder.this.apiRequest);
                    } else if (throwable instanceof IOException) {
                        // TLS failures, unknown hosts and cancelled calls are not recorded.
                        if (!(throwable instanceof SSLException) && !(throwable instanceof UnknownHostException) && !call.isCanceled()) {
                            CrashReporter.recordException(throwable);
                        }
                        OnlineRequestBuilder.this.outerManager().logApiEvent(OnlineRequestBuilder.this.apiType, 4, OnlineRequestBuilder.this.requestTag, OnlineRequestBuilder.this.apiRequest);
                    } else {
                        if (!call.isCanceled()) {
                            CrashReporter.recordException(throwable);
                        }
                        OnlineRequestBuilder.this.outerManager().logApiEvent(OnlineRequestBuilder.this.apiType, 4, OnlineRequestBuilder.this.requestTag, OnlineRequestBuilder.this.apiRequest);
                    }
                }

                @Override
                public void onResponseReceived(@NonNull final Call<T> call, @NonNull final Response<T> response, final long elapsedMillis) {
                    // Same cleanup as on failure, before the response is inspected.
                    if (null != OnlineRequestBuilder.this.lifecycle) {
                        OnlineRequestBuilder.this.lifecycle.removeObserver(OnlineRequestBuilder.this);
                    }
                    OnlineRequestBuilder.this.outerManager().requestRegistry.removeCallWithTag(OnlineRequestBuilder.this.apiType, OnlineRequestBuilder.this.requestTag);
                    LogUtil.debugTag("API_ELAPSED_TIME", "ApiType: " + OnlineRequestBuilder.this.apiType + " response received");
                    boolean done = false;
                    // Every response posts its update state, even when the header is absent; the
                    // notifier keeps only the last one.
                    final AppUpdateState appState = AppUpdateState.getBy(response.headers().get("app_version_status"));
                    old_RequestManager.this.updateNotifier.postState(appState);
                    // For an unsupported version the cache is reset and no event is emitted:
                    // neither code 3 nor a failure.
                    if (AppUpdateState.UNSUPPORTED_VERSION.equals(appState)) {
                        if (OnlineRequestBuilder.this.cache != null) {
                            OnlineRequestBuilder.this.cache.onReset();
                        }
                    } else {
                        final int httpCode = response.code();
                        // A ResponseHolder counts only when hasData is true. Otherwise it falls to
                        // the status checks, so a 200 holder without data still reaches onValue
                        // there.
                        if (response.isSuccessful() && null != response.body()) {
                            final Serializable body = response.body();
                            if (body instanceof ResponseHolder) {
                                if (((ResponseHolder) body).hasData()) {
                                    done = true;
                                    if (OnlineRequestBuilder.this.cache != null) {
                                        OnlineRequestBuilder.this.cache.onValue((T) body);
                                    }
                                }
                            } else {
                                done = true;
                                if (OnlineRequestBuilder.this.cache != null) {
                                    OnlineRequestBuilder.this.cache.onValue(response.body());
                                }
                            }
                        } else if (null != response.errorBody()) {
                            try {
                                // Only an error body with a message counts as handled. "User not
                                // logged in!", matched ignoring case, forces a local logout, and
                                // any other message is shown to the user; parse errors are
                                // recorded and fall through to the status checks.
                                final ErrorBody payload = ErrorBody.get(response.errorBody().string());
                                if (payload != null && payload.hasMessage()) {
                                    done = true;
                                    String message = payload.getMessage();
                                    if ("User not logged in!".equalsIgnoreCase(message)) {
                                        UserManager.INSTANCE.dispatchForceLogoutAtLocalOnly(true);
                                    } else {
                                        InnerMessageModul.post(new StringMessage(message));
                                    }
                                    if (OnlineRequestBuilder.this.cache != null) {
                                        OnlineRequestBuilder.this.cache.onReset();
                                    }
                                }
                            } catch (Exception ex) {
                                CrashReporter.recordException(ex);
                            }
                        }
                        if (!done) {
                            String message = response.raw().message();
                            // 200, 201 and 204 count as delivered, with a possibly null body
                            // passed to onValue. Other codes post a debug message only when
                            // BuildConfig.isDisabled holds.
                            switch (httpCode) {
                                case 201:
                                case 200:
                                case 204:
                                    done = true;
                                    if (OnlineRequestBuilder.this.cache != null) {
                                        OnlineRequestBuilder.this.cache.onValue(response.body());
                                    }
                                    break;
                                default:
                                    if (BuildConfig.isDisabled()) {
                                        InnerMessageModul.post(new StringMessage("ApiType: " + OnlineRequestBuilder.this.apiType + "\nNo response but has status code: " + String.valueOf(httpCode)));
                                    }
                                    break;
                            }
                            if (!done) {
                                // A "No Content" reason phrase also counts as done, without
                                // calling the cache.
                                if ("No Content".equals(message)) {
                                    done = true;
                                } else if (BuildConfig.isDisabled()) {
                                    InnerMessageModul.post(new StringMessage("ApiType: " + OnlineRequestBuilder.this.apiType + "\nResponse message: " + String.valueOf(httpCode)));
                                }
                            }
                        }
                        if (done) {
                            // Success emits code 3 with the raw response as the last data item.
                            OnlineRequestBuilder.this.outerManager().logApiEvent(OnlineRequestBuilder.this.apiType, 3, OnlineRequestBuilder.this.requestTag, OnlineRequestBuilder.this.apiRequest, response);
                            return;
                        } else {
                            // Unhandled responses are passed to this callback's onFailure with a
                            // MissingResponseException for the endpoint.
                            this.onFailure(call, new MissingResponseException(OnlineRequestBuilder.this.apiType));
                        }
                    }
                }
            });
            // True means the call was registered and enqueued, not that it succeeded; the outcome
            // arrives later through the cache and the log events.
            return newResult(true, call);
        }

        final old_RequestManager outerManager() {
            // Gives the anonymous callback access to the enclosing manager.
            return old_RequestManager.this;
        }

    }
}
