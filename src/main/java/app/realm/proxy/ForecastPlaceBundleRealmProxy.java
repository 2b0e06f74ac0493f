// The generated Realm proxy of ForecastPlaceBundle that the tree lacked (ForecastBundleProxy calls it
// PlaceBundleProxy), written from its callers; it keeps only the members they use.
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;

import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastPlaceBundle;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

/**
 * Realm proxy for ForecastPlaceBundle, backed by a row in the forecast_sub_extra_place_info table.
 * Every accessor reads or writes that row, not Java fields.
 */
public class ForecastPlaceBundleRealmProxy extends ForecastPlaceBundle
    implements RealmObjectProxy, ForecastPlaceBundleRealmProxyInterface {

    /**
     * Column keys for the 1 persisted field, resolved once per schema.
     */
    public static final class ForecastPlaceBundleColumnInfo extends ColumnInfo {
        /**
         * Column key of name, as returned by addColumnDetails. Every getter and setter indexes the
         * row with it, so it must match the schema in use.
         */
        public long nameIndex;

        public ForecastPlaceBundleColumnInfo(OsSchemaInfo schemaInfo) {
            // The argument sizes the column map for the single column this class registers.
            super(1);
            // The lookup uses the table name, not the Java class name, so it must match the name
            // the schema registers for ForecastPlaceBundle.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("forecast_sub_extra_place_info");
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
        }

        @Override
        public final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ForecastPlaceBundleColumnInfo src = (ForecastPlaceBundleColumnInfo) rawSrc;
            final ForecastPlaceBundleColumnInfo dst = (ForecastPlaceBundleColumnInfo) rawDst;
            dst.nameIndex = src.nameIndex;
        }
    }

    /**
     * Assigned only in realm$injectObjectContext, from the thread's object context. The accessors
     * use it to find the name column.
     */
    private ForecastPlaceBundleColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. It carries the owning Realm, the backing row and
     * the flags that realmSet$name checks during construction.
     */
    private ProxyState<ForecastPlaceBundle> proxyState;

    /**
     * newProxyInstance fills the thread's object context before calling this constructor and
     * clears it afterwards. setConstructionFinished ends the phase in which realmSet$name follows
     * the accept-default-value flag.
     */
    public ForecastPlaceBundleRealmProxy() {
        // realm$injectObjectContext must already have run, or proxyState is still null here.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return makes repeated calls harmless and keeps the first Realm and row.
        if (proxyState != null) {
            return;
        }
        // The thread-local context is filled only between objectContext.set and clear in
        // newProxyInstance. Injection must happen inside that window to bind this proxy to the
        // intended row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (ForecastPlaceBundleColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<ForecastPlaceBundle>(this);

        // All four values come from the same context, so the proxy is tied to the Realm, row,
        // default-value flag and excluded fields chosen for this construction.
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String realmGet$name() {
        // Before the row is read, checkIfValid throws if the Realm is closed or is used from a
        // thread it does not belong to.
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        // While the constructor runs, the model's own initialisers are written only when the context
        // accepts default values; otherwise the row keeps its current data.
        if (proxyState.isUnderConstruction()) {
            // newProxyInstance passes false, so a managed copy built by copy keeps the name the
            // builder wrote. createFromJson asks createObjectInternal for true, so defaults are
            // written there.
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                // This write goes through the table and passes true as the final argument, which
                // marks it as a default value. The row writes used after construction do not do
                // this.
                row.getTable().setNull(columnInfo.nameIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameIndex, row.getObjectKey(), value, true);
            return;
        }
        // Outside construction, every write first checks that the Realm is still usable.
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.nameIndex, value);
    }

    /**
     * Writes the object as a new row and returns its object key, without building a managed proxy.
     */
    public static long insert(Realm realm, ForecastPlaceBundle object, Map<RealmModel,Long> cache) {
        // An object already managed by this Realm keeps its existing row
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Only a live proxy whose Realm has the same file path counts as already stored. A
            // proxy from another file, or a frozen one, falls through and gets a new row.
            if (proxy.realmGet$proxyState().getRealm() != null && proxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow().getObjectKey();
            }
        }
        // The table and column keys are looked up on each call. tableNativePtr lets the name be
        // written with the static native setter, without going through a Row.
        Table table = realm.getTable(ForecastPlaceBundle.class);
        long tableNativePtr = table.getNativePtr();
        ForecastPlaceBundleColumnInfo columnInfo = (ForecastPlaceBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastPlaceBundle.class);
        // createRow adds an empty row. The returned value is the object key, which is stored in
        // the cache and returned.
        long rowIndex = OsObject.createRow(table);
        // The source object is mapped to its new key before its fields are written.
        cache.put(object, rowIndex);
        String realmGet$name = ((ForecastPlaceBundleRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            // The final false marks this as a normal write, not a default value. A null name takes
            // the nativeSetNull branch, so the column ends up null.
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * ForecastPlaceBundle has no primary key, so there is no row to update: every call writes a new
     * row, as insert does.
     */
    public static long insertOrUpdate(Realm realm, ForecastPlaceBundle object, Map<RealmModel,Long> cache) {
        return insert(realm, object, cache);
    }

    /**
     * createObjectInternal is called with true and no excluded fields, so the new row takes the
     * model's default values before the JSON keys are applied.
     */
    public static ForecastPlaceBundle createFromJson(Realm realm, JSONObject json, boolean update) throws JSONException {
        // JSON keys that are missing leave the column at its default. An explicit JSON null stores
        // null.
        final ForecastPlaceBundle obj = realm.createObjectInternal(ForecastPlaceBundle.class, true, Collections.<String>emptyList());
        final ForecastPlaceBundleRealmProxyInterface objProxy = (ForecastPlaceBundleRealmProxyInterface) obj;
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name(json.getString("name"));
            }
        }
        return obj;
    }

    /**
     * Returns an object managed by the target Realm. An argument that already is one is reused;
     * otherwise copy builds a new managed object.
     */
    public static ForecastPlaceBundle copyOrUpdate(Realm realm, ForecastPlaceBundleColumnInfo columnInfo, ForecastPlaceBundle object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm();
                // The thread check runs before the path comparison, so a proxy from the same file
                // but another thread still throws.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                // An object already in this Realm file is returned as is, with no new row.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The cache maps source objects to the managed copies made earlier in the same copy run.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        // Returning the cached copy keeps one source object from producing two rows in the same
        // copy run.
        if (cachedRealmObject != null) {
            return (ForecastPlaceBundle) cachedRealmObject;
        }
        // Without a primary key there is no stored row to update, so update makes no difference.
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Wraps an existing row in a managed proxy.
     */
    public static ForecastPlaceBundleRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Passing false turns acceptDefaultValue off, so setter calls made while the constructor
        // runs leave the row untouched. The column info comes from this realm's schema.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ForecastPlaceBundle.class), false, Collections.<String>emptyList());
        ForecastPlaceBundleRealmProxy obj = new ForecastPlaceBundleRealmProxy();
        // Clearing the context after construction keeps the next proxy built on this thread from
        // picking up this row.
        objectContext.clear();
        return obj;
    }

    public static ForecastPlaceBundle copy(Realm realm, ForecastPlaceBundleColumnInfo columnInfo, ForecastPlaceBundle newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache is checked again here because copy is public and can be called without going
        // through copyOrUpdate's lookup.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ForecastPlaceBundle) cachedRealmObject;
        }
        ForecastPlaceBundleRealmProxyInterface source = (ForecastPlaceBundleRealmProxyInterface) newObject;
        Table table = realm.getTable(ForecastPlaceBundle.class);
        // The caller's flags go to the builder, which applies them when createNewObject writes the
        // row.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.nameIndex, source.realmGet$name());
        // All field values are collected in the builder first, and the row is created in one step.
        ForecastPlaceBundleRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Recording the copy lets later references to the same source in this run resolve to this
        // managed object.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Builds an unmanaged ForecastPlaceBundle holding the row's current values. The cache is
     * shared across one detach run, so repeated references map to a single copy.
     */
    public static ForecastPlaceBundle createDetachedCopy(ForecastPlaceBundle realmObject, int currentDepth, int maxDepth, Map<RealmModel,RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past maxDepth the result is null, not a partial object.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ForecastPlaceBundle unmanagedObject;
        // On the first visit, the empty copy is cached with its depth before its field is filled.
        if (cachedObject == null) {
            unmanagedObject = new ForecastPlaceBundle();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already cached: reuse the copy and record the smaller depth
            if (currentDepth >= cachedObject.minDepth) {
                return (ForecastPlaceBundle) cachedObject.object;
            }
            unmanagedObject = (ForecastPlaceBundle) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ForecastPlaceBundleRealmProxyInterface unmanagedCopy = (ForecastPlaceBundleRealmProxyInterface) unmanagedObject;
        ForecastPlaceBundleRealmProxyInterface realmSource = (ForecastPlaceBundleRealmProxyInterface) realmObject;
        // name is read from the managed source through realmGet$name, which checks that the Realm
        // is still valid, so detaching fails once that Realm is closed.
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        return unmanagedObject;
    }
}
