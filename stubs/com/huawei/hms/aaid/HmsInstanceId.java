// Stand-in for HMS Push's HmsInstanceId (com.huawei.hms.aaid, served by no registry here): hands out one token per
// install, made on first use and kept in the app's shared preferences, as the push service does for a device.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class HmsInstanceId {
    private final SharedPreferences preferences;

    private HmsInstanceId(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("hms_instance_id", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * appId and scope are ignored and nothing is thrown, unlike HMS Push, whose getToken declares
     * ApiException.
     */
    public synchronized String getToken(String appId, String scope) {
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }
}
