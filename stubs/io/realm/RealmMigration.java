// Stand-in for Realm Java's io.realm.RealmMigration: moves a store's schema from an older version.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
