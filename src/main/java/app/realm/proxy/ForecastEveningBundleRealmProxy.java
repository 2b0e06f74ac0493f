/*
 * Backs a ForecastEveningBundle with a row of the widget_forecast_sub_evening_info table, which
 * has two nullable columns: skyIcon (string) and temperature (double). A proxy takes its Realm,
 * row and column keys from the thread-local object context, which newInstance fills before
 * construction and clears after; the accessors then read and write that row. The static methods
 * build the schema, import from JSON, insert or copy unmanaged objects into a Realm through a
 * caller-supplied cache, and make detached copies down to a given depth. Equality and hashing work
 * from the Realm path, table name and object key.
 */
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;

import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items.ForecastEveningBundle;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;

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

public class ForecastEveningBundleRealmProxy extends ForecastEveningBundle
        implements
            RealmObjectProxy,
            ForecastEveningBundleRealmProxyInterface {

    /**
     * Holds the column keys of the two columns, looked up by name in the table's schema; every
     * accessor reaches its row cell through these keys.
     */
    public static final class ForecastEveningBundleColumnInfo extends ColumnInfo {
        public long skyIconIndex;
        public long temperatureIndex;

        public ForecastEveningBundleColumnInfo(OsSchemaInfo schemaInfo) {
            // Two columns are tracked, matching the two properties declared in buildSchemaInfo.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("widget_forecast_sub_evening_info");
            this.skyIconIndex = this.addColumnDetails("skyIcon", "skyIcon", objectSchemaInfo);
            this.temperatureIndex = this.addColumnDetails("temperature", "temperature", objectSchemaInfo);
        }

        @Override
        public final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ForecastEveningBundleColumnInfo src = (ForecastEveningBundleColumnInfo) rawSrc;
            final ForecastEveningBundleColumnInfo dst = (ForecastEveningBundleColumnInfo) rawDst;
            dst.skyIconIndex = src.skyIconIndex;
            dst.temperatureIndex = src.temperatureIndex;
        }
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them.
     */
    private ForecastEveningBundleColumnInfo columnInfo;
    private ProxyState<ForecastEveningBundle> proxyState;

    public ForecastEveningBundleRealmProxy() {
        // proxyState must already be set by realm$injectObjectContext when this runs; after this
        // call the setters leave the construction path and write straight to the row.
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        // A second call returns here, so the state first taken from the context is kept.
        if (proxyState != null) {
            return;
        }

        // Reads the thread-local context that newInstance fills just before it constructs the
        // proxy; the realm, row, column info, default-value setting and excluded fields all come
        // from it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (ForecastEveningBundleColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<ForecastEveningBundle>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    @Override
    public String realmGet$skyIcon() {
        // Throws if the Realm is closed or used from the wrong thread, before any row access.
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.skyIconIndex);
    }

    @Override
    public void realmSet$skyIcon(String value) {
        // While under construction without default values, the value is dropped with no error.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            // During construction the value is written through the table with the final flag true,
            // which marks it as a default value.
            Row obj = proxyState.getRow();
            if (value == null) {
                obj.getTable().setNull(columnInfo.skyIconIndex, obj.getObjectKey(), true);
            } else {
                obj.getTable().setString(columnInfo.skyIconIndex, obj.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            // After construction, a null clears the cell instead of storing a string.
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.skyIconIndex);
            } else {
                proxyState.getRow().setString(columnInfo.skyIconIndex, value);
            }
        }
    }

    @Override
    public Double realmGet$temperature() {
        proxyState.getRealm().checkIfValid();
        // Checks the null flag first, so a missing temperature comes back as null.
        if (proxyState.getRow().isNull(columnInfo.temperatureIndex)) {
            return null;
        }
        return proxyState.getRow().getDouble(columnInfo.temperatureIndex);
    }

    @Override
    public void realmSet$temperature(Double value) {
        // Follows the same three paths as realmSet$skyIcon: dropped while under construction
        // without default values, a table-level default write otherwise during construction, or a
        // validated row write once construction has finished.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row obj = proxyState.getRow();
            if (value == null) {
                obj.getTable().setNull(columnInfo.temperatureIndex, obj.getObjectKey(), true);
            } else {
                obj.getTable().setDouble(columnInfo.temperatureIndex, obj.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.temperatureIndex);
            } else {
                proxyState.getRow().setDouble(columnInfo.temperatureIndex, value);
            }
        }
    }

    public static ForecastEveningBundle createFromJson(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Creates the managed object first, then sets only the keys present in the JSON. An absent
        // key leaves the column as created, and an explicit JSON null stores null.
        final ForecastEveningBundle obj = realm.createObjectInternal(ForecastEveningBundle.class, true, Collections.<String>emptyList());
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
                // getDouble also accepts a numeric string such as "12.5"; a value that cannot be
                // converted throws JSONException.
                obj.realmSet$temperature(json.getDouble("temperature"));
            }
        }
        return obj;
    }

    public static OsObjectSchemaInfo buildSchemaInfo() {
        // Declares two persisted properties and no computed ones, matching the column count in
        // ForecastEveningBundleColumnInfo.
        OsObjectSchemaInfo.Builder schemaBuilder = new OsObjectSchemaInfo.Builder("widget_forecast_sub_evening_info", false, 2, 0);
        // Neither column is a primary key, indexed or required, so both accept null, as the
        // nullable getters expect.
        schemaBuilder.addPersistedProperty("skyIcon", RealmFieldType.STRING,false, false, false);
        schemaBuilder.addPersistedProperty("temperature", RealmFieldType.DOUBLE,false, false, false);
        return schemaBuilder.build();
    }

    /**
     * Built once when the class loads and returned by every call to getSchemaInfo.
     */
    public static final OsObjectSchemaInfo schemaInfo = buildSchemaInfo();

    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public static long insert(Realm realm, ForecastEveningBundle object, Map<RealmModel, Long> cache) {
        // An object that is not frozen and is already managed by a Realm with this same path is
        // not written again; its existing key is returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow().getObjectKey();
        }
        Table table = realm.getTable(ForecastEveningBundle.class);
        long tableNativePtr = table.getNativePtr();
        ForecastEveningBundleColumnInfo columnInfo = (ForecastEveningBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastEveningBundle.class);
        // A new row is created here, as the class has no primary key to match against an existing
        // row.
        long rowIndex = OsObject.createRow(table);
        // Records the new key before the columns are filled, so the caller's cache maps the source
        // object to its row.
        cache.put(object, rowIndex);
        String realmGet$skyIcon = object.realmGet$skyIcon();
        if (realmGet$skyIcon != null) {
            // Writes go straight through the native table pointer with the default flag false, and
            // each null property is stored as a null cell.
            Table.nativeSetString(tableNativePtr, columnInfo.skyIconIndex, rowIndex, realmGet$skyIcon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.skyIconIndex, rowIndex, false);
        }
        Double realmGet$temperature = object.realmGet$temperature();
        if (realmGet$temperature != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureIndex, rowIndex, realmGet$temperature, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.temperatureIndex, rowIndex, false);
        }
        return rowIndex;
    }

    public static ForecastEveningBundleRealmProxy newInstance(BaseRealm realm, Row row) {
        // Fills the thread-local context that realm$injectObjectContext reads during construction,
        // then clears it right after, so a later construction on this thread does not pick up this
        // row.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // With acceptDefaultValue false, setter calls made while the proxy is still under
        // construction are dropped.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ForecastEveningBundle.class), false, Collections.<String>emptyList());
        ForecastEveningBundleRealmProxy obj = new ForecastEveningBundleRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static ForecastEveningBundle copyNew(Realm realm, ForecastEveningBundleColumnInfo columnInfo, ForecastEveningBundle newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns the copy already made for this same source object, so one source maps to one row
        // within an operation.
        RealmObjectProxy existingObject = cache.get(newObject);
        if (existingObject != null) {
            return (ForecastEveningBundle) existingObject;
        }
        Table table = realm.getTable(ForecastEveningBundle.class);
        // Collects both values, nulls included; createNewObject then writes them as one new row,
        // with the given flags handed to the builder.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.skyIconIndex, newObject.realmGet$skyIcon());
        builder.addDouble(columnInfo.temperatureIndex, newObject.realmGet$temperature());
        ForecastEveningBundleRealmProxy realmObjectCopy = newInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    public static ForecastEveningBundle copyOrUpdate(Realm realm, ForecastEveningBundleColumnInfo columnInfo, ForecastEveningBundle object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen and unmanaged objects skip these checks and go on to the cache and copy path.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm();
                // An object from a Realm on another thread is rejected, and one from the same path
                // on this thread is returned as is, without a copy.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy existingObject = cache.get(object);
        // An object already copied in this operation is reused; otherwise copyNew creates its row.
        return existingObject != null ? ((ForecastEveningBundle) existingObject) : copyNew(realm, columnInfo, object, update, cache, flags);
    }

    public static ForecastEveningBundleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ForecastEveningBundleColumnInfo(schemaInfo);
    }

    public static ForecastEveningBundle createDetachedCopy(ForecastEveningBundle realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        RealmObjectProxy.CacheData<RealmModel> cachedObject;
        ForecastEveningBundle unmanagedObject;
        // Returns null past maxDepth, e.g. currentDepth 3 with maxDepth 2 gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        cachedObject = cache.get(realmObject);
        // The first visit stores a fresh unmanaged object tagged with its depth. A later visit at
        // the same or a greater depth returns it unchanged. A visit at a shallower depth, e.g. 0
        // after an earlier 1, refills it and lowers minDepth to 0.
        if (cachedObject == null) {
            unmanagedObject = new ForecastEveningBundle();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (ForecastEveningBundle) cachedObject.object;
            }
            unmanagedObject = (ForecastEveningBundle) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Both properties are plain values, so the depth arguments matter only for the checks
        // above.
        unmanagedObject.realmSet$skyIcon(realmObject.realmGet$skyIcon());
        unmanagedObject.realmSet$temperature(realmObject.realmGet$temperature());
        return unmanagedObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ForecastEveningBundleRealmProxy that = (ForecastEveningBundleRealmProxy) o;

        // Two proxies are equal only when they share Realm path, frozen state, Realm version,
        // table name and object key; e.g. the same row seen from a frozen Realm and from a live
        // one compares unequal.
        BaseRealm realm = proxyState.getRealm();
        BaseRealm thatRealm = that.proxyState.getRealm();
        String realmPath = realm.getPath();
        String thatPath = thatRealm.getPath();
        if (realmPath != null ? !realmPath.equals(thatPath) : thatPath != null) return false;
        if (realm.isFrozen() != thatRealm.isFrozen()) {
            return false;
        }
        if (!realm.sharedRealm.getVersionID().equals(thatRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow().getTable().getName();
        String thatTableName = that.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(thatTableName) : thatTableName != null) return false;

        return proxyState.getRow().getObjectKey() == that.proxyState.getRow().getObjectKey();
    }

    @Override
    public int hashCode() {
        // Uses only the path, table name and key, all of which equals also compares, so equal
        // proxies always share a hash.
        String path = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long objKey = proxyState.getRow().getObjectKey();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits: key 0x100000002 shifted right gives 0x1, the XOR
        // gives 0x100000003, and the int cast keeps 3.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String toString() {
        // A deleted object, or one whose Realm is closed, prints "Invalid object" instead of
        // reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like ForecastEveningBundle = proxy[{skyIcon:x},{temperature:12.5}], with
        // null printed for a missing value.
        StringBuilder stringBuilder = new StringBuilder("ForecastEveningBundle = proxy[");
        stringBuilder.append("{skyIcon:");
        stringBuilder.append(realmGet$skyIcon() != null ? realmGet$skyIcon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{temperature:");
        stringBuilder.append(realmGet$temperature() != null ? realmGet$temperature() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
