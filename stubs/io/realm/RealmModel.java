// Stand-in for Realm Java's io.realm.RealmModel (the native library cannot load on the JVM): marks storable classes.
package io.realm;

public interface RealmModel {
}
