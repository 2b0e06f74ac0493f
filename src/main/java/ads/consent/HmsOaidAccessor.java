/*
 * Adapts the OAID loader to the OaidAccessor interface, returning the identifier paired with its
 * tracking-limit flag.
 */
package ads.consent;

import android.content.Context;
import android.util.Pair;

import com.huawei.opendevice.open.OaidException;
import com.huawei.opendevice.open.OaidLoader;
import com.huawei.openalliance.ad.ppskit.PpsLog;
import com.huawei.openalliance.ad.ppskit.utils.OaidAccessor;

public class HmsOaidAccessor implements OaidAccessor {
    @Override
    public Pair<String, Boolean> getOaidAndTrackLimit(Context context) {
        Pair<String, Boolean> oaidAndTrackLimit = null;
        try {
            oaidAndTrackLimit = OaidLoader.load(context);
        } catch (OaidException e) {
            // On OaidException only the exception's class name is logged, and null is returned, so
            // callers must handle a null pair.
            PpsLog.w("HmsOaidAccessor", "getOaidAndTrackLimit " + e.getClass().getSimpleName());
        }

        return oaidAndTrackLimit;
    }
}
