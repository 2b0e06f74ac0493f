// Stand-in for HMS Account Kit's SignInBackendReq (com.huawei.hms.account.sdk.entity, served by no registry here): a
// backend sign-in request: app id, package name and options.
package com.huawei.hms.account.sdk.entity;

public class SignInBackendReq {
    private final String appId;
    private final String packageName;
    private final SignInOptions options;

    public SignInBackendReq(String appId, String packageName, SignInOptions options) {
        this.appId = appId;
        this.packageName = packageName;
        this.options = options;
    }
}
