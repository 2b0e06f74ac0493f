package app.api.callback;

import app.api.types.ApiEndpoint;

/**
 * The error step of every API callback: the endpoint, the state code (1 started, 2 in progress,
 * 3 done, 4 failed, 5 no connection) and its extra values. Declared in Java so that the many
 * listeners may take the values as an array or as varargs, nullable or not.
 */
public interface ApiErrorCallback {

    void onError2(ApiEndpoint endpoint, int code, Object... data);
}
