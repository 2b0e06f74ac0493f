// Stand-in for the Gemius SDK's ErrorReporter (com.gemius.sdk.internal.errorreport, vendor repository only): logs
// non-fatal errors through SDKLog; reports nothing anywhere.
package com.gemius.sdk.internal.errorreport;

import com.gemius.sdk.internal.log.SDKLog;

public class ErrorReporter {
    public void reportNonFatalError(Throwable error) {
        SDKLog.e("ErrorReporter", "Non-fatal error", error);
    }
}
