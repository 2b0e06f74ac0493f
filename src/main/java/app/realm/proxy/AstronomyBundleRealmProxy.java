/*
 * Binds the ForecastAstronomyBundle model to rows of the forecast_sub_current_astronomy table,
 * which has three nullable string columns and one required integer column.
 * AstronomyBundleColumnInfo looks up the column keys in the schema. Each proxy keeps those keys
 * next to a ProxyState that holds its realm and row, and every getter and setter works through the
 * two. newProxy fills the per-thread object context before calling the constructor, because
 * realm$injectObjectContext reads from that context. The static methods move data in and out:
 * copyOrUpdate, copy and insert build managed rows from plain objects,
 * createOrUpdateUsingJsonObject fills a new row from JSON, and createDetachedCopy reads a managed
 * row back into a plain object.
 */
package app.realm.proxy;

import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastAstronomyBundle;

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

public class AstronomyBundleRealmProxy extends ForecastAstronomyBundle
    implements RealmObjectProxy, AstronomyBundleProxy {

  /**
   * Holds the column key of each of the four fields, looked up by name in the
   * forecast_sub_current_astronomy schema; super(4) sizes it for exactly those four columns.
   */
  public static final class AstronomyBundleColumnInfo extends ColumnInfo {
    public long sunSetIndex;
    public long sunRiseIndex;
    public long moonPhaseIndex;
    public long moonPercentIndex;

    public AstronomyBundleColumnInfo(OsSchemaInfo schemaInfo) {
      super(4);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("forecast_sub_current_astronomy");
      this.sunSetIndex = addColumnDetails("sunSet", "sunSet", objectSchemaInfo);
      this.sunRiseIndex = addColumnDetails("sunRise", "sunRise", objectSchemaInfo);
      this.moonPhaseIndex = addColumnDetails("moonPhase", "moonPhase", objectSchemaInfo);
      this.moonPercentIndex = addColumnDetails("moonPercent", "moonPercent", objectSchemaInfo);
    }

    /**
     * Overwrites every column key in dst with the one from src; both arguments must be
     * AstronomyBundleColumnInfo, or the casts throw ClassCastException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final AstronomyBundleColumnInfo src = (AstronomyBundleColumnInfo) rawSrc;
      final AstronomyBundleColumnInfo dst = (AstronomyBundleColumnInfo) rawDst;
      dst.sunSetIndex = src.sunSetIndex;
      dst.sunRiseIndex = src.sunRiseIndex;
      dst.moonPhaseIndex = src.moonPhaseIndex;
      dst.moonPercentIndex = src.moonPercentIndex;
    }
  }

  /**
   * Built once when the class loads, so every getExpectedObjectSchemaInfo call returns this same
   * description.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Both fields are set together by realm$injectObjectContext and read by every accessor; they
   * stay null until that method has run.
   */
  private AstronomyBundleColumnInfo columnInfo;
  private ProxyState<ForecastAstronomyBundle> proxyState;

  /**
   * proxyState is still null here unless realm$injectObjectContext() has run first, so a proxy must
   * only be built through newProxy, which fills the per-thread context beforehand.
   */
  public AstronomyBundleRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Takes effect at most once per proxy: the null check makes later calls no-ops, so the realm,
   * row and column keys taken from the per-thread context stay fixed for the proxy's life.
   */
  @Override
  public void realm$injectObjectContext() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    columnInfo = (AstronomyBundleColumnInfo) context.getColumnInfo();
    proxyState = new ProxyState<ForecastAstronomyBundle>(this);
    proxyState.setRealm(context.getRealm());
    proxyState.setRow(context.getRow());
    proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
    proxyState.setExcludeFields(context.getExcludeFields());
  }

  /**
   * The realm check comes before the read, so a closed realm or a call from the wrong thread
   * raises an exception instead of reading the row.
   */
  @Override
  public String realmGet$sunSet() {
    proxyState.getRealm().checkIfValid();
    return proxyState.getRow().getString(columnInfo.sunSetIndex);
  }

  /**
   * Has two write paths. While the proxy is still under construction, the value goes to the table
   * by object key with the final flag set to true, or is dropped entirely when the context refuses
   * default values. After construction, the value goes through the row once the realm check
   * passes. A null value clears the cell.
   */
  @Override
  public void realmSet$sunSet(String value) {
    if (proxyState.isUnderConstruction()) {
      // newProxy sets acceptDefaultValue to false, so for proxies made there any value assigned
      // during construction is ignored and the row's existing values survive.
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }
      final Row row = proxyState.getRow();
      if (value == null) {
        row.getTable().setNull(columnInfo.sunSetIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.sunSetIndex, row.getObjectKey(), value, true);
      }
      return;
    }
    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().setNull(columnInfo.sunSetIndex);
    } else {
      proxyState.getRow().setString(columnInfo.sunSetIndex, value);
    }
  }

  @Override
  public String realmGet$sunRise() {
    proxyState.getRealm().checkIfValid();
    return proxyState.getRow().getString(columnInfo.sunRiseIndex);
  }

  /**
   * Same two-path write as realmSet$sunSet, aimed at the sunRise column.
   */
  @Override
  public void realmSet$sunRise(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }
      final Row row = proxyState.getRow();
      if (value == null) {
        row.getTable().setNull(columnInfo.sunRiseIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.sunRiseIndex, row.getObjectKey(), value, true);
      }
      return;
    }
    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().setNull(columnInfo.sunRiseIndex);
    } else {
      proxyState.getRow().setString(columnInfo.sunRiseIndex, value);
    }
  }

  @Override
  public String realmGet$moonPhase() {
    proxyState.getRealm().checkIfValid();
    return proxyState.getRow().getString(columnInfo.moonPhaseIndex);
  }

  @Override
  public void realmSet$moonPhase(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }
      final Row row = proxyState.getRow();
      if (value == null) {
        row.getTable().setNull(columnInfo.moonPhaseIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.moonPhaseIndex, row.getObjectKey(), value, true);
      }
      return;
    }
    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().setNull(columnInfo.moonPhaseIndex);
    } else {
      proxyState.getRow().setString(columnInfo.moonPhaseIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$moonPercent() {
    proxyState.getRealm().checkIfValid();
    return (int) proxyState.getRow().getLong(columnInfo.moonPercentIndex);
  }

  /**
   * Has no null branch: the column is required and the parameter is a primitive int, so every
   * write stores a number.
   */
  @Override
  public void realmSet$moonPercent(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }
      final Row row = proxyState.getRow();
      row.getTable().setLong(columnInfo.moonPercentIndex, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm().checkIfValid();
    proxyState.getRow().setLong(columnInfo.moonPercentIndex, value);
  }

  /**
   * Describes the table the proxy expects: four persisted properties and no computed ones. Only
   * moonPercent passes true as the last flag, which marks it required; this matches the primitive
   * int field and the null rejection in JSON import.
   */
  @SuppressWarnings("cast")
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("forecast_sub_current_astronomy", false, 4, 0);
    builder.addPersistedProperty("sunSet", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("sunRise", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("moonPhase", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("moonPercent", RealmFieldType.INTEGER, false, false, true);
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Builds a fresh AstronomyBundleColumnInfo whose keys come from the given live schema, not from
   * the expected description above.
   */
  public static AstronomyBundleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new AstronomyBundleColumnInfo(schemaInfo);
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Two proxies are equal only when they point at the same object key in the same-named table, in
   * realms with the same path, frozen state and version. Field values are never compared, so two
   * rows holding identical data are still unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AstronomyBundleRealmProxy other = (AstronomyBundleRealmProxy) o;

    // Both sides are read through proxyState, so other must be an injected proxy as well.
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
   * Starts from 17 and mixes in the realm path, the table name and the object key with multiplier
   * 31. Before the int cast, the key's high 32 bits are XORed into the low ones. For key 5 that
   * term is 5. For key 4294967297 (2^32 + 1) the XOR gives 4294967296, which casts to 0. Frozen
   * state and version are left out, so objects that equals tells apart may still share a hash.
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
   * Returns a fixed marker for a deleted object or a closed realm, without touching the row.
   * Otherwise it lists each field, printing the word null for an absent string.
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("ForecastAstronomyBundle = proxy[");
    stringBuilder.append("{sunSet:");
    stringBuilder.append(realmGet$sunSet() != null ? realmGet$sunSet() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{sunRise:");
    stringBuilder.append(realmGet$sunRise() != null ? realmGet$sunRise() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{moonPhase:");
    stringBuilder.append(realmGet$moonPhase() != null ? realmGet$moonPhase() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{moonPercent:");
    stringBuilder.append(realmGet$moonPercent());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Copies a managed object into a plain ForecastAstronomyBundle, keeping one copy per source
   * object in cache. Returns null for a null source or past maxDepth: with maxDepth 0, a call at
   * depth 1 yields null.
   */
  public static ForecastAstronomyBundle createDetachedCopy(ForecastAstronomyBundle realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    ForecastAstronomyBundle unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new ForecastAstronomyBundle();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // A copy made at the same or a shallower depth is returned as it is. If this visit is
      // shallower, e.g. cached at depth 2 and now reached at depth 1, the same instance is reused,
      // its minDepth drops to 1, and its fields are copied again below.
      if (currentDepth >= cachedObject.minDepth) {
        return (ForecastAstronomyBundle) cachedObject.object;
      }
      unmanagedObject = (ForecastAstronomyBundle) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    ((AstronomyBundleProxy) unmanagedObject).realmSet$sunSet(((AstronomyBundleProxy) realmObject).realmGet$sunSet());
    ((AstronomyBundleProxy) unmanagedObject).realmSet$sunRise(((AstronomyBundleProxy) realmObject).realmGet$sunRise());
    ((AstronomyBundleProxy) unmanagedObject).realmSet$moonPhase(((AstronomyBundleProxy) realmObject).realmGet$moonPhase());
    ((AstronomyBundleProxy) unmanagedObject).realmSet$moonPercent(((AstronomyBundleProxy) realmObject).realmGet$moonPercent());
    return unmanagedObject;
  }

  /**
   * Creates a new row first, then applies only the keys present in json; absent keys keep whatever
   * the row was created with.
   */
  public static ForecastAstronomyBundle createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    final ForecastAstronomyBundle obj = realm.createObjectInternal(ForecastAstronomyBundle.class, true, Collections.<String>emptyList());
    if (json.has("sunSet")) {
      if (json.isNull("sunSet")) {
        ((AstronomyBundleProxy) obj).realmSet$sunSet(null);
      } else {
        ((AstronomyBundleProxy) obj).realmSet$sunSet(json.getString("sunSet"));
      }
    }
    if (json.has("sunRise")) {
      if (json.isNull("sunRise")) {
        ((AstronomyBundleProxy) obj).realmSet$sunRise(null);
      } else {
        ((AstronomyBundleProxy) obj).realmSet$sunRise(json.getString("sunRise"));
      }
    }
    if (json.has("moonPhase")) {
      if (json.isNull("moonPhase")) {
        ((AstronomyBundleProxy) obj).realmSet$moonPhase(null);
      } else {
        ((AstronomyBundleProxy) obj).realmSet$moonPhase(json.getString("moonPhase"));
      }
    }
    // moonPercent is required, so an explicit JSON null is rejected. The row was created above, so
    // it already exists when this exception is thrown. A non-numeric value makes getInt throw
    // JSONException.
    if (json.has("moonPercent")) {
      if (json.isNull("moonPercent")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'moonPercent' to null.");
      }
      ((AstronomyBundleProxy) obj).realmSet$moonPercent(json.getInt("moonPercent"));
    }
    return obj;
  }

  /**
   * Returns object itself when it is a live managed object of a realm with the same path, and
   * rejects a live object from another thread. Frozen objects skip these checks and are copied
   * like plain ones, as are managed objects of a different realm file on the same thread.
   */
  public static ForecastAstronomyBundle copyOrUpdate(Realm realm, AstronomyBundleColumnInfo columnInfo, ForecastAstronomyBundle object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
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
    // The cache maps source objects already copied in this operation to their managed copies, so a
    // repeated reference returns the same managed object instead of making a second row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ForecastAstronomyBundle) cachedRealmObject;
    }
    return copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Writes all four values into a new row through one OsObjectBuilder and then wraps the row with
   * newProxy. The source is recorded in cache only after the row exists; the lookup at the top is
   * what prevents a second copy.
   */
  public static ForecastAstronomyBundle copy(Realm realm, AstronomyBundleColumnInfo columnInfo, ForecastAstronomyBundle newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ForecastAstronomyBundle) cachedRealmObject;
    }

    Table table = realm.getTable(ForecastAstronomyBundle.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.sunSetIndex, ((AstronomyBundleProxy) newObject).realmGet$sunSet());
    builder.addString(columnInfo.sunRiseIndex, ((AstronomyBundleProxy) newObject).realmGet$sunRise());
    builder.addString(columnInfo.moonPhaseIndex, ((AstronomyBundleProxy) newObject).realmGet$moonPhase());
    builder.addInteger(columnInfo.moonPercentIndex, ((AstronomyBundleProxy) newObject).realmGet$moonPercent());

    Row row = builder.createNewObject();
    AstronomyBundleRealmProxy realmObjectCopy = newProxy(realm, row);
    cache.put(newObject, realmObjectCopy);

    return realmObjectCopy;
  }

  /**
   * The context has to be filled before the constructor runs, because the proxy reads it in
   * realm$injectObjectContext(); clearing it afterwards keeps it from leaking into the next proxy.
   */
  public static AstronomyBundleRealmProxy newProxy(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // acceptDefaultValue is false here, so setter calls made while the constructor runs are
    // dropped and cannot overwrite the row being wrapped; the empty list excludes no fields.
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(ForecastAstronomyBundle.class), false, Collections.<String>emptyList());
    AstronomyBundleRealmProxy proxy = new AstronomyBundleRealmProxy();
    objectContext.clear();
    return proxy;
  }

  /**
   * Writes object straight into the table without building a proxy and returns its object key. An
   * object already managed by a realm with the same path is not written again; its existing key is
   * returned instead.
   */
  public static long insert(Realm realm, ForecastAstronomyBundle object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      if (objProxy.realmGet$proxyState().getRealm() != null && objProxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
        return objProxy.realmGet$proxyState().getRow().getObjectKey();
      }
    }
    Table table = realm.getTable(ForecastAstronomyBundle.class);
    long tableNativePtr = table.getNativePtr();
    AstronomyBundleColumnInfo columnInfo = (AstronomyBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastAstronomyBundle.class);
    long rowIndex = OsObject.createRow(table);
    // The object is mapped to its new key before any field is written.
    cache.put(object, rowIndex);
    String realmGet$sunSet = ((AstronomyBundleProxy) object).realmGet$sunSet();
    // Nulls are written explicitly so that each string column receives a value; the final false
    // flag makes these ordinary writes.
    if (realmGet$sunSet != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.sunSetIndex, rowIndex, realmGet$sunSet, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.sunSetIndex, rowIndex, false);
    }
    String realmGet$sunRise = ((AstronomyBundleProxy) object).realmGet$sunRise();
    if (realmGet$sunRise != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.sunRiseIndex, rowIndex, realmGet$sunRise, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.sunRiseIndex, rowIndex, false);
    }
    String realmGet$moonPhase = ((AstronomyBundleProxy) object).realmGet$moonPhase();
    if (realmGet$moonPhase != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.moonPhaseIndex, rowIndex, realmGet$moonPhase, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.moonPhaseIndex, rowIndex, false);
    }
    // moonPercent is a primitive, so it needs no null branch and is widened to long for the
    // column.
    Table.nativeSetLong(tableNativePtr, columnInfo.moonPercentIndex, rowIndex, ((AstronomyBundleProxy) object).realmGet$moonPercent(), false);
    return rowIndex;
  }

}
