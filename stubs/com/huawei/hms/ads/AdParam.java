// Stand-in for HMS Ads' AdParam (com.huawei.hms.ads, served by no registry here): an ad request with no targeting,
// and the error code of a request that gets no ad.
package com.huawei.hms.ads;

public class AdParam {

    public static final class ErrorCode {
        public static final int NO_AD = 3;

        private ErrorCode() {
        }
    }

    private AdParam() {
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
