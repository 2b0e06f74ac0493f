/*
 * Backs a ForecastUvBundle with a row of the forecast_sub_uv_info table and reads and writes its
 * two columns, uvIndex and uvString, through column keys held in UvBundleColumnInfo.
 * newProxyInstance puts the realm, row and column info into the thread's object context around
 * construction. realm$injectObjectContext copies that context into proxyState and columnInfo,
 * which every accessor then uses. Static helpers bring data in from JSON, by copying an unmanaged
 * object through an OsObjectBuilder, or by inserting a row with native setters. copy and insert
 * record each source in a caller-supplied cache, so a source met twice maps to one row.
 * createDetachedCopy moves data back out into plain objects.
 */
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastUvBundle;

import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

public class UvBundleRealmProxy extends ForecastUvBundle
    implements RealmObjectProxy, UvBundleRealmInterface {

  /**
   * Column keys for the two UV properties, resolved by name from the forecast_sub_uv_info entry of
   * the schema. createExpectedSchemaInfo uses the same class name, so the two must stay in step.
   */
  public static final class UvBundleColumnInfo extends ColumnInfo {
    public long uvIndexColumn;
    public long uvStringColumn;

    public UvBundleColumnInfo(OsSchemaInfo schemaInfo) {
      // A capacity of two matches the two addColumnDetails calls below.
      super(2);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("forecast_sub_uv_info");
      this.uvIndexColumn = addColumnDetails("uvIndex", "uvIndex", objectSchemaInfo);
      this.uvStringColumn = addColumnDetails("uvString", "uvString", objectSchemaInfo);
    }

    @Override
    public final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // Both arguments must be of this type, since any other ColumnInfo subclass fails the cast
      // with ClassCastException. Only the keys are copied, so dst ends up pointing at the same
      // columns as src.
      final UvBundleColumnInfo src = (UvBundleColumnInfo) rawSrc;
      final UvBundleColumnInfo dst = (UvBundleColumnInfo) rawDst;
      dst.uvIndexColumn = src.uvIndexColumn;
      dst.uvStringColumn = src.uvStringColumn;
    }
  }

  /**
   * Built once when the class loads and returned as is by getSchemaInfo.
   */
  public static final OsObjectSchemaInfo schemaInfo = createExpectedSchemaInfo();

  /**
   * columnInfo and proxyState stay null until realm$injectObjectContext assigns them, and every
   * accessor dereferences both.
   */
  private UvBundleColumnInfo columnInfo;
  private ProxyState<ForecastUvBundle> proxyState;

  /**
   * Marks construction finished. From then on the setters write through the row after a validity
   * check instead of taking the under-construction path.
   */
  public UvBundleRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // Returning early keeps the first injected realm and row, so a later call cannot rebind the
    // proxy to whatever the thread's context holds at that time.
    if (proxyState != null) {
      return;
    }
    // The context is per thread and is filled by newProxyInstance just before it constructs the
    // proxy, so it is read on that thread while still set.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();

    columnInfo = (UvBundleColumnInfo) context.getColumnInfo();
    proxyState = new ProxyState<ForecastUvBundle>(this);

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
  public Double realmGet$uvIndex() {
    proxyState.getRealm().checkIfValid();
    // The null check comes first because getDouble returns a primitive and cannot represent a
    // missing value.
    if (proxyState.getRow().isNull(columnInfo.uvIndexColumn)) {
      return null;
    }
    return proxyState.getRow().getDouble(columnInfo.uvIndexColumn);
  }

  @Override
  public void realmSet$uvIndex(Double value) {
    // While under construction, the value is written only if defaults are accepted. Otherwise it is dropped without
    // error, and the check on line 102 is never reached.
    if (proxyState.isUnderConstruction()) {
      if (proxyState.getAcceptDefaultValue()) {

        Row row = proxyState.getRow();
        if (value == null) {
          row.getTable().setNull(columnInfo.uvIndexColumn, row.getObjectKey(), true);
        } else {
          row.getTable().setDouble(columnInfo.uvIndexColumn, row.getObjectKey(), value, true);
        }
      }
      return;
    }

    // Outside construction, the realm's validity is checked before any write.
    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().setNull(columnInfo.uvIndexColumn);
    } else {
      proxyState.getRow().setDouble(columnInfo.uvIndexColumn, value);
    }
  }

  @Override
  public String realmGet$uvString() {
    proxyState.getRealm().checkIfValid();
    return proxyState.getRow().getString(columnInfo.uvStringColumn);
  }

  @Override
  public void realmSet$uvString(String value) {
    // Follows the same construction rules as realmSet$uvIndex: a value that arrives while defaults
    // are not accepted is dropped without error.
    if (proxyState.isUnderConstruction()) {
      if (proxyState.getAcceptDefaultValue()) {

        Row row = proxyState.getRow();
        if (value == null) {
          row.getTable().setNull(columnInfo.uvStringColumn, row.getObjectKey(), true);
        } else {
          row.getTable().setString(columnInfo.uvStringColumn, row.getObjectKey(), value, true);
        }
      }
      return;
    }

    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().setNull(columnInfo.uvStringColumn);
    } else {
      proxyState.getRow().setString(columnInfo.uvStringColumn, value);
    }
  }

  public static OsObjectSchemaInfo createExpectedSchemaInfo() {
    // The builder is sized for the two persisted properties added below. The class name must match
    // the one UvBundleColumnInfo looks up.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("forecast_sub_uv_info", false, 2, 0);
    builder.addPersistedProperty("uvIndex", RealmFieldType.DOUBLE, false, false, false);
    builder.addPersistedProperty("uvString", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  public static OsObjectSchemaInfo getSchemaInfo() {
    return schemaInfo;
  }

  public static UvBundleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new UvBundleColumnInfo(schemaInfo);
  }

  public static ForecastUvBundle createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update)
      throws JSONException {
    final List<String> excludeFields = Collections.<String> emptyList();
    // The object is created before any JSON is read, so it exists even if a later read throws.
    ForecastUvBundle obj = realm.createObjectInternal(ForecastUvBundle.class, true, excludeFields);

    // A missing key leaves the field as created, while an explicit JSON null stores null. For
    // {"uvIndex": 3.5} the index becomes 3.5 and uvString is left untouched. A non-numeric uvIndex
    // makes getDouble throw JSONException.
    if (json.has("uvIndex")) {
      if (json.isNull("uvIndex")) {
        ((UvBundleRealmInterface) obj).realmSet$uvIndex(null);
      } else {
        ((UvBundleRealmInterface) obj).realmSet$uvIndex(json.getDouble("uvIndex"));
      }
    }
    if (json.has("uvString")) {
      if (json.isNull("uvString")) {
        ((UvBundleRealmInterface) obj).realmSet$uvString(null);
      } else {
        ((UvBundleRealmInterface) obj).realmSet$uvString(json.getString("uvString"));
      }
    }
    return obj;
  }

  public static ForecastUvBundle copyOrUpdate(Realm realm, UvBundleColumnInfo columnInfo,
      ForecastUvBundle object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Frozen objects skip this shortcut and go through the cache or copy, even when they come from
    // this same Realm.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm() != null) {
        final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm();
        // The thread check runs before the path check, so a live object from another thread is
        // rejected even if it uses the same file.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Already managed by this Realm
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The cache is keyed by the source object, so one source met twice in one operation yields a
    // single managed object.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ForecastUvBundle) cachedRealmObject;
    }

    return copy(realm, columnInfo, object, update, cache, flags);
  }

  public static ForecastUvBundle copy(Realm realm, UvBundleColumnInfo columnInfo,
      ForecastUvBundle newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Repeats the cache lookup so that callers reaching copy directly also get one managed object
    // per source.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ForecastUvBundle) cachedRealmObject;
    }

    Table table = realm.getTable(ForecastUvBundle.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addDouble(columnInfo.uvIndexColumn, ((UvBundleRealmInterface) newObject).realmGet$uvIndex());
    builder.addString(columnInfo.uvStringColumn, ((UvBundleRealmInterface) newObject).realmGet$uvString());

    // Create the underlying object and cache it
    UvBundleRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
    // Caching right after creation makes later lookups in the same operation return this proxy and
    // not add a second row.
    cache.put(newObject, realmObject);

    return realmObject;
  }

  public static long insert(Realm realm, ForecastUvBundle object,
      Map<RealmModel, Long> cache) {

    // A live object already stored in this Realm's file is not inserted again, and its existing
    // object key is returned.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null
        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm().getPath()
        .equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow().getObjectKey();
    }
    Table table = realm.getTable(ForecastUvBundle.class);
    long tableNativePtr = table.getNativePtr();
    UvBundleColumnInfo columnInfo = (UvBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastUvBundle.class);
    // The key is put in the cache as soon as the row exists, ahead of the field writes.
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    Double uvIndexValue = ((UvBundleRealmInterface) object).realmGet$uvIndex();
    // Both columns are written explicitly, nulls included, so each field of the new row is set
    // from the source.
    if (uvIndexValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.uvIndexColumn, rowIndex, uvIndexValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.uvIndexColumn, rowIndex, false);
    }
    String uvStringValue = ((UvBundleRealmInterface) object).realmGet$uvString();
    if (uvStringValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.uvStringColumn, rowIndex, uvStringValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.uvStringColumn, rowIndex, false);
    }
    return rowIndex;
  }

  public static ForecastUvBundle createDetachedCopy(ForecastUvBundle realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Null input and objects beyond maxDepth yield null. With maxDepth 1, an object at depth 0 or
    // 1 is copied and one at depth 2 is not.
    if (currentDepth <= maxDepth && realmObject != null) {
      RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
      ForecastUvBundle unmanagedObject;
      // On first visit an empty instance is cached with its depth before its fields are filled.
      if (cachedObject == null) {
        unmanagedObject = new ForecastUvBundle();
        cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
      } else {
        // Reuse the cached copy unless this one is reached at a shallower depth
        if (currentDepth >= cachedObject.minDepth) {
          return (ForecastUvBundle) cachedObject.object;
        }
        // When an object is reached at a shallower depth than before, the same instance is
        // refilled and its recorded depth lowered. For example, first seen at 2 and later at 1,
        // minDepth becomes 1.
        unmanagedObject = (ForecastUvBundle) cachedObject.object;
        cachedObject.minDepth = currentDepth;
      }
      ((UvBundleRealmInterface) unmanagedObject).realmSet$uvIndex(((UvBundleRealmInterface) realmObject).realmGet$uvIndex());
      ((UvBundleRealmInterface) unmanagedObject).realmSet$uvString(((UvBundleRealmInterface) realmObject).realmGet$uvString());
      return unmanagedObject;
    }
    return null;
  }

  public static UvBundleRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Default values are not applied when wrapping an existing row
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The column info comes from the realm's schema for ForecastUvBundle, and no fields are
    // excluded.
    context.set(realm, row, realm.getSchema().getColumnInfo(ForecastUvBundle.class), false,
        Collections.<String> emptyList());
    UvBundleRealmProxy obj = new UvBundleRealmProxy();
    // Clearing afterwards stops a later construction on this thread from picking up this row.
    context.clear();
    return obj;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // The exact class check means a plain ForecastUvBundle never equals a proxy, even with the
    // same field values.
    if (o == null || getClass() != o.getClass()) return false;

    UvBundleRealmProxy aForecastUvBundle = (UvBundleRealmProxy)o;

    // Proxies are equal when path, isFrozen(), version, table name and row key all match. Field values
    // are not compared.
    BaseRealm realm = proxyState.getRealm();
    BaseRealm otherRealm = aForecastUvBundle.proxyState.getRealm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    // Two snapshots of the same row at different versions are therefore unequal.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

    String tableName = proxyState.getRow().getTable().getName();
    String otherTableName = aForecastUvBundle.proxyState.getRow().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow().getObjectKey() != aForecastUvBundle.proxyState.getRow().getObjectKey()) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes path, table name and object key, all of which equals also compares, so equal proxies
    // share a hash.
    String realmName = proxyState.getRealm().getPath();
    String tableName = proxyState.getRow().getTable().getName();
    long rowIndex = proxyState.getRow().getObjectKey();

    // Uses the usual multiply-by-31 fold. The key's upper and lower 32 bits are XORed, so a key of
    // 5 contributes 5.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public String toString() {
    // An invalid object yields fixed text without its row being read.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Builds text such as ForecastUvBundle = proxy[{uvIndex:3.5},{uvString:null}].
    StringBuilder stringBuilder = new StringBuilder("ForecastUvBundle = proxy[");
    {
      stringBuilder.append("{uvIndex:");
      stringBuilder.append(realmGet$uvIndex() != null ? realmGet$uvIndex() : "null");
      stringBuilder.append("}");
    }
    stringBuilder.append(",");
    {
      stringBuilder.append("{uvString:");
      stringBuilder.append(realmGet$uvString() != null ? realmGet$uvString() : "null");
      stringBuilder.append("}");
    }
    stringBuilder.append("]");
    return stringBuilder.toString();
  }
}
