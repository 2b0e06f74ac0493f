/*
 * Binds a ForecastMbmBundle to a row of the forecast_sub_minute_by_minute_info table, whose two
 * nullable string columns are name and image. Getters and setters reach the row through proxyState
 * and find columns through the keys in columnInfo. realm$injectObjectContext fills both once, from
 * the thread-local context that newProxyInstance sets around the constructor call. Data enters a
 * Realm from JSON (createOrUpdateUsingJsonObject), from an object through an OsObjectBuilder
 * (copyOrUpdate, then copy), or as raw native column writes (insert). createDetachedCopy reads the
 * values back into an unmanaged ForecastMbmBundle, and equals and hashCode identify a proxy by
 * realm path, table name and object key rather than by field values.
 */
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastMbmBundle;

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

public class ForecastMbmBundleRealmProxy extends ForecastMbmBundle
        implements RealmObjectProxy, ForecastMbmBundleRealmAccessor {

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo. It describes
     * the table this proxy expects: the object name forecast_sub_minute_by_minute_info with two
     * string properties.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Maps each field to its column key in the live schema, looked up by property name, so the
     * accessors address columns by key and never by name.
     */
    public static final class ForecastMbmBundleColumnInfo extends ColumnInfo {
        public long nameIndex;
        public long imageIndex;

        public ForecastMbmBundleColumnInfo(OsSchemaInfo schemaInfo) {
            // Capacity 2, one for each addColumnDetails call below; adding a field means raising
            // this count and registering its column too.
            super(2);
            // This object name must match the one passed to the builder in
            // createExpectedObjectSchemaInfo, or the keys would not point at this table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("forecast_sub_minute_by_minute_info");
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.imageIndex = addColumnDetails("image", "image", objectSchemaInfo);
        }

        @Override
        public final void copyColumnInfo(ColumnInfo src, ColumnInfo dst) {
            final ForecastMbmBundleColumnInfo src_ = (ForecastMbmBundleColumnInfo) src;
            final ForecastMbmBundleColumnInfo dst_ = (ForecastMbmBundleColumnInfo) dst;
            dst_.nameIndex = src_.nameIndex;
            dst_.imageIndex = src_.imageIndex;
        }
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs, and the accessors, toString,
     * equals and hashCode dereference them without a check.
     */
    private ForecastMbmBundleColumnInfo columnInfo;
    private ProxyState<ForecastMbmBundle> proxyState;

    public ForecastMbmBundleRealmProxy() {
        // proxyState is still null here unless realm$injectObjectContext() has already run, so this
        // call depends on it having set proxyState up first.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Sets up the proxy only once; later calls leave the existing state untouched.
        if (proxyState != null) {
            return;
        }
        // Reads the thread-local context that newProxyInstance fills just before calling the
        // constructor and clears right after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (ForecastMbmBundleColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<ForecastMbmBundle>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        // This flag decides whether setters called while the object is still under construction
        // write to the row; newProxyInstance passes false.
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The arguments 2 and 0 are the number of plain fields and of computed fields; they must
        // match the addPersistedProperty calls below.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("forecast_sub_minute_by_minute_info", false, 2, 0);
        // A nullable string column that is neither a primary key nor indexed; the null branches of
        // the setters rely on it accepting null.
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("image", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public String realmGet$name() {
        // Fails before the row is touched if the Realm was closed or is used from a thread other
        // than its own.
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.nameIndex);
    }

    public void realmSet$name(String value) {
        // While the object is under construction, the write is skipped when default values are not
        // accepted, so setter calls made during construction cannot overwrite the stored row.
        // Otherwise it goes through the table as a default value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                // The final true marks the write as a default value rather than an ordinary
                // update.
                row.getTable().setNull(columnInfo.nameIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getObjectKey(), value, true);
            }
        } else {
            // After construction the row is written directly; a null value clears the column
            // instead of storing a string.
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.nameIndex);
            } else {
                proxyState.getRow().setString(columnInfo.nameIndex, value);
            }
        }
    }

    public String realmGet$image() {
        // Uses the same validity check as realmGet$name; a stored null comes back as null.
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.imageIndex);
    }

    public void realmSet$image(String value) {
        // Follows the same rules as realmSet$name for the image column: skipped, or written as a
        // default, during construction, and a direct row write afterwards.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.imageIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.imageIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.imageIndex);
            } else {
                proxyState.getRow().setString(columnInfo.imageIndex, value);
            }
        }
    }

    public static ForecastMbmBundle createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Creates the managed row first, with default values accepted, then copies fields from the
        // JSON. An absent key leaves its column as created, and an explicit JSON null stores null.
        // Example: {"name":"a"} sets name to a and leaves image untouched.
        ForecastMbmBundle obj = realm.createObjectInternal(ForecastMbmBundle.class, true, Collections.<String> emptyList());
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((ForecastMbmBundleRealmAccessor) obj).realmSet$name(null);
            } else {
                ((ForecastMbmBundleRealmAccessor) obj).realmSet$name(json.getString("name"));
            }
        }
        if (json.has("image")) {
            if (json.isNull("image")) {
                ((ForecastMbmBundleRealmAccessor) obj).realmSet$image(null);
            } else {
                ((ForecastMbmBundleRealmAccessor) obj).realmSet$image(json.getString("image"));
            }
        }

        return obj;
    }

    public static long insert(Realm realm, ForecastMbmBundle object, Map<RealmModel, Long> cache) {
        // An unfrozen proxy already managed by a Realm at the same path is not written again; its
        // existing object key is returned instead.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow().getObjectKey();
        }
        Table table = realm.getTable(ForecastMbmBundle.class);
        long tableNativePtr = table.getNativePtr();
        ForecastMbmBundleColumnInfo columnInfo = (ForecastMbmBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastMbmBundle.class);
        // The new row is recorded in the cache before its columns are filled, mapping the source
        // object to the key this method returns.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$name = ((ForecastMbmBundleRealmAccessor) object).realmGet$name();
        if (realmGet$name != null) {
            // Writes through the native table pointer with the default flag false; a null field
            // value stores null rather than skipping the column.
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$image = ((ForecastMbmBundleRealmAccessor) object).realmGet$image();
        if (realmGet$image != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageIndex, rowIndex, realmGet$image, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageIndex, rowIndex, false);
        }
        return rowIndex;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String toString() {
        // A deleted object or a closed Realm gives a fixed placeholder instead of reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output with name a and a null image: ForecastMbmBundle =
        // proxy[{name:a},{image:null}].
        StringBuilder stringBuilder = new StringBuilder("ForecastMbmBundle = proxy[");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        stringBuilder.append(realmGet$image() != null ? realmGet$image() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes identity, not content: realm path, table name and object key, the same values
        // equals compares, so equal proxies get equal hashes. Two proxies on one row hash alike
        // whatever their name holds.
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long objectRowIndex = proxyState.getRow().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XORing its high and low halves; for example, key
        // 2^32 + 5 gives 1 ^ 5 = 4.
        result = 31 * result + (int) (objectRowIndex ^ (objectRowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact runtime classes, so only another proxy of this class can be equal; a
        // plain unmanaged ForecastMbmBundle never is.
        if (o == null || getClass() != o.getClass()) return false;

        ForecastMbmBundleRealmProxy aForecastMbmBundle = (ForecastMbmBundleRealmProxy)o;

        String path = proxyState.getRealm().getPath();
        String otherPath = aForecastMbmBundle.proxyState.getRealm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen view and a live view of the same row are unequal, and so are two views taken at
        // different Realm versions.
        if (proxyState.getRealm().isFrozen() != aForecastMbmBundle.proxyState.getRealm().isFrozen()) return false;
        if (!proxyState.getRealm().sharedRealm.getVersionID().equals(aForecastMbmBundle.proxyState.getRealm().sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aForecastMbmBundle.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With realm, version and table matching, equality comes down to the object key.
        return proxyState.getRow().getObjectKey() == aForecastMbmBundle.proxyState.getRow().getObjectKey();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ForecastMbmBundleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ForecastMbmBundleColumnInfo(schemaInfo);
    }

    /**
     * The context is set before the proxy is constructed and cleared right after, so
     * realm$injectObjectContext() can pick up the realm, row and column info in between.
     */
    public static ForecastMbmBundleRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        // Passes acceptDefaultValue as false and no excluded fields, so setter calls made while
        // the proxy is under construction leave the row's stored values untouched.
        realmContext.set(realm, row, realm.getSchema().getColumnInfo(ForecastMbmBundle.class), false, Collections.<String>emptyList());
        ForecastMbmBundleRealmProxy obj = new ForecastMbmBundleRealmProxy();
        realmContext.clear();
        return obj;
    }

    public static ForecastMbmBundle copyOrUpdate(Realm realm, ForecastMbmBundleColumnInfo columnInfo, ForecastMbmBundle object, boolean update,
                                                 Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An unfrozen managed object from another thread is rejected, and one from a Realm at the
        // same path is returned as it is. Frozen and unmanaged objects, and those from a different
        // path, fall through to be copied.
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
        // The cache maps source objects to their managed copies within one operation, so an object
        // reached twice is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ForecastMbmBundle) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static ForecastMbmBundle copy(Realm realm, ForecastMbmBundleColumnInfo columnInfo,
                                        ForecastMbmBundle newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
                                        Set<ImportFlag> flags) {
        // copy is public and can be called without copyOrUpdate, so it repeats the cache check.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ForecastMbmBundle) cachedRealmObject;
        }

        final Table table = realm.getTable(ForecastMbmBundle.class);
        // Values are staged in the builder, and createNewObject then creates the row in one step;
        // the import flags are handed to the builder.
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.nameIndex, ((ForecastMbmBundleRealmAccessor) newObject).realmGet$name());
        builder.addString(columnInfo.imageIndex, ((ForecastMbmBundleRealmAccessor) newObject).realmGet$image());

        // Create the underlying object and cache it
        ForecastMbmBundleRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Caching the new proxy lets later references to the same source object in this operation
        // reuse it.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    public static ForecastMbmBundle createDetachedCopy(ForecastMbmBundle realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // No copy is made past the depth limit or for a null input; with maxDepth 2, a call at
        // depth 3 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ForecastMbmBundle unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ForecastMbmBundle();
            cache.put(realmObject, new CacheData<>(currentDepth, unmanagedObject));
        } else {
            // A copy cached at the same or a shallower depth is reused. When the object is met
            // again at a shallower depth, its fields are refilled and minDepth is lowered: cached
            // at 2 and seen at 1, it is refreshed and minDepth becomes 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (ForecastMbmBundle) cachedObject.object;
            }
            unmanagedObject = (ForecastMbmBundle) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((ForecastMbmBundleRealmAccessor) unmanagedObject).realmSet$name(((ForecastMbmBundleRealmAccessor) realmObject).realmGet$name());
        ((ForecastMbmBundleRealmAccessor) unmanagedObject).realmSet$image(((ForecastMbmBundleRealmAccessor) realmObject).realmGet$image());
        // The result is unmanaged and holds the name and image values read from the managed
        // object.
        return unmanagedObject;
    }

}
