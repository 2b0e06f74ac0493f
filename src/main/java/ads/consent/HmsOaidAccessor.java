package ads.consent;

import android.content.Context;
import android.util.Pair;

import com.huawei.openalliance.ad.ppskit.jj;
import com.huawei.openalliance.ad.ppskit.utils.ax;

/**
 * Returns the OAID with its track-limit flag.
 */
public class HmsOaidAccessor implements ax {
    @Override
    public Pair<String, Boolean> a(Context context) {
        // Stays null when loading fails, so callers must handle a null pair.
        Pair<String, Boolean> oaidAndTrackLimit = null;
        try {
            oaidAndTrackLimit = OaidLoader.a(context);
        } catch (com.huawei.opendevice.open.i_2 e) {
            jj.c("HmsOaidAccessor", "getOaidAndTrackLimit " + e.getClass().getSimpleName());
        }

        return oaidAndTrackLimit;
    }
}
