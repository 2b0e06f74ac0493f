/*
 * Backs the noon forecast model with a Realm row: each proxy reads and writes the skyIcon and
 * temperature columns through ProxyState, using indices from ForecastNoonBundleColumnInfo. The
 * static methods move data into a Realm: insert writes raw columns, copy and copyOrUpdate build a
 * row and wrap it with newProxyInstance, and createUsingJsonObject fills a new object from JSON.
 * createDetachedCopy copies a managed object back out to a plain one. newProxyInstance must fill
 * the thread's object context before construction, because realm$injectObjectContext reads it to
 * set columnInfo and proxyState.
 */
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;

import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items.ForecastNoonBundle;

import io.realm.RealmFieldType;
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

public class ForecastNoonBundleRealmProxy extends ForecastNoonBundle
    implements RealmObjectProxy, ForecastNoonRealmInterface {

    /**
     * Maps the two schema property names to their native column indices for the
     * widget_forecast_sub_noon_info class.
     */
    public static final class ForecastNoonBundleColumnInfo extends ColumnInfo {

        public long skyIconIndex;
        public long temperatureIndex;

        public ForecastNoonBundleColumnInfo(OsSchemaInfo schemaInfo) {
            // The 2 matches the two addColumnDetails calls below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("widget_forecast_sub_noon_info");
            this.skyIconIndex = addColumnDetails("skyIcon", "skyIcon", objectSchemaInfo);
            this.temperatureIndex = addColumnDetails("temperature", "temperature", objectSchemaInfo);
        }

        @Override
        public final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be instances of this class, or the casts throw
            // ClassCastException; only the two index fields are copied.
            final ForecastNoonBundleColumnInfo src = (ForecastNoonBundleColumnInfo) rawSrc;
            final ForecastNoonBundleColumnInfo dst = (ForecastNoonBundleColumnInfo) rawDst;
            dst.skyIconIndex = src.skyIconIndex;
            dst.temperatureIndex = src.temperatureIndex;
        }
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them.
     */
    private ForecastNoonBundleColumnInfo columnInfo;
    private ProxyState<ForecastNoonBundle> proxyState;

    /**
     * Requires proxyState to be set already by realm$injectObjectContext, otherwise this throws
     * NullPointerException.
     */
    public ForecastNoonBundleRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early keeps a second call from replacing a context that is already set.
        if (proxyState != null) {
            return;
        }
        // The context is thread-local and is filled by newProxyInstance just before construction,
        // so this must run on that thread before objectContext.clear().
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (ForecastNoonBundleColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<ForecastNoonBundle>(this);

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
    public String realmGet$skyIcon() {
        // Validates the Realm before touching the row.
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.skyIconIndex);
    }

    @Override
    public void realmSet$skyIcon(String value) {
        // While the object is still being built, a write is dropped when default values are not
        // accepted; otherwise it goes to the table with the default flag set.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.skyIconIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.skyIconIndex, row.getObjectKey(), value, true);
            return;
        }
        // After construction, the Realm is validated and the write goes through the row, where
        // null clears the column.
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.skyIconIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.skyIconIndex, value);
    }

    @Override
    public Double realmGet$temperature() {
        proxyState.getRealm().checkIfValid();
        // The null check comes first because a double read cannot represent a missing value.
        if (proxyState.getRow().isNull(columnInfo.temperatureIndex)) {
            return null;
        }
        return proxyState.getRow().getDouble(columnInfo.temperatureIndex);
    }

    @Override
    public void realmSet$temperature(Double value) {
        // Same construction rules as realmSet$skyIcon: the write is ignored without default
        // acceptance and otherwise goes to the table with the default flag.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.temperatureIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.temperatureIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.temperatureIndex);
            return;
        }
        proxyState.getRow().setDouble(columnInfo.temperatureIndex, value);
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The class name must equal the one ForecastNoonBundleColumnInfo passes to
        // getObjectSchemaInfo, so that both describe the same class.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("widget_forecast_sub_noon_info", false, 2, 0);
        builder.addPersistedProperty("skyIcon", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("temperature", RealmFieldType.DOUBLE, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ForecastNoonBundleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ForecastNoonBundleColumnInfo(schemaInfo);
    }

    /**
     * Writes the object's fields straight into a new row, records object to row key in cache, and
     * returns the key.
     */
    public static long insert(Realm realm, ForecastNoonBundle object, Map<RealmModel,Long> cache) {
        // An object already managed by this Realm keeps its existing row
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A proxy from another Realm file falls through and gets a fresh row holding its
            // current values.
            if (proxy.realmGet$proxyState().getRealm() != null && proxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow().getObjectKey();
            }
        }
        Table table = realm.getTable(ForecastNoonBundle.class);
        long tableNativePtr = table.getNativePtr();
        ForecastNoonBundleColumnInfo columnInfo = (ForecastNoonBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastNoonBundle.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$skyIcon = object.realmGet$skyIcon();
        if (realmGet$skyIcon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.skyIconIndex, rowIndex, realmGet$skyIcon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.skyIconIndex, rowIndex, false);
        }
        Double realmGet$temperature = object.realmGet$temperature();
        // A null temperature is stored as a null column, not 0.0.
        if (realmGet$temperature != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureIndex, rowIndex, realmGet$temperature.doubleValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.temperatureIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Keys absent from the JSON leave the field as created, and a JSON null stores null.
     */
    public static ForecastNoonBundle createUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        final ForecastNoonBundle obj = realm.createObjectInternal(ForecastNoonBundle.class, true, Collections.<String>emptyList());
        if (json.has("skyIcon")) {
            if (json.isNull("skyIcon")) {
                obj.realmSet$skyIcon(null);
            } else {
                obj.realmSet$skyIcon(json.getString("skyIcon"));
            }
        }
        if (json.has("temperature")) {
            if (json.isNull("temperature")) {
                obj.realmSet$temperature(null);
            } else {
                obj.realmSet$temperature(json.getDouble("temperature"));
            }
        }
        return obj;
    }

    public static ForecastNoonBundle copyOrUpdate(Realm realm, ForecastNoonBundleColumnInfo columnInfo, ForecastNoonBundle object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm();
                // The thread check comes before the path check, so an object from the same file
                // but another thread still throws.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                // Same file and thread means the object is already managed here, so it is returned
                // unchanged.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        // A cache hit means this object was already copied in this pass, so that copy is reused
        // instead of creating a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ForecastNoonBundle) cachedRealmObject;
        }
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static ForecastNoonBundleRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The thread's context is set so the proxy's constructor can pick up the realm, row and
        // column info. It is then cleared so a later construction cannot reuse this row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ForecastNoonBundle.class), false, Collections.<String>emptyList());
        ForecastNoonBundleRealmProxy obj = new ForecastNoonBundleRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static ForecastNoonBundle copy(Realm realm, ForecastNoonBundleColumnInfo columnInfo,
            ForecastNoonBundle newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ForecastNoonBundle) cachedRealmObject;
        }
        Table table = realm.getTable(ForecastNoonBundle.class);
        // Both fields are collected in the builder and written by one createNewObject call, whose
        // row is then wrapped in a proxy.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.skyIconIndex, newObject.realmGet$skyIcon());
        builder.addDouble(columnInfo.temperatureIndex, newObject.realmGet$temperature());
        ForecastNoonBundleRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Caching the source object makes later references to it during the same copy resolve to
        // this managed copy.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    public static ForecastNoonBundle createDetachedCopy(ForecastNoonBundle realmObject,
            int currentDepth, int maxDepth, Map<RealmModel,RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth beyond maxDepth yields null; with maxDepth 0, only the top object is copied.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ForecastNoonBundle unmanagedObject;
        if (cachedObject == null) {
            // Not in cache
            unmanagedObject = new ForecastNoonBundle();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already cached: reuse the copy and record the smaller depth
            if (currentDepth >= cachedObject.minDepth) {
                return (ForecastNoonBundle) cachedObject.object;
            }
            // For example, an object cached at depth 2 and reached again at depth 1 reuses the
            // same copy, lowers minDepth to 1 and recopies the fields; reached at depth 3, it is
            // returned as is above.
            unmanagedObject = (ForecastNoonBundle) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Copy all fields
        unmanagedObject.realmSet$skyIcon(realmObject.realmGet$skyIcon());
        unmanagedObject.realmSet$temperature(realmObject.realmGet$temperature());
        return unmanagedObject;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when they share Realm path, version, version ID, table name
        // and object key, so the same row seen at different versions is unequal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ForecastNoonBundleRealmProxy aForecastNoonBundle = (ForecastNoonBundleRealmProxy)o;

        final BaseRealm otherRealm = aForecastNoonBundle.proxyState.getRealm();
        final BaseRealm currentRealm = proxyState.getRealm();
        String path = currentRealm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (currentRealm.getVersion() != otherRealm.getVersion()) {
            return false;
        }
        if (!currentRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }
        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aForecastNoonBundle.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow().getObjectKey() != aForecastNoonBundle.proxyState.getRow().getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines path, table name and object key with the 17/31 scheme, folding the 64-bit key
        // by XOR of its halves (key 1 gives 1). Version is left out, so proxies equal under equals
        // still share a hash.
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long objKey = proxyState.getRow().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

}
