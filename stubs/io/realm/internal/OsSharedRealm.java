// Stand-in for Realm Java's io.realm.internal.OsSharedRealm: the shared state of one store as seen by a Realm
// instance; here only the version of its data, which each committed write transaction moves on.
package io.realm.internal;

import java.util.function.LongSupplier;

public final class OsSharedRealm {

    private final LongSupplier version;

    public OsSharedRealm(LongSupplier version) {
        this.version = version;
    }

    /** Equal for two instances that see the same committed state of the store. */
    public Long getVersionID() {
        return version.getAsLong();
    }
}
