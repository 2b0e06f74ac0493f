// Stand-in for HMS Account Kit's CloudAccountInnerCallback (com.huawei.hms.account.sdk.callback, served by no
// registry here): sign-in outcomes, each ignored unless overridden.
package com.huawei.hms.account.sdk.callback;

public abstract class CloudAccountInnerCallback<T> {
    public void onSuccess(T result) {
    }

    public void onError(T result) {
    }
}
