// Stand-in for Realm Java's io.realm.internal.OsSharedRealm: the shared state of one store, seen alike by its
// Realm instances: its tables by name and the version of its data, which each committed write transaction moves on.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.function.LongSupplier;

public final class OsSharedRealm {

    private final LongSupplier version;
    private final Map<String, Table> tables = new HashMap<>();

    public OsSharedRealm(LongSupplier version) {
        this.version = version;
    }

    /** Equal for two instances that see the same committed state of the store. */
    public Long getVersionID() {
        return version.getAsLong();
    }

    public synchronized boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public synchronized Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            throw new IllegalArgumentException("The class '" + name + "' doesn't exist in this Realm.");
        }
        return table;
    }

    public synchronized Table createTable(String name) {
        if (tables.containsKey(name)) {
            throw new IllegalArgumentException("The class '" + name + "' already exists in this Realm.");
        }
        Table table = new Table(name);
        tables.put(name, table);
        return table;
    }
}
