// Stand-in for HMS Core's ConnectionResult (com.huawei.hms.api, served by no registry here): availability codes.
package com.huawei.hms.api;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;

    private ConnectionResult() {
    }
}
