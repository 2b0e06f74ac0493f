// Stand-in for Realm Java's io.realm.internal.OsSharedRealm: reports which committed version a Realm reads.
package io.realm.internal;

import java.util.function.LongSupplier;

public final class OsSharedRealm {

    private final LongSupplier version;

    public OsSharedRealm(LongSupplier version) {
        this.version = version;
    }

    public VersionID getVersionID() {
        return new VersionID(version.getAsLong());
    }

    public static final class VersionID {
        private final long version;

        VersionID(long version) {
            this.version = version;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof VersionID && ((VersionID) other).version == version;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(version);
        }
    }
}
