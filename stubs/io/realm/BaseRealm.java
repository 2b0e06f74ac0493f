// Stand-in for Realm Java's io.realm.BaseRealm: one open instance of a store, valid until it is closed.
package io.realm;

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
     * The object of a row of the class's table, as a generated proxy reads a link: a proxy made the way the
     * generated module makes one, of the proxy class that the class's column info is nested in.
     */
    public <E extends RealmModel> E get(Class<E> clazz, long rowKey, boolean acceptDefaultValue, List<String> excludeFields) {
        checkIfValid();
        ColumnInfo columnInfo = getSchema().getColumnInfo(clazz);
        Row row = store.table(clazz).getUncheckedRow(rowKey);
        RealmObjectContext context = objectContext.get();
        context.set(this, row, columnInfo, acceptDefaultValue, excludeFields);
        try {
            return clazz.cast(RealmStore.newInstance(columnInfo.getClass().getEnclosingClass()));
        } finally {
            context.clear();
        }
    }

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
