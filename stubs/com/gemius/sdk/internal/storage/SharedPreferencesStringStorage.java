// Stand-in for the Gemius SDK's SharedPreferencesStringStorage (com.gemius.sdk.internal.storage, vendor repository
// only): one string under one key of a preferences file.
package com.gemius.sdk.internal.storage;

import android.content.SharedPreferences;

public class SharedPreferencesStringStorage implements Storage<String> {
    private final SharedPreferences preferences;
    private final String key;

    public SharedPreferencesStringStorage(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    @Override
    public String read() {
        return preferences.getString(key, null);
    }

    @Override
    public void write(String value) {
        preferences.edit().putString(key, value).apply();
    }
}
