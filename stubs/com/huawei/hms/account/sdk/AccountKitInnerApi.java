// Stand-in for HMS Account Kit's AccountKitInnerApi (com.huawei.hms.account.sdk, served by no registry here): a
// sign-in service with no account behind it; a backend sign-in tells the callback it failed.
package com.huawei.hms.account.sdk;

import com.huawei.hms.account.sdk.callback.CloudAccountInnerCallback;
import com.huawei.hms.account.sdk.entity.SignInBackendReq;
import com.huawei.hms.account.sdk.entity.SignInResult;

public class AccountKitInnerApi {

    public void signInBackend(SignInBackendReq request, CloudAccountInnerCallback<SignInResult> callback) {
        callback.onError(new SignInResult());
    }
}
