// Stand-in for Realm Java's io.realm.BaseRealm: one open instance of a store, valid until it is closed.
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Row;

import java.io.Closeable;
import java.util.List;

public abstract class BaseRealm implements Closeable {

    /** Filled while a generated proxy is constructed, read by its realm$injectObjectContext. */
    public static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    final RealmConfiguration configuration;
    final RealmStore store;
    public final long threadId = Thread.currentThread().getId();
    public final OsSharedRealm sharedRealm;
    private boolean closed;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.open(configuration.path, configuration.schemaVersion);
        this.sharedRealm = store.sharedRealm;
    }

    public long getVersion() {
        return store.schemaVersion;
    }

    /** The in-memory store has no frozen (read-only snapshot) instances. */
    public boolean isFrozen() {
        return false;
    }

    public RealmSchema getSchema() {
        return store.schema;
    }

    /**
     * The stored object at the object key of the class's table, as its generated proxy: the class that
     * encloses the proxy's column info, made over the row through the object context.
     */
    public <E extends RealmModel> E get(Class<E> clazz, long objectKey, boolean acceptDefaultValue, List<String> excludeFields) {
        checkIfValid();
        ColumnInfo columnInfo = getSchema().getColumnInfo(clazz);
        RealmObjectContext context = objectContext.get();
        context.set(this, store.table(clazz).getUncheckedRow(objectKey), columnInfo, acceptDefaultValue, excludeFields);
        try {
            return clazz.cast(columnInfo.getClass().getEnclosingClass().getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RealmException("No proxy of " + clazz.getSimpleName() + " can be made: " + e);
        } finally {
            context.clear();
        }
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

    /**
     * Only the closed flag is checked here; Realm Java also throws when the instance is used from
     * a thread other than the one that opened it.
     */
    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludeFields;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludeFields = excludeFields;
        }

        public BaseRealm getRealm() {
            return realm;
        }

        public Row getRow() {
            return row;
        }

        public ColumnInfo getColumnInfo() {
            return columnInfo;
        }

        public boolean getAcceptDefaultValue() {
            return acceptDefaultValue;
        }

        public List<String> getExcludeFields() {
            return excludeFields;
        }

        public void clear() {
            set(null, null, null, false, null);
        }
    }
}
