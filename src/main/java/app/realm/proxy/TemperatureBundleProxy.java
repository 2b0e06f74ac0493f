// The generated Realm proxy of TemperatureBundle, which the tree lacked; written with the members that
// ForecastDailyBundleProxy calls, in the form of its sibling proxies.
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;

import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TemperatureBundle;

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
 * Realm proxy for TemperatureBundle, backed by a row in the forecast_sub_daily_temperature_info
 * table that a daily forecast links to. Both accessors read or write that row.
 */
public class TemperatureBundleProxy extends TemperatureBundle
    implements RealmObjectProxy, TemperatureBundleProxyInterface {

    /**
     * Holds the keys of the min and max columns, resolved by name from the schema when the object
     * is constructed.
     */
    public static final class TemperatureBundleColumnInfo extends ColumnInfo {

        public long minIndex;
        public long maxIndex;

        /**
         * super(2) reserves room for the two columns registered below, and each addColumnDetails
         * call looks up its column by name in forecast_sub_daily_temperature_info and returns that
         * column's key.
         */
        public TemperatureBundleColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("forecast_sub_daily_temperature_info");
            this.minIndex = addColumnDetails("min", "min", objectSchemaInfo);
            this.maxIndex = addColumnDetails("max", "max", objectSchemaInfo);
        }

        @Override
        public final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be TemperatureBundleColumnInfo or these casts throw
            // ClassCastException; only the two keys are copied from src into dst.
            final TemperatureBundleColumnInfo src = (TemperatureBundleColumnInfo) rawSrc;
            final TemperatureBundleColumnInfo dst = (TemperatureBundleColumnInfo) rawDst;
            dst.minIndex = src.minIndex;
            dst.maxIndex = src.maxIndex;
        }
    }

    /**
     * Assigned together with proxyState in realm$injectObjectContext and read by every accessor to
     * find its column.
     */
    private TemperatureBundleColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; it then holds the Realm, the backing row and the
     * under-construction flag that setDouble checks.
     */
    private ProxyState<TemperatureBundle> proxyState;

    public TemperatureBundleProxy() {
        // proxyState is assigned only in realm$injectObjectContext, so that method must already
        // have run from a filled thread-local context, or this line throws NullPointerException;
        // after it, setters write normally rather than as defaults.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns here, so the state bound during construction is never replaced by
        // whatever the context holds later.
        if (proxyState != null) {
            return;
        }
        // Reads the values copyOrUpdate placed in the thread-local context with objectContext.set
        // just before constructing the proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (TemperatureBundleColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<TemperatureBundle>(this);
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
    public Double realmGet$min() {
        // checkIfValid runs first so a closed Realm, or use from the wrong thread, fails before
        // the row is read.
        proxyState.getRealm().checkIfValid();
        // getDouble yields a primitive, so this check is what lets a null column come back as null
        // rather than 0.0.
        if (proxyState.getRow().isNull(columnInfo.minIndex)) {
            return null;
        }
        return proxyState.getRow().getDouble(columnInfo.minIndex);
    }

    @Override
    public void realmSet$min(Double value) {
        // Shares setDouble with realmSet$max; only the column key differs.
        setDouble(columnInfo.minIndex, value);
    }

    @Override
    public Double realmGet$max() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNull(columnInfo.maxIndex)) {
            return null;
        }
        return proxyState.getRow().getDouble(columnInfo.maxIndex);
    }

    @Override
    public void realmSet$max(Double value) {
        setDouble(columnInfo.maxIndex, value);
    }

    /**
     * While the object is built, a value is written as a default only when the context accepts
     * defaults; afterwards the Realm is checked first, and null clears the column.
     */
    private void setDouble(long columnIndex, Double value) {
        // True between realm$injectObjectContext and the end of the constructor.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                // The final true marks the write as a default value for the new row.
                row.getTable().setNull(columnIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        // After construction the write goes through the row, and only once the Realm has passed
        // checkIfValid.
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnIndex);
        } else {
            proxyState.getRow().setDouble(columnIndex, value);
        }
    }

    /**
     * Example: the JSON {"min": -3.5} sets min to -3.5 and leaves max untouched.
     */
    public static TemperatureBundle createFromJson(Realm realm, JSONObject json, boolean update) throws JSONException {
        // A missing key leaves the column as it is; an explicit JSON null stores null.
        final TemperatureBundle obj = realm.createObjectInternal(TemperatureBundle.class, true, Collections.<String>emptyList());
        // has() is tested before isNull() because isNull() is also true for a key that is absent.
        if (json.has("min")) {
            obj.realmSet$min(json.isNull("min") ? null : json.getDouble("min"));
        }
        if (json.has("max")) {
            obj.realmSet$max(json.isNull("max") ? null : json.getDouble("max"));
        }
        return obj;
    }

    /**
     * Writes the object as a new row and returns its object key; an object already managed by a
     * Realm of this file keeps its row.
     */
    public static long insert(Realm realm, TemperatureBundle object, Map<RealmModel, Long> cache) {
        // Frozen objects skip this check, so even a frozen object of the same file is written as a
        // new row.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Matching is by file path, so a proxy from any Realm instance on the same file
            // returns its existing key.
            if (proxy.realmGet$proxyState().getRealm() != null && proxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow().getObjectKey();
            }
        }
        Table table = realm.getTable(TemperatureBundle.class);
        long tableNativePtr = table.getNativePtr();
        // Column keys come from this Realm's schema, because the source may be unmanaged or belong
        // to another file.
        TemperatureBundleColumnInfo columnInfo = (TemperatureBundleColumnInfo) realm.getSchema().getColumnInfo(TemperatureBundle.class);
        long rowIndex = OsObject.createRow(table);
        // The source is mapped to its new key before any column is filled.
        cache.put(object, rowIndex);
        Double realmGet$min = object.realmGet$min();
        // Both columns are always written, null included, and the false argument marks these as
        // ordinary rather than default writes.
        if (realmGet$min != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.minIndex, rowIndex, realmGet$min, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.minIndex, rowIndex, false);
        }
        Double realmGet$max = object.realmGet$max();
        if (realmGet$max != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.maxIndex, rowIndex, realmGet$max, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * A managed copy of the object in this Realm: an object of this Realm's file is returned as it
     * is, one from another thread's Realm is refused, and a source copied earlier in the same run
     * gives the same copy.
     */
    public static TemperatureBundle copyOrUpdate(Realm realm, TemperatureBundleColumnInfo columnInfo, TemperatureBundle object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip this block and go on to the cache lookup and a fresh copy.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The cache maps source objects to their managed copies; a hit returns the earlier copy
        // without writing a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TemperatureBundle) cachedRealmObject;
        }
        // The builder collects both values, null allowed, and createNewObject writes them as one
        // new row.
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(TemperatureBundle.class), flags);
        builder.addDouble(columnInfo.minIndex, object.realmGet$min());
        builder.addDouble(columnInfo.maxIndex, object.realmGet$max());
        Row row = builder.createNewObject();
        // The new proxy reads its realm, row and columns from the context while it is constructed.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, columnInfo, false, Collections.<String>emptyList());
        TemperatureBundleProxy managedCopy = new TemperatureBundleProxy();
        // Cleared right after construction, so the next proxy built on this thread cannot bind to
        // this row.
        objectContext.clear();
        cache.put(object, managedCopy);
        return managedCopy;
    }

    /**
     * An unmanaged copy, or null past maxDepth; a source met again at a smaller depth is filled
     * again into its earlier copy.
     */
    public static TemperatureBundle createDetachedCopy(TemperatureBundle realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: with maxDepth 1, depths 0 and 1 produce copies and depth 2 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TemperatureBundle unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TemperatureBundle();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: a source first copied at depth 3 and met again at depth 1 has minDepth
            // lowered to 1 and is refilled; met again at depth 2 it is returned as it stands.
            if (currentDepth >= cachedObject.minDepth) {
                return (TemperatureBundle) cachedObject.object;
            }
            unmanagedObject = (TemperatureBundle) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // When realmObject is managed these getters read its row, so the copy holds plain values
        // that no longer follow the Realm.
        unmanagedObject.realmSet$min(realmObject.realmGet$min());
        unmanagedObject.realmSet$max(realmObject.realmGet$max());
        return unmanagedObject;
    }
}
