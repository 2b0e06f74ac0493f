// Stand-in for the Gemius SDK's GsonSerializingSetStorage (com.gemius.sdk.internal.storage, vendor repository only):
// stores a set of objects as a set of JSON texts.
package com.gemius.sdk.internal.storage;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

public class GsonSerializingSetStorage<T> implements Storage<Set<T>> {
    private final Gson gson;
    private final Class<T> type;
    private final Storage<Set<String>> storage;

    public GsonSerializingSetStorage(Gson gson, Class<T> type, Storage<Set<String>> storage) {
        this.gson = gson;
        this.type = type;
        this.storage = storage;
    }

    @Override
    public Set<T> read() {
        Set<String> stored = storage.read();
        if (stored == null) return null;
        Set<T> values = new HashSet<>();
        for (String json : stored) values.add(gson.fromJson(json, type));
        return values;
    }

    @Override
    public void write(Set<T> values) {
        Set<String> stored = new HashSet<>();
        if (values != null) for (T value : values) stored.add(gson.toJson(value));
        storage.write(stored);
    }
}
