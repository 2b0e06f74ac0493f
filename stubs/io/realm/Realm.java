// Stand-in for Realm Java's io.realm.Realm (its native library is built for Android devices only): an instance
// of the in-memory store of its configuration, one per thread and store that each getInstance counts and close
// releases: the instance closes when the last holder closes it. Writes need a write transaction, as in Realm; objects read through
// queries are the stored (managed) objects, copyFromRealm gives detached copies.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm extends BaseRealm {

    static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> CACHED = ThreadLocal.withInitial(HashMap::new);
    private int references;
    private static final ExecutorService ASYNC_WRITES = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "RealmAsyncTransaction");
        thread.setDaemon(true);
        return thread;
    });

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(RealmConfiguration configuration) {
        super(configuration);
    }

    /**
     * Unlike Realm, whose init also sets a default configuration, init here sets none, so
     * getDefaultInstance throws until setDefaultConfiguration has been called.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = getDefaultConfiguration();
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /**
     * The thread's open instance of the configuration's store, or a new one; a store of an older schema version is
     * migrated first.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        Realm realm = CACHED.get().get(configuration.path);
        if (realm != null) {
            realm.references++;
            return realm;
        }
        realm = new Realm(configuration);
        RealmStore store = realm.store;
        synchronized (Realm.class) {
            if (store.schemaVersion > configuration.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                        + " is less than last set version " + store.schemaVersion + ".");
            }
            if (store.schemaVersion < configuration.schemaVersion) {
                if (configuration.migration == null) {
                    // Realm throws RealmMigrationNeededException in this case; this stub throws
                    // IllegalStateException instead.
                    throw new IllegalStateException("Migration is required due to schema version change, but no migration is set.");
                }
                DynamicRealm dynamicRealm = new DynamicRealm(configuration);
                dynamicRealm.beginTransaction();
                try {
                    configuration.migration.migrate(dynamicRealm, store.schemaVersion, configuration.schemaVersion);
                    store.schemaVersion = configuration.schemaVersion;
                    dynamicRealm.commitTransaction();
                } catch (RuntimeException e) {
                    dynamicRealm.cancelTransaction();
                    throw e;
                } finally {
                    dynamicRealm.close();
                }
            }
        }
        realm.references = 1;
        CACHED.get().put(configuration.path, realm);
        return realm;
    }

    @Override
    public void close() {
        if (references > 0 && --references == 0) {
            CACHED.get().remove(configuration.path, this);
            super.close();
        }
    }

    @Override
    public void beginTransaction() {
        if (!configuration.allowWritesOnUiThread && Looper.getMainLooper() != null && Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Running transactions on the UI thread has been disabled. It can be enabled by setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        super.beginTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction on a background thread with its own instance; the callbacks run on the looper of the
     * calling thread.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess, final Transaction.OnError onError) {
        checkIfValid();
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper. Async transaction callbacks can only be invoked from a thread with a Looper.");
        }
        final Handler caller = new Handler(Looper.myLooper());
        ASYNC_WRITES.execute(() -> {
            Throwable failure = null;
            try (Realm background = getInstance(configuration)) {
                background.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            }
            final Throwable error = failure;
            caller.post(() -> {
                if (error == null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onError != null) {
                    onError.onError(error);
                }
            });
        });
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        return store.create(clazz, primaryKeyValue);
    }

    /** Used by the generated proxies; the in-memory store creates a plain stored object. */
    public <E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) {
        checkIfValid();
        return store.create(clazz, primaryKeyValue);
    }

    /** The same for a class without a primary key. */
    public <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        checkIfValid();
        return store.create(clazz);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.copyIn(object, false, new IdentityHashMap<>());
    }

    public Table getTable(Class<? extends RealmModel> clazz) {
        return store.table(clazz);
    }

    public <E extends RealmModel> void createAllFromJson(Class<E> clazz, String json) {
        checkIfValid();
        if (clazz == null || json == null || json.length() == 0) {
            return;
        }
        store.createAllFromJson(clazz, json);
    }

    /** Stores the object and what it links to; a stored object of the same primary key is overwritten. */
    public void insertOrUpdate(RealmModel object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.copyIn(object, true, new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkIfValid();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (RealmModel object : objects) {
            store.copyIn(object, true, done);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        checkStored(realmObject);
        return (E) RealmStore.copyOut(realmObject, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        List<E> copies = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E object : realmObjects) {
            checkStored(object);
            copies.add((E) RealmStore.copyOut(object, done));
        }
        return copies;
    }

    private void checkStored(RealmModel object) {
        if (object == null || !store.contains(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        store.deleteAll(clazz);
    }
}
