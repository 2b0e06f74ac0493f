// Stand-in for HMS Ads' BannerView (com.huawei.hms.ads.banner, served by no registry here): an empty banner; every
// load gets no ad and tells the listener so (AdParam.ErrorCode.NO_AD) on the next main-thread turn.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {

    private String adId;
    private BannerAdSize bannerAdSize;
    private AdListener adListener;

    public BannerView(Context context) {
        super(context);
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public BannerAdSize getBannerAdSize() {
        return bannerAdSize;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
        this.bannerAdSize = bannerAdSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdFailed(AdParam.ErrorCode.NO_AD);
        });
    }
}
