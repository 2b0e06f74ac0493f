// Stand-in for the Gemius SDK's Dependencies (com.gemius.sdk.internal, vendor repository only): the shared pieces
// the app's event managers are built from. Its HTTP client keeps requests in memory and sends nothing.
package com.gemius.sdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.gemius.sdk.internal.communication.HTTPClient;
import com.gemius.sdk.internal.errorreport.ErrorReporter;
import com.gemius.sdk.internal.utils.resolver.Resolver;
import com.google.gson.Gson;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Dependencies {

    private static Dependencies instance;

    private final Context context;
    private final Gson gson = new Gson();
    private final HTTPClient httpClient = new HTTPClient();
    private final ErrorReporter errorReporter = new ErrorReporter();
    private final ThreadFactory threadFactory = Executors.defaultThreadFactory();
    private final ExecutorService commonExecutor = Executors.newSingleThreadExecutor(threadFactory);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String appSetId = UUID.randomUUID().toString();

    private Dependencies(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Dependencies init(Context context) {
        if (instance == null) instance = new Dependencies(context);
        return instance;
    }

    public Gson getGson() {
        return gson;
    }

    public HTTPClient getHttpClient() {
        return httpClient;
    }

    public ErrorReporter getErrorReporter() {
        return errorReporter;
    }

    public ThreadFactory getThreadFactory() {
        return threadFactory;
    }

    public Executor getCommonExecutor() {
        return commonExecutor;
    }

    public Executor getMainThreadExecutor() {
        return mainHandler::post;
    }

    public Resolver<String> getSystemUserAgentResolver() {
        return () -> System.getProperty("http.agent");
    }

    public Resolver<String> getDeviceIdResolver() {
        return () -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** One random id per process. */
    public Resolver<String> getAppSetIdResolver() {
        return () -> appSetId;
    }
}
