// Stand-in for Realm Java's io.realm.RealmConfiguration: names the store (a file name under the app's files
// directory), its schema version and the migration that brings an older store up to it.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final String path;
    final long schemaVersion;
    final RealmMigration migration;
    final boolean allowWritesOnUiThread;

    private RealmConfiguration(Builder builder) {
        this.path = new File(builder.directory, builder.name).getAbsolutePath();
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
        this.allowWritesOnUiThread = builder.allowWritesOnUiThread;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {

        private final File directory;
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private boolean allowWritesOnUiThread;

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.applicationContext.getFilesDir();
        }

        public Builder name(String filename) {
            // No check here; Realm throws IllegalArgumentException for a null or empty file name.
            this.name = filename;
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allow) {
            this.allowWritesOnUiThread = allow;
            return this;
        }

        public Builder allowQueriesOnUiThread(boolean allow) {
            // The flag is ignored here; in Realm, false makes queries run on the UI thread throw.
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
