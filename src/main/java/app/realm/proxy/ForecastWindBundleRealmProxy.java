// The generated Realm proxy of ForecastWindBundle that the tree lacked, written from its callers
// (the ForecastNowBundle proxy j/b/l1 calls it t1); it keeps only the members they use.
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;

import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastWindBundle;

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
 * Realm proxy for ForecastWindBundle, backed by a row in the forecast_sub_wind_info table.
 * Every accessor reads or writes that row, not Java fields.
 */
public class ForecastWindBundleRealmProxy extends ForecastWindBundle
    implements RealmObjectProxy, ForecastWindBundleRealmProxyInterface {

    /**
     * Column keys for the 2 persisted fields, resolved once per schema.
     */
    public static final class ForecastWindBundleColumnInfo extends ColumnInfo {
        /**
         * Column key of direction in forecast_sub_wind_info, as returned by addColumnDetails;
         * every accessor passes it to Row or Table.
         */
        public long directionIndex;
        /**
         * Column key of strength, used the same way for the nullable float column.
         */
        public long strengthIndex;

        /**
         * Looks up the forecast_sub_wind_info schema and resolves both column keys from it. For
         * each column the Java field name and the stored column name are the same.
         */
        public ForecastWindBundleColumnInfo(OsSchemaInfo schemaInfo) {
            // 2 matches the two addColumnDetails calls below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("forecast_sub_wind_info");
            this.directionIndex = addColumnDetails("direction", "direction", objectSchemaInfo);
            this.strengthIndex = addColumnDetails("strength", "strength", objectSchemaInfo);
        }

        /**
         * Copies both column keys from src into dst. Both arguments must be
         * ForecastWindBundleColumnInfo, or the casts throw ClassCastException.
         */
        @Override
        public final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ForecastWindBundleColumnInfo src = (ForecastWindBundleColumnInfo) rawSrc;
            final ForecastWindBundleColumnInfo dst = (ForecastWindBundleColumnInfo) rawDst;
            dst.directionIndex = src.directionIndex;
            dst.strengthIndex = src.strengthIndex;
        }
    }

    /**
     * Column keys for this proxy's table. realm$injectObjectContext sets them, and they are null
     * until then.
     */
    private ForecastWindBundleColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm and row, and every accessor goes through it. It is also null
     * until realm$injectObjectContext runs.
     */
    private ProxyState<ForecastWindBundle> proxyState;

    public ForecastWindBundleRealmProxy() {
        // realm$injectObjectContext must already have run, or proxyState is still null here.
        proxyState.setConstructionFinished();
    }

    /**
     * Reads the per-thread object context that newProxyInstance fills in. It copies the Realm,
     * row, column keys, default-value flag and excluded fields from it into this proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        // A proxy that is already bound keeps its first context, so a repeat call cannot rebind it
        // to another row.
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (ForecastWindBundleColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<ForecastWindBundle>(this);

        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        // newProxyInstance sets this flag to false. The setters then ignore the model's
        // initialisers during construction, and the row built by OsObjectBuilder stays as written.
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    /**
     * Exposes the binding to static helpers such as insert and copyOrUpdate, which compare its
     * Realm path and thread with the target Realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Reads direction straight from the bound row after the Realm validity check. A null cell
     * comes back as null from getString, so no isNull check is needed.
     */
    @Override
    public String realmGet$direction() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.directionIndex);
    }

    /**
     * Writes direction; null clears the cell rather than storing text.
     */
    @Override
    public void realmSet$direction(String value) {
        // While the constructor runs, the model's own initialisers are written only when the context
        // accepts default values; otherwise the row keeps its current data.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            // The construction path writes through the table by object key, and the trailing true
            // marks the value as a default.
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.directionIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.directionIndex, row.getObjectKey(), value, true);
            return;
        }
        // Outside construction the write goes to the row itself after the validity check; like any
        // Realm write it needs an open write transaction.
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.directionIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.directionIndex, value);
    }

    /**
     * Returns the stored float boxed as Float. For example, a cell holding 3.5 returns 3.5, and a
     * null cell returns null rather than 0.
     */
    @Override
    public Float realmGet$strength() {
        proxyState.getRealm().checkIfValid();
        // A boxed column keeps null apart from 0, so a null cell is checked first.
        if (proxyState.getRow().isNull(columnInfo.strengthIndex)) {
            return null;
        }
        return proxyState.getRow().getFloat(columnInfo.strengthIndex);
    }

    /**
     * Follows the same construction and null rules as realmSet$direction, but stores a float.
     */
    @Override
    public void realmSet$strength(Float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.strengthIndex, row.getObjectKey(), true);
                return;
            }
            // value is auto-unboxed here; the null case returned above, so unboxing cannot throw.
            row.getTable().setFloat(columnInfo.strengthIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.strengthIndex);
            return;
        }
        proxyState.getRow().setFloat(columnInfo.strengthIndex, value);
    }

    /**
     * Writes the object as a new row and returns its object key, without building a managed proxy.
     */
    public static long insert(Realm realm, ForecastWindBundle object, Map<RealmModel,Long> cache) {
        // An object already managed by this Realm keeps its existing row
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            // A proxy whose Realm has the same file path is already stored there, so its existing
            // object key is returned and nothing is written. Frozen objects skip this shortcut and
            // get a new row.
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm() != null && proxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow().getObjectKey();
            }
        }
        // The native table pointer and the column keys are fetched once and reused for each field
        // write below.
        Table table = realm.getTable(ForecastWindBundle.class);
        long tableNativePtr = table.getNativePtr();
        ForecastWindBundleColumnInfo columnInfo = (ForecastWindBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastWindBundle.class);
        // A fresh empty row is created first, and its key is what the method returns.
        long rowIndex = OsObject.createRow(table);
        // The source object is mapped to its new key before its fields are written.
        cache.put(object, rowIndex);
        // Fields are read through the accessor interface, so object may be an unmanaged model or a
        // proxy from another Realm file.
        String realmGet$direction = ((ForecastWindBundleRealmProxyInterface) object).realmGet$direction();
        // Each field is written explicitly, null included, with the default flag set to false.
        if (realmGet$direction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.directionIndex, rowIndex, realmGet$direction, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.directionIndex, rowIndex, false);
        }
        Float realmGet$strength = ((ForecastWindBundleRealmProxyInterface) object).realmGet$strength();
        // floatValue unboxes strength only after the null check; a null Float sets the cell to
        // null instead.
        if (realmGet$strength != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.strengthIndex, rowIndex, realmGet$strength.floatValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.strengthIndex, rowIndex, false);
        }
        // The returned value is the object key of the new row, despite the rowIndex name.
        return rowIndex;
    }

    /**
     * Creates a new managed object and fills it from the JSON keys that are present; the update
     * flag is not read.
     */
    public static ForecastWindBundle createFromJson(Realm realm, JSONObject json, boolean update) throws JSONException {
        // JSON keys that are missing leave the column at its default. An explicit JSON null stores
        // null.
        final ForecastWindBundle obj = realm.createObjectInternal(ForecastWindBundle.class, true, Collections.<String>emptyList());
        // createObjectInternal was told to accept default values, so the model's initialisers are
        // stored first and the JSON values below overwrite them.
        final ForecastWindBundleRealmProxyInterface objProxy = (ForecastWindBundleRealmProxyInterface) obj;
        // has is true even for an explicit JSON null, so isNull decides between clearing the cell
        // and storing text.
        if (json.has("direction")) {
            if (json.isNull("direction")) {
                objProxy.realmSet$direction(null);
            } else {
                objProxy.realmSet$direction(json.getString("direction"));
            }
        }
        if (json.has("strength")) {
            if (json.isNull("strength")) {
                objProxy.realmSet$strength(null);
            } else {
                // getDouble is followed by a narrowing cast, so 2.5 in JSON stores 2.5f and 0.1 is
                // stored as the nearest float value.
                objProxy.realmSet$strength((float) json.getDouble("strength"));
            }
        }
        return obj;
    }

    /**
     * Returns object unchanged when it already lives in this Realm file, and otherwise returns a
     * cached or new managed copy. Objects bound to a Realm on another thread are rejected with
     * IllegalArgumentException.
     */
    public static ForecastWindBundle copyOrUpdate(Realm realm, ForecastWindBundleColumnInfo columnInfo, ForecastWindBundle object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm();
                // Threads are compared before paths, so an object from another thread fails even
                // when it uses the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                // An object already in this Realm file is returned as is, with no new row.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The cache is keyed by source object and holds the managed copies made earlier in this
        // run.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        // Returning the cached copy keeps one source object from producing two rows in the same
        // copy run.
        if (cachedRealmObject != null) {
            return (ForecastWindBundle) cachedRealmObject;
        }
        // Without a primary key there is no stored row to update, so update makes no difference.
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds a proxy bound to row: it fills the per-thread object context, constructs the proxy,
     * then clears the context.
     */
    public static ForecastWindBundleRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // false refuses default values, so the model's initialisers cannot overwrite the row's
        // data during construction; the empty list excludes no fields.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ForecastWindBundle.class), false, Collections.<String>emptyList());
        ForecastWindBundleRealmProxy obj = new ForecastWindBundleRealmProxy();
        // Clearing right after construction stops the next object built on this thread from
        // picking up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Copies an unmanaged or foreign object into a new row and returns the managed proxy for it;
     * the update argument is not read.
     */
    public static ForecastWindBundle copy(Realm realm, ForecastWindBundleColumnInfo columnInfo, ForecastWindBundle newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // copy is public, so it checks the cache itself instead of relying on copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ForecastWindBundle) cachedRealmObject;
        }
        ForecastWindBundleRealmProxyInterface source = (ForecastWindBundleRealmProxyInterface) newObject;
        Table table = realm.getTable(ForecastWindBundle.class);
        // flags go to the builder, which applies them when it creates the row.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // A null direction or strength handed to the builder leaves that column null.
        builder.addString(columnInfo.directionIndex, source.realmGet$direction());
        builder.addFloat(columnInfo.strengthIndex, source.realmGet$strength());
        // All field values are collected in the builder first, and the row is created in one step.
        ForecastWindBundleRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Caching the new proxy makes later references to the same source object return this copy
        // instead of another row.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Builds an unmanaged ForecastWindBundle holding the row's current values. cache maps each
     * managed object to its copy and to the smallest depth at which it was reached.
     */
    public static ForecastWindBundle createDetachedCopy(ForecastWindBundle realmObject, int currentDepth, int maxDepth, Map<RealmModel,RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past maxDepth the result is null, not a partial object.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ForecastWindBundle unmanagedObject;
        // First visit: the empty copy is cached before its fields are filled.
        if (cachedObject == null) {
            unmanagedObject = new ForecastWindBundle();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already cached: reuse the copy and record the smaller depth
            if (currentDepth >= cachedObject.minDepth) {
                return (ForecastWindBundle) cachedObject.object;
            }
            // Reached again at a smaller depth, for example depth 0 after depth 1: the same copy
            // is refilled and minDepth drops to 0.
            unmanagedObject = (ForecastWindBundle) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ForecastWindBundleRealmProxyInterface unmanagedCopy = (ForecastWindBundleRealmProxyInterface) unmanagedObject;
        ForecastWindBundleRealmProxyInterface realmSource = (ForecastWindBundleRealmProxyInterface) realmObject;
        // Values are copied through the accessors, so later changes to the row do not reach the
        // copy.
        unmanagedCopy.realmSet$direction(realmSource.realmGet$direction());
        unmanagedCopy.realmSet$strength(realmSource.realmGet$strength());
        return unmanagedObject;
    }
}
