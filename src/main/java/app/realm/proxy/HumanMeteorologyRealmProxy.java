/*
 * Binds a HumanMeteorology object to a row of the human_meteorology table, whose four nullable
 * string columns are front, noon, uv and textBase. Each getter and setter goes through proxyState
 * for the Realm and row, and through columnInfo for the column keys. realm$injectObjectContext
 * fills both once, from the thread-local context that newProxyInstance sets around the
 * constructor. Data enters a Realm from JSON (createOrUpdateUsingJsonObject), from an object
 * (copyOrUpdate and copy, using an OsObjectBuilder), or through insert, which writes native
 * columns and returns only the key. createDetachedCopy reads the values back into an unmanaged
 * HumanMeteorology, and equals and hashCode match proxies by realm path, table and object key.
 */
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import hu.ng.koponyeg.services.api.koponyeg.response.items.home.items.HumanMeteorology;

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

public class HumanMeteorologyRealmProxy extends HumanMeteorology
        implements RealmObjectProxy, HumanMeteorologyRealmAccessor {

    /**
     * Created when the class loads and returned by getExpectedObjectSchemaInfo: the
     * human_meteorology table as this proxy expects it, with four string properties in this order.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Holds the column key of each of the four fields, resolved by property name from the running
     * schema; the accessors reach columns only through these keys.
     */
    public static final class HumanMeteorologyColumnInfo extends ColumnInfo {
        public long frontIndex;
        public long noonIndex;
        public long uvIndex;
        public long textBaseIndex;

        public HumanMeteorologyColumnInfo(OsSchemaInfo schemaInfo) {
            // Capacity 4, equal to the number of addColumnDetails calls that follow; a new field
            // needs both a higher count and its own call.
            super(4);
            // Must name the same object as createExpectedObjectSchemaInfo, human_meteorology, for
            // the keys to point at this table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("human_meteorology");
            this.frontIndex = addColumnDetails("front", "front", objectSchemaInfo);
            this.noonIndex = addColumnDetails("noon", "noon", objectSchemaInfo);
            this.uvIndex = addColumnDetails("uv", "uv", objectSchemaInfo);
            this.textBaseIndex = addColumnDetails("textBase", "textBase", objectSchemaInfo);
        }

        @Override
        public final void copyColumnInfo(ColumnInfo src, ColumnInfo dst) {
            final HumanMeteorologyColumnInfo src_ = (HumanMeteorologyColumnInfo) src;
            final HumanMeteorologyColumnInfo dst_ = (HumanMeteorologyColumnInfo) dst;
            dst_.frontIndex = src_.frontIndex;
            dst_.noonIndex = src_.noonIndex;
            dst_.uvIndex = src_.uvIndex;
            dst_.textBaseIndex = src_.textBaseIndex;
        }
    }

    /**
     * Null until realm$injectObjectContext runs; the accessors, toString, hashCode and equals
     * dereference these without a null check.
     */
    private HumanMeteorologyColumnInfo columnInfo;
    private ProxyState<HumanMeteorology> proxyState;

    public HumanMeteorologyRealmProxy() {
        // This relies on realm$injectObjectContext() having already set proxyState; while it is
        // still null, the call fails.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns at once, keeping the realm, row and column keys from the first.
        if (proxyState != null) {
            return;
        }
        // The context comes from a thread-local that newProxyInstance fills before constructing
        // the proxy and clears after it, so during that window it carries this proxy's realm, row
        // and column keys.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (HumanMeteorologyColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<HumanMeteorology>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        // Carries over the accept-default flag; newProxyInstance sets it to false, so setter calls
        // made during construction write nothing.
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 4 plain fields and 0 computed ones, which must match the four addPersistedProperty calls.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("human_meteorology", false, 4, 0);
        // A nullable string column that is neither a primary key nor indexed; the null branches in
        // the setters and in insert depend on it accepting null.
        builder.addPersistedProperty("front", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("noon", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("uv", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("textBase", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public String realmGet$front() {
        // checkIfValid fails if the Realm is closed or used off its own thread, before the row is
        // read; a stored null comes back as null.
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.frontIndex);
    }

    public void realmSet$front(String value) {
        // During construction the write is dropped when default values are not accepted, and
        // otherwise goes through the table with the default flag true. After construction it goes
        // straight to the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                // A null value clears the column instead of storing a string.
                row.getTable().setNull(columnInfo.frontIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.frontIndex, row.getObjectKey(), value, true);
            }
        } else {
            // Outside construction, each write first checks that the Realm is still usable on this
            // thread.
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.frontIndex);
            } else {
                proxyState.getRow().setString(columnInfo.frontIndex, value);
            }
        }
    }

    public String realmGet$noon() {
        // Reads the noon column under the same validity check as the other getters.
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.noonIndex);
    }

    public void realmSet$noon(String value) {
        // Follows the same two-phase rule as realmSet$front: skipped, or marked as a default,
        // while constructing, and a direct row write afterwards.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.noonIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.noonIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.noonIndex);
            } else {
                proxyState.getRow().setString(columnInfo.noonIndex, value);
            }
        }
    }

    public String realmGet$uv() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.uvIndex);
    }

    public void realmSet$uv(String value) {
        // Writes the uv column under the same rules; passing null stores null rather than leaving
        // the old value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.uvIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.uvIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.uvIndex);
            } else {
                proxyState.getRow().setString(columnInfo.uvIndex, value);
            }
        }
    }

    public String realmGet$textBase() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.textBaseIndex);
    }

    public void realmSet$textBase(String value) {
        // Writes the textBase column the same way as the other three setters, keyed by
        // textBaseIndex.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.textBaseIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.textBaseIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.textBaseIndex);
            } else {
                proxyState.getRow().setString(columnInfo.textBaseIndex, value);
            }
        }
    }

    public static HumanMeteorology createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The managed row is created first with default values accepted, then filled key by key. A
        // key missing from the JSON leaves its column as created, and a key holding JSON null
        // stores null. Example: {"uv":"3","front":null} writes 3 to uv and null to front, leaving
        // noon and textBase untouched.
        HumanMeteorology obj = realm.createObjectInternal(HumanMeteorology.class, true, Collections.<String> emptyList());
        if (json.has("front")) {
            if (json.isNull("front")) {
                ((HumanMeteorologyRealmAccessor) obj).realmSet$front(null);
            } else {
                ((HumanMeteorologyRealmAccessor) obj).realmSet$front(json.getString("front"));
            }
        }
        if (json.has("noon")) {
            if (json.isNull("noon")) {
                ((HumanMeteorologyRealmAccessor) obj).realmSet$noon(null);
            } else {
                ((HumanMeteorologyRealmAccessor) obj).realmSet$noon(json.getString("noon"));
            }
        }
        if (json.has("uv")) {
            if (json.isNull("uv")) {
                ((HumanMeteorologyRealmAccessor) obj).realmSet$uv(null);
            } else {
                ((HumanMeteorologyRealmAccessor) obj).realmSet$uv(json.getString("uv"));
            }
        }
        if (json.has("textBase")) {
            if (json.isNull("textBase")) {
                ((HumanMeteorologyRealmAccessor) obj).realmSet$textBase(null);
            } else {
                ((HumanMeteorologyRealmAccessor) obj).realmSet$textBase(json.getString("textBase"));
            }
        }

        // Returns the managed object created above, not a detached copy.
        return obj;
    }

    public static long insert(Realm realm, HumanMeteorology object, Map<RealmModel, Long> cache) {
        // If the object is already an unfrozen proxy of a Realm at this path, nothing is written
        // and its current object key is returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow().getObjectKey();
        }
        Table table = realm.getTable(HumanMeteorology.class);
        long tableNativePtr = table.getNativePtr();
        HumanMeteorologyColumnInfo columnInfo = (HumanMeteorologyColumnInfo) realm.getSchema().getColumnInfo(HumanMeteorology.class);
        // A fresh row is created for every object that reaches this point, and the cache then maps
        // the object to that row's key.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$front = ((HumanMeteorologyRealmAccessor) object).realmGet$front();
        if (realmGet$front != null) {
            // Each column is written through the native table pointer with the default flag false;
            // a null value stores null rather than leaving the column alone.
            Table.nativeSetString(tableNativePtr, columnInfo.frontIndex, rowIndex, realmGet$front, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.frontIndex, rowIndex, false);
        }
        String realmGet$noon = ((HumanMeteorologyRealmAccessor) object).realmGet$noon();
        if (realmGet$noon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noonIndex, rowIndex, realmGet$noon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.noonIndex, rowIndex, false);
        }
        String realmGet$uv = ((HumanMeteorologyRealmAccessor) object).realmGet$uv();
        if (realmGet$uv != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uvIndex, rowIndex, realmGet$uv, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.uvIndex, rowIndex, false);
        }
        String realmGet$textBase = ((HumanMeteorologyRealmAccessor) object).realmGet$textBase();
        if (realmGet$textBase != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textBaseIndex, rowIndex, realmGet$textBase, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textBaseIndex, rowIndex, false);
        }
        // The returned key is the same value that was put in the cache.
        return rowIndex;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed placeholder instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example with front a, noon b, and null uv and textBase: HumanMeteorology =
        // proxy[{front:a},{noon:b},{uv:null},{textBase:null}].
        StringBuilder stringBuilder = new StringBuilder("HumanMeteorology = proxy[");
        stringBuilder.append("{front:");
        stringBuilder.append(realmGet$front() != null ? realmGet$front() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{noon:");
        stringBuilder.append(realmGet$noon() != null ? realmGet$noon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uv:");
        stringBuilder.append(realmGet$uv() != null ? realmGet$uv() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{textBase:");
        stringBuilder.append(realmGet$textBase() != null ? realmGet$textBase() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the proxy's identity, not its data: realm path, table name and object key, the
        // same fields equals compares, so changing front or uv does not change the hash.
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long objectRowIndex = proxyState.getRow().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded to an int by XORing its high and low words; key 7 gives 7, and
        // key 2^32 gives 1.
        result = 31 * result + (int) (objectRowIndex ^ (objectRowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so an unmanaged HumanMeteorology never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        HumanMeteorologyRealmProxy aHumanMeteorology = (HumanMeteorologyRealmProxy)o;

        String path = proxyState.getRealm().getPath();
        String otherPath = aHumanMeteorology.proxyState.getRealm().getPath();
        // Paths are compared null-safely, so two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen view and a live view differ, and so do views at different Realm versions, even
        // for the same row.
        if (proxyState.getRealm().isFrozen() != aHumanMeteorology.proxyState.getRealm().isFrozen()) return false;
        if (!proxyState.getRealm().sharedRealm.getVersionID().equals(aHumanMeteorology.proxyState.getRealm().sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aHumanMeteorology.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With realm, version and table matching, the object keys decide.
        return proxyState.getRow().getObjectKey() == aHumanMeteorology.proxyState.getRow().getObjectKey();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static HumanMeteorologyColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new HumanMeteorologyColumnInfo(schemaInfo);
    }

    /**
     * The thread-local context feeds realm$injectObjectContext() while the constructor runs, and
     * is reset afterwards so it cannot leak into the next proxy.
     */
    public static HumanMeteorologyRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        // acceptDefaultValue is false and the exclude list is empty, so setters reached while the
        // proxy is constructed do not write, and the row keeps its stored values.
        realmContext.set(realm, row, realm.getSchema().getColumnInfo(HumanMeteorology.class), false, Collections.<String>emptyList());
        HumanMeteorologyRealmProxy obj = new HumanMeteorologyRealmProxy();
        realmContext.clear();
        return obj;
    }

    public static HumanMeteorology copyOrUpdate(Realm realm, HumanMeteorologyColumnInfo columnInfo, HumanMeteorology object, boolean update,
                                                Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Unfrozen managed objects from another thread are rejected with IllegalArgumentException,
        // and those already in a Realm at the same path are returned unchanged. Frozen objects,
        // unmanaged ones and those from another path go on to be copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            if (cachedProxy.realmGet$proxyState().getRealm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        // A source object already copied in this operation maps to its existing copy, so it is not
        // stored twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (HumanMeteorology) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static HumanMeteorology copy(Realm realm, HumanMeteorologyColumnInfo columnInfo,
                                        HumanMeteorology newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
                                        Set<ImportFlag> flags) {
        // copy is public, so it repeats the cache check for callers that skip copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (HumanMeteorology) cachedRealmObject;
        }

        final Table table = realm.getTable(HumanMeteorology.class);
        // Collects all four values and writes them in one createNewObject call, passing the import
        // flags to the builder.
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.frontIndex, ((HumanMeteorologyRealmAccessor) newObject).realmGet$front());
        builder.addString(columnInfo.noonIndex, ((HumanMeteorologyRealmAccessor) newObject).realmGet$noon());
        builder.addString(columnInfo.uvIndex, ((HumanMeteorologyRealmAccessor) newObject).realmGet$uv());
        builder.addString(columnInfo.textBaseIndex, ((HumanMeteorologyRealmAccessor) newObject).realmGet$textBase());

        // Create the underlying object and cache it
        HumanMeteorologyRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached under the source object, so later references in the same operation resolve to
        // this copy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    public static HumanMeteorology createDetachedCopy(HumanMeteorology realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Nothing is copied past maxDepth or for a null input; with maxDepth 0, a call at depth 1
        // returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        HumanMeteorology unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new HumanMeteorology();
            cache.put(realmObject, new CacheData<>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth is reused as it is. When the object is
            // seen again at a shallower depth, the cached copy is refilled and minDepth is
            // lowered; cached at 3 and met at 1 gives minDepth 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (HumanMeteorology) cachedObject.object;
            }
            unmanagedObject = (HumanMeteorology) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((HumanMeteorologyRealmAccessor) unmanagedObject).realmSet$front(((HumanMeteorologyRealmAccessor) realmObject).realmGet$front());
        ((HumanMeteorologyRealmAccessor) unmanagedObject).realmSet$noon(((HumanMeteorologyRealmAccessor) realmObject).realmGet$noon());
        ((HumanMeteorologyRealmAccessor) unmanagedObject).realmSet$uv(((HumanMeteorologyRealmAccessor) realmObject).realmGet$uv());
        ((HumanMeteorologyRealmAccessor) unmanagedObject).realmSet$textBase(((HumanMeteorologyRealmAccessor) realmObject).realmGet$textBase());
        // The result is an unmanaged HumanMeteorology carrying the four values read from the
        // managed object.
        return unmanagedObject;
    }

}
