/*
 * Binds the ForecastMorningBundle model to rows of the widget_forecast_sub_morning_info table,
 * which has a nullable string skyIcon and a nullable double temperature. MorningBundleColumnInfo
 * looks up the two column keys, and each proxy pairs them with a ProxyState that holds its realm
 * and row. Getters and setters read and write through that row. newProxy fills the per-thread
 * object context and only then runs the constructor, so realm$injectObjectContext can take its
 * state from that context. The static methods build managed rows from plain objects (copyOrUpdate,
 * copy, insert), fill a new row from JSON, and copy a managed row back into a plain object.
 */
package app.realm.proxy;

import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items.ForecastMorningBundle;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MorningBundleRealmProxy extends ForecastMorningBundle
    implements RealmObjectProxy, MorningBundleProxy {

  /**
   * Column keys for skyIcon and temperature, looked up by name in the
   * widget_forecast_sub_morning_info schema.
   */
  public static final class MorningBundleColumnInfo extends ColumnInfo {
    public long skyIconIndex;
    public long temperatureIndex;

    public MorningBundleColumnInfo(OsSchemaInfo schemaInfo) {
      super(2);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("widget_forecast_sub_morning_info");
      this.skyIconIndex = addColumnDetails("skyIcon", "skyIcon", objectSchemaInfo);
      this.temperatureIndex = addColumnDetails("temperature", "temperature", objectSchemaInfo);
    }

    /**
     * Copies both column keys from src to dst; passing any other ColumnInfo subtype fails the
     * casts.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final MorningBundleColumnInfo src = (MorningBundleColumnInfo) rawSrc;
      final MorningBundleColumnInfo dst = (MorningBundleColumnInfo) rawDst;
      dst.skyIconIndex = src.skyIconIndex;
      dst.temperatureIndex = src.temperatureIndex;
    }
  }

  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  private MorningBundleColumnInfo columnInfo;
  private ProxyState<ForecastMorningBundle> proxyState;

  /**
   * Relies on proxyState having been injected from the per-thread context before this body runs,
   * as newProxy arranges. This call ends the construction phase, after which setters write through
   * the row.
   */
  public MorningBundleRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Only the first call takes effect; later calls return at once because proxyState is already
   * set.
   */
  @Override
  public void realm$injectObjectContext() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    columnInfo = (MorningBundleColumnInfo) context.getColumnInfo();
    proxyState = new ProxyState<ForecastMorningBundle>(this);
    proxyState.setRealm(context.getRealm());
    proxyState.setRow(context.getRow());
    proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
    proxyState.setExcludeFields(context.getExcludeFields());
  }

  @Override
  public String realmGet$skyIcon() {
    proxyState.getRealm().checkIfValid();
    return proxyState.getRow().getString(columnInfo.skyIconIndex);
  }

  /**
   * During construction, the write goes to the table by object key, or is dropped when default
   * values are refused. After construction, it goes through the row once the realm check passes. A
   * null value clears the cell.
   */
  @Override
  public void realmSet$skyIcon(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }
      final Row row = proxyState.getRow();
      if (value == null) {
        row.getTable().setNull(columnInfo.skyIconIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.skyIconIndex, row.getObjectKey(), value, true);
      }
      return;
    }
    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().setNull(columnInfo.skyIconIndex);
    } else {
      proxyState.getRow().setString(columnInfo.skyIconIndex, value);
    }
  }

  /**
   * temperature may be null, so the null check comes first and turns an empty cell into a null
   * Double instead of reading a number.
   */
  @Override
  public Double realmGet$temperature() {
    proxyState.getRealm().checkIfValid();
    if (proxyState.getRow().isNull(columnInfo.temperatureIndex)) {
      return null;
    }
    return proxyState.getRow().getDouble(columnInfo.temperatureIndex);
  }

  /**
   * A null Double clears the cell; any other value is unboxed into the double column.
   */
  @Override
  public void realmSet$temperature(Double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }
      final Row row = proxyState.getRow();
      if (value == null) {
        row.getTable().setNull(columnInfo.temperatureIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setDouble(columnInfo.temperatureIndex, row.getObjectKey(), value, true);
      }
      return;
    }
    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().setNull(columnInfo.temperatureIndex);
    } else {
      proxyState.getRow().setDouble(columnInfo.temperatureIndex, value);
    }
  }

  /**
   * Declares two persisted properties and no computed ones. All three flags are false for both, so
   * neither column is required and both accept null, which the nullable getters rely on.
   */
  @SuppressWarnings("cast")
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("widget_forecast_sub_morning_info", false, 2, 0);
    builder.addPersistedProperty("skyIcon", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("temperature", RealmFieldType.DOUBLE, false, false, false);
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static MorningBundleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new MorningBundleColumnInfo(schemaInfo);
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * The identity rule: realm path, frozen state, version, table name and object key must all
   * match. Stored values are never compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MorningBundleRealmProxy other = (MorningBundleRealmProxy) o;

    BaseRealm realm = this.proxyState.getRealm();
    BaseRealm otherRealm = other.proxyState.getRealm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow().getTable().getName();
    String otherTableName = other.proxyState.getRow().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    return proxyState.getRow().getObjectKey() == other.proxyState.getRow().getObjectKey();
  }

  /**
   * Combines path, table name and key with multiplier 31. For key 7 the last term is 7, since the
   * key's high half is zero.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm().getPath();
    String tableName = proxyState.getRow().getTable().getName();
    long rowIndex = proxyState.getRow().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Skips row access entirely for an invalid object; otherwise prints each field, writing null for
   * an empty one.
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("ForecastMorningBundle = proxy[");
    stringBuilder.append("{skyIcon:");
    stringBuilder.append(realmGet$skyIcon() != null ? realmGet$skyIcon() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{temperature:");
    stringBuilder.append(realmGet$temperature() != null ? (Object) realmGet$temperature() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Returns null for a null source or past maxDepth. A cached copy reached again at the same or a
   * greater depth is returned as it is. A shallower visit reuses that copy, lowers its minDepth
   * and copies both fields again.
   */
  public static ForecastMorningBundle createDetachedCopy(ForecastMorningBundle realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    ForecastMorningBundle unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new ForecastMorningBundle();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      if (currentDepth >= cachedObject.minDepth) {
        return (ForecastMorningBundle) cachedObject.object;
      }
      unmanagedObject = (ForecastMorningBundle) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    unmanagedObject.realmSet$skyIcon(realmObject.realmGet$skyIcon());
    unmanagedObject.realmSet$temperature(realmObject.realmGet$temperature());
    return unmanagedObject;
  }

  /**
   * Creates the row before reading json, then sets only the keys that are present; an explicit
   * null is accepted for both fields. A non-numeric temperature makes getDouble throw
   * JSONException after the row already exists.
   */
  public static ForecastMorningBundle createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    final ForecastMorningBundle obj = realm.createObjectInternal(ForecastMorningBundle.class, true, Collections.<String>emptyList());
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

  /**
   * Rejects a live managed object from another thread and returns one from a realm with the same
   * path unchanged. All other objects, frozen ones included, are copied unless cache already holds
   * a copy.
   */
  public static ForecastMorningBundle copyOrUpdate(Realm realm, MorningBundleColumnInfo columnInfo, ForecastMorningBundle object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      if (objProxy.realmGet$proxyState().getRealm() != null) {
        final BaseRealm otherRealm = objProxy.realmGet$proxyState().getRealm();
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ForecastMorningBundle) cachedRealmObject;
    }
    return copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Also checks cache itself, so a direct call returns an existing copy too. Otherwise it builds
   * the row with both values, passing a null temperature as null, and caches the new proxy against
   * the source.
   */
  public static ForecastMorningBundle copy(Realm realm, MorningBundleColumnInfo columnInfo, ForecastMorningBundle newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ForecastMorningBundle) cachedRealmObject;
    }

    Table table = realm.getTable(ForecastMorningBundle.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.skyIconIndex, newObject.realmGet$skyIcon());
    builder.addDouble(columnInfo.temperatureIndex, newObject.realmGet$temperature());

    Row row = builder.createNewObject();
    MorningBundleRealmProxy realmObjectCopy = newProxy(realm, row);
    cache.put(newObject, realmObjectCopy);

    return realmObjectCopy;
  }

  /**
   * Fills the per-thread context with the realm, the row and the column keys, with default values
   * refused. It then constructs the proxy and clears the context, so the next proxy on this thread
   * starts from an empty context.
   */
  public static MorningBundleRealmProxy newProxy(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(ForecastMorningBundle.class), false, Collections.<String>emptyList());
    MorningBundleRealmProxy proxy = new MorningBundleRealmProxy();
    objectContext.clear();
    return proxy;
  }

  /**
   * Returns the existing key for an object already managed by a realm with the same path.
   * Otherwise it creates a row, caches the object against the new key before writing, and writes
   * each field, storing nulls explicitly.
   */
  public static long insert(Realm realm, ForecastMorningBundle object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      if (objProxy.realmGet$proxyState().getRealm() != null && objProxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
        return objProxy.realmGet$proxyState().getRow().getObjectKey();
      }
    }
    Table table = realm.getTable(ForecastMorningBundle.class);
    long tableNativePtr = table.getNativePtr();
    MorningBundleColumnInfo columnInfo = (MorningBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastMorningBundle.class);
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    String realmGet$skyIcon = object.realmGet$skyIcon();
    if (realmGet$skyIcon != null) {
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

}
