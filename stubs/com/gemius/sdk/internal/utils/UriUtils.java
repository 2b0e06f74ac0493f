// Stand-in for the Gemius SDK's UriUtils (com.gemius.sdk.internal.utils, vendor repository only): the https check of
// configured addresses.
package com.gemius.sdk.internal.utils;

import android.net.Uri;

public final class UriUtils {

    private UriUtils() {
    }

    public static void requireHttpsScheme(Uri uri) throws IllegalArgumentException {
        if (!"https".equalsIgnoreCase(uri.getScheme())) {
            throw new IllegalArgumentException("Not an https address: " + uri);
        }
    }
}
