/*
 * Callback type that receives a model object together with its ObjectChangeSet.
 */
package app.realm.proxy;

import io.realm.ObjectChangeSet;
import io.realm.RealmModel;

public interface ObjectChangeListener<T extends RealmModel> {
    void onChange(T realmModel, ObjectChangeSet changeSet);
}
