// Stand-in for HMS Account Kit's AccountKitInnerApiHelper (com.huawei.hms.account.sdk.internal, served by no
// registry here).
package com.huawei.hms.account.sdk.internal;

import android.content.Context;

import com.huawei.hms.account.sdk.AccountKitInnerApi;

public final class AccountKitInnerApiHelper {
    private AccountKitInnerApiHelper() {
    }

    public static AccountKitInnerApi getApi(Context context, String caller) {
        return new AccountKitInnerApi();
    }
}
