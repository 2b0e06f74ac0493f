// Stand-in for HMS Account Kit's SignInResult (com.huawei.hms.account.sdk.entity, served by no registry here): the
// outcome of a sign-in; the stand-in signs nobody in, so it carries nothing.
package com.huawei.hms.account.sdk.entity;

public class SignInResult {
}
