// Stand-in for HMS Core's CoreApiClient (com.huawei.hms.core.common, served by no registry here): the client of the
// HMS Core app, which is not on this device, so it has no context, app id or package.
package com.huawei.hms.core.common;

import android.content.Context;

public final class CoreApiClient {

    private static final CoreApiClient INSTANCE = new CoreApiClient();

    public static CoreApiClient getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return null;
    }

    public String getAppID() {
        return null;
    }

    public String getPackageName() {
        return null;
    }
}
