// Stand-in for the OpenDevice OAID loader (com.huawei.opendevice.open, served by no registry here): this device has no
// OAID service, so it reports the all-zero OAID with ad tracking limited, as a device with tracking turned off does.
package com.huawei.opendevice.open;

import android.content.Context;
import android.util.Pair;

public final class OaidLoader {

    private static final String NO_OAID = "00000000-0000-0000-0000-000000000000";

    private OaidLoader() {
    }

    /** The OAID and whether ad tracking is limited. */
    public static Pair<String, Boolean> load(Context context) throws OaidException {
        if (context == null) throw new OaidException("No context");
        // Always the same fixed pair, whereas the public loader asks the device's OAID service.
        return Pair.create(NO_OAID, true);
    }
}
