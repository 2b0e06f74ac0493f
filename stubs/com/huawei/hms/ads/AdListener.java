// Stand-in for HMS Ads' AdListener (com.huawei.hms.ads, served by no registry here): ad events, each ignored unless
// overridden.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdLeave() {
    }
}
