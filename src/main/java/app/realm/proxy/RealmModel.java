package app.realm.proxy;

/**
 * Marker for model classes that can be stored in a Realm.
 */
public interface RealmModel {}
