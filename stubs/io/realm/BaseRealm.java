// Stand-in for Realm Java's io.realm.BaseRealm: one open instance of a store, valid until it is closed.
package io.realm;

import java.io.Closeable;

public abstract class BaseRealm implements Closeable {

    final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.open(configuration.path, configuration.schemaVersion);
    }

    public String getPath() {
        return configuration.path;
    }

    public boolean isInTransaction() {
        return store.isInTransaction();
    }

    public void beginTransaction() {
        checkIfValid();
        store.begin();
    }

    public void commitTransaction() {
        checkIfValid();
        store.commit();
    }

    public void cancelTransaction() {
        checkIfValid();
        store.cancel();
    }

    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
