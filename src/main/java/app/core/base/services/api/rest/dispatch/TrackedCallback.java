/*
 * Retrofit Callback base class that keeps the endpoint and tag of one request. It turns both
 * outcomes into abstract calls that also receive the elapsed milliseconds.
 */
package app.core.base.services.api.rest.dispatch;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.types.ApiEndpoint;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of one registered request (endpoint and tag) that also tells how long the
 * request took, counted from the creation of the callback.
 */
public abstract class TrackedCallback<T> implements Callback<T> {

    public final ApiEndpoint apiType;
    public final String requestTag;
    /**
     * Timing starts when the callback is built, not when the call is enqueued. elapsedRealtime is
     * monotonic and unaffected by wall-clock changes.
     */
    public final long startedAt = SystemClock.elapsedRealtime();

    public TrackedCallback(@NonNull final ApiEndpoint apiType, @Nullable final String requestTag) {
        this.apiType = apiType;
        this.requestTag = requestTag;
    }

    public abstract void onResponseReceived(@NonNull Call<T> call, @NonNull Response<T> response, long elapsedMillis);

    public abstract void onRequestFailed(@Nullable Call<T> call, @Nullable Throwable throwable, long elapsedMillis);

    @Override
    public final void onResponse(@NonNull final Call<T> call, @NonNull final Response<T> response) {
        // onResponse is final, so a subclass can only receive results through the timed methods.
        onResponseReceived(call, response, elapsedMillis());
    }

    @Override
    public final void onFailure(@NonNull final Call<T> call, @NonNull final Throwable throwable) {
        // Retrofit passes both arguments non-null here, although onRequestFailed allows nulls.
        onRequestFailed(call, throwable, elapsedMillis());
    }

    private long elapsedMillis() {
        return SystemClock.elapsedRealtime() - startedAt;
    }
}
