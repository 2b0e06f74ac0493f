// Stand-in for the PPS kit's OAID accessor interface (com.huawei.openalliance.ad.ppskit.utils, served by no registry
// here; readable name for the obfuscated ax).
package com.huawei.openalliance.ad.ppskit.utils;

import android.content.Context;
import android.util.Pair;

public interface OaidAccessor {
    /** The OAID and whether ad tracking is limited, or null when it cannot be read. */
    Pair<String, Boolean> getOaidAndTrackLimit(Context context);
}
