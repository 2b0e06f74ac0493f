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

/**
 * Realm proxy that maps ForecastAstronomyBundle onto the "forecast_sub_current_astronomy" table;
 * every field access goes through the row held in proxyState.
 */
public class AstronomyBundleRealmProxy extends ForecastAstronomyBundle
    implements RealmObjectProxy, AstronomyBundleProxy {

  /**
   * Column keys for the four fields, looked up by name in the live schema, so they stay right even
   * if the file's column order differs.
   */
  public static final class AstronomyBundleColumnInfo extends ColumnInfo {
    public long sunSetIndex;
    public long sunRiseIndex;
    public long moonPhaseIndex;
    public long moonPercentIndex;

    public AstronomyBundleColumnInfo(OsSchemaInfo schemaInfo) {
      // The 4 must match the number of columns registered below and in
      // createExpectedObjectSchemaInfo.
      super(4);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("forecast_sub_current_astronomy");
      this.sunSetIndex = a("sunSet", "sunSet", objectSchemaInfo);
      this.sunRiseIndex = a("sunRise", "sunRise", objectSchemaInfo);
      this.moonPhaseIndex = a("moonPhase", "moonPhase", objectSchemaInfo);
      this.moonPercentIndex = a("moonPercent", "moonPercent", objectSchemaInfo);
    }

    /**
     * Copies every column key from src to dst; a field added to this class must be copied here as
     * well.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final AstronomyBundleColumnInfo src = (AstronomyBundleColumnInfo) rawSrc;
      final AstronomyBundleColumnInfo dst = (AstronomyBundleColumnInfo) rawDst;
      dst.sunSetIndex = src.sunSetIndex;
      dst.sunRiseIndex = src.sunRiseIndex;
      dst.moonPhaseIndex = src.moonPhaseIndex;
      dst.moonPercentIndex = src.moonPercentIndex;
    }
  }

  /**
   * Built once when the class loads; the name and field list must stay in step with
   * AstronomyBundleColumnInfo.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  private AstronomyBundleColumnInfo columnInfo;
  private ProxyState<ForecastAstronomyBundle> proxyState;

  /**
   * proxyState is still null here unless M() has run first, so a proxy must only be built through
   * newProxy, which fills the per-thread context beforehand.
   */
  public AstronomyBundleRealmProxy() {
    proxyState.p();
  }

  /**
   * Lazy setup from the per-thread context; the null check makes repeated calls do nothing, so the
   * context is only read once.
   */
  @Override
  public void M() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.d_2 context = BaseRealm.j_3.get();
    columnInfo = (AstronomyBundleColumnInfo) context.c();
    proxyState = new ProxyState<ForecastAstronomyBundle>(this);
    proxyState.r(context.e());
    proxyState.s(context.f());
    proxyState.o(context.b());
    proxyState.q(context.d());
  }

  @Override
  public String realmGet$sunSet() {
    // Checks the owning Realm before the row is touched, so access from a wrong or closed instance
    // fails here rather than in the row read.
    proxyState.f().d();
    return proxyState.g().G(columnInfo.sunSetIndex);
  }

  @Override
  public void realmSet$sunSet(String value) {
    // During object creation, writes go straight to the table with the default flag, and are
    // dropped when defaults are not accepted for this object.
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final Row row = proxyState.g();
      if (value == null) {
        row.j().M(columnInfo.sunSetIndex, row.M(), true);
      } else {
        row.j().N(columnInfo.sunSetIndex, row.M(), value, true);
      }
      return;
    }
    // Outside creation, the Realm is checked first and then the row is written; null clears the
    // column, which the schema allows for strings.
    proxyState.f().d();
    if (value == null) {
      proxyState.g().n(columnInfo.sunSetIndex);
    } else {
      proxyState.g().a(columnInfo.sunSetIndex, value);
    }
  }

  @Override
  public String realmGet$sunRise() {
    proxyState.f().d();
    return proxyState.g().G(columnInfo.sunRiseIndex);
  }

  @Override
  public void realmSet$sunRise(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final Row row = proxyState.g();
      if (value == null) {
        row.j().M(columnInfo.sunRiseIndex, row.M(), true);
      } else {
        row.j().N(columnInfo.sunRiseIndex, row.M(), value, true);
      }
      return;
    }
    proxyState.f().d();
    if (value == null) {
      proxyState.g().n(columnInfo.sunRiseIndex);
    } else {
      proxyState.g().a(columnInfo.sunRiseIndex, value);
    }
  }

  @Override
  public String realmGet$moonPhase() {
    proxyState.f().d();
    return proxyState.g().G(columnInfo.moonPhaseIndex);
  }

  @Override
  public void realmSet$moonPhase(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final Row row = proxyState.g();
      if (value == null) {
        row.j().M(columnInfo.moonPhaseIndex, row.M(), true);
      } else {
        row.j().N(columnInfo.moonPhaseIndex, row.M(), value, true);
      }
      return;
    }
    proxyState.f().d();
    if (value == null) {
      proxyState.g().n(columnInfo.moonPhaseIndex);
    } else {
      proxyState.g().a(columnInfo.moonPhaseIndex, value);
    }
  }

  /**
   * The column is stored as a 64-bit integer; the cast keeps only the low 32 bits of any larger
   * stored value.
   */
  @SuppressWarnings("cast")
  @Override
  public int realmGet$moonPercent() {
    proxyState.f().d();
    return (int) proxyState.g().A(columnInfo.moonPercentIndex);
  }

  /**
   * moonPercent is a primitive int, so there is no null branch; every write stores a number.
   */
  @Override
  public void realmSet$moonPercent(int value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final Row row = proxyState.g();
      row.j().L(columnInfo.moonPercentIndex, row.M(), value, true);
      return;
    }
    proxyState.f().d();
    proxyState.g().l(columnInfo.moonPercentIndex, value);
  }

  /**
   * The last flag on moonPercent marks it as required (not nullable), unlike the three string
   * columns.
   */
  @SuppressWarnings("cast")
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    final OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("forecast_sub_current_astronomy", false, 4, 0);
    builder.b("sunSet", RealmFieldType.STRING, false, false, false);
    builder.b("sunRise", RealmFieldType.STRING, false, false, false);
    builder.b("moonPhase", RealmFieldType.STRING, false, false, false);
    builder.b("moonPercent", RealmFieldType.INTEGER, false, false, true);
    return builder.d();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static AstronomyBundleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new AstronomyBundleColumnInfo(schemaInfo);
  }

  @Override
  public ProxyState<?> u() {
    return proxyState;
  }

  /**
   * Two proxies are equal only when they share the Realm path, the frozen state and the
   * transaction version, sit in the same table, and point at the same row.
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

    BaseRealm realm = this.proxyState.f();
    BaseRealm otherRealm = other.proxyState.f();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.S() != otherRealm.S()) return false;
    if (!realm.e.getVersionID().equals(otherRealm.e.getVersionID())) {
      return false;
    }

    String tableName = proxyState.g().j().s();
    String otherTableName = other.proxyState.g().j().s();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    return proxyState.g().M() == other.proxyState.g().M();
  }

  /**
   * Built from path, table name and row index, which equals() also compares. Version and frozen
   * state are left out, which still keeps equal objects on equal hashes.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.f().getPath();
    String tableName = proxyState.g().j().s();
    long rowIndex = proxyState.g().M();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit index into an int; for example, 5 gives 5, and 2^32 + 5 gives 1 xor 5 = 4.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public String toString() {
    // Reading an invalid row would fail, so a fixed text is returned instead.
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
   * Returns a plain, unmanaged copy. Null is returned once currentDepth passes maxDepth or when
   * the input is null.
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
      // A copy already made at the same or a shallower depth is reused as it is; otherwise it is
      // filled again and its recorded depth is lowered.
      if (currentDepth >= cachedObject.a) {
        return (ForecastAstronomyBundle) cachedObject.b;
      }
      unmanagedObject = (ForecastAstronomyBundle) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    unmanagedObject.realmSet$sunSet(realmObject.realmGet$sunSet());
    unmanagedObject.realmSet$sunRise(realmObject.realmGet$sunRise());
    unmanagedObject.realmSet$moonPhase(realmObject.realmGet$moonPhase());
    unmanagedObject.realmSet$moonPercent(realmObject.realmGet$moonPercent());
    return unmanagedObject;
  }

  /**
   * Always creates a new object; update is never read. Only keys present in the JSON are set, and
   * the rest keep their defaults.
   */
  public static ForecastAstronomyBundle createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    final ForecastAstronomyBundle obj = realm.z0(ForecastAstronomyBundle.class, true, Collections.<String>emptyList());
    if (json.has("sunSet")) {
      if (json.isNull("sunSet")) {
        obj.realmSet$sunSet(null);
      } else {
        obj.realmSet$sunSet(json.getString("sunSet"));
      }
    }
    if (json.has("sunRise")) {
      if (json.isNull("sunRise")) {
        obj.realmSet$sunRise(null);
      } else {
        obj.realmSet$sunRise(json.getString("sunRise"));
      }
    }
    if (json.has("moonPhase")) {
      if (json.isNull("moonPhase")) {
        obj.realmSet$moonPhase(null);
      } else {
        obj.realmSet$moonPhase(json.getString("moonPhase"));
      }
    }
    if (json.has("moonPercent")) {
      // A JSON null for moonPercent throws an exception, because the column does not allow null.
      if (json.isNull("moonPercent")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'moonPercent' to null.");
      }
      obj.realmSet$moonPercent(json.getInt("moonPercent"));
    }
    return obj;
  }

  /**
   * An object already managed by the same Realm file is returned unchanged. One managed on another
   * thread is rejected, and anything else is copied, with the cache reused first.
   */
  public static ForecastAstronomyBundle copyOrUpdate(Realm realm, AstronomyBundleColumnInfo columnInfo, ForecastAstronomyBundle object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      if (objProxy.u().f() != null) {
        final BaseRealm otherRealm = objProxy.u().f();
        // Realm objects are tied to the thread they came from, so an object owned by a Realm on a
        // different thread cannot be handed across.
        if (otherRealm.b != realm.b) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.d_2 objectContext = BaseRealm.j_3.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ForecastAstronomyBundle) cachedRealmObject;
    }
    return copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Writes all fields into a new row in one builder step and records the new proxy in the cache,
   * so repeated inputs map to the same row.
   */
  public static ForecastAstronomyBundle copy(Realm realm, AstronomyBundleColumnInfo columnInfo, ForecastAstronomyBundle newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ForecastAstronomyBundle) cachedRealmObject;
    }

    Table table = realm.I0(ForecastAstronomyBundle.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.r(columnInfo.sunSetIndex, newObject.realmGet$sunSet());
    builder.r(columnInfo.sunRiseIndex, newObject.realmGet$sunRise());
    builder.r(columnInfo.moonPhaseIndex, newObject.realmGet$moonPhase());
    builder.h(columnInfo.moonPercentIndex, newObject.realmGet$moonPercent());

    Row row = builder.x();
    AstronomyBundleRealmProxy realmObjectCopy = newProxy(realm, row);
    cache.put(newObject, realmObjectCopy);

    return realmObjectCopy;
  }

  /**
   * The context has to be filled before the constructor runs, because the proxy reads it in M();
   * clearing it afterwards keeps it from leaking into the next proxy.
   */
  public static AstronomyBundleRealmProxy newProxy(BaseRealm realm, Row row) {
    final BaseRealm.d_2 objectContext = BaseRealm.j_3.get();
    objectContext.g(realm, row, realm.K().e(ForecastAstronomyBundle.class), false, Collections.<String>emptyList());
    AstronomyBundleRealmProxy proxy = new AstronomyBundleRealmProxy();
    objectContext.a();
    return proxy;
  }

  /**
   * Writes a new row through raw native setters with no proxy created, and returns the row index.
   * An object already in this Realm returns its existing index.
   */
  public static long insert(Realm realm, ForecastAstronomyBundle object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      if (objProxy.u().f() != null && objProxy.u().f().getPath().equals(realm.getPath())) {
        return objProxy.u().g().M();
      }
    }
    Table table = realm.I0(ForecastAstronomyBundle.class);
    long tableNativePtr = table.getNativePtr();
    AstronomyBundleColumnInfo columnInfo = (AstronomyBundleColumnInfo) realm.K().e(ForecastAstronomyBundle.class);
    long rowIndex = OsObject.createRow(table);
    // The cache entry is recorded before the fields are written, so later references to the same
    // object resolve to this row.
    cache.put(object, rowIndex);
    String realmGet$sunSet = object.realmGet$sunSet();
    if (realmGet$sunSet != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.sunSetIndex, rowIndex, realmGet$sunSet, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.sunSetIndex, rowIndex, false);
    }
    String realmGet$sunRise = object.realmGet$sunRise();
    if (realmGet$sunRise != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.sunRiseIndex, rowIndex, realmGet$sunRise, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.sunRiseIndex, rowIndex, false);
    }
    String realmGet$moonPhase = object.realmGet$moonPhase();
    if (realmGet$moonPhase != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.moonPhaseIndex, rowIndex, realmGet$moonPhase, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.moonPhaseIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.moonPercentIndex, rowIndex, object.realmGet$moonPercent(), false);
    return rowIndex;
  }

}
