package app.realm.proxy;

/**
 * The callback gets the changed object together with details of what changed.
 */
public interface ObjectChangeListener<T extends RealmModel> {
    void onChange(T realmModel, RealmModelMarker changeSet);
}
