// Stand-in for the audience SDK's hit helpers that the SDK copy in app/analytics/events calls (no registry serves
// them): the preferences file of the event queues, query parameters of a hit and the user-agent suffix.
package app.analytics.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.Map;

public final class HitUtils {

    private HitUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("audience_events", Context.MODE_PRIVATE);
    }

    public static void appendQueryParameters(Uri.Builder builder, Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
    }

    /** " package/version" of the app, or " package" when its version cannot be read. */
    public static String getUserAgentSuffix(Context context) {
        String packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return " " + packageName + "/" + info.versionName;
        } catch (Exception e) {
            return " " + packageName;
        }
    }
}
