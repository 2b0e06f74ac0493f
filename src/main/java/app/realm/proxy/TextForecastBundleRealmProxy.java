package j.b;

import io.realm.Realm;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TextForecastBundle;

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

// Realm proxy for TextForecastBundle, backed by the "text_forecast" table.
@SuppressWarnings("all")
public class x1 extends TextForecastBundle
  implements j.b.l2.m_2, y1 {
  public static final OsObjectSchemaInfo a = R();

  private x1.a_2 columnInfo;
  private y<TextForecastBundle> proxyState;

  public x1() {
    proxyState.p();
  }


  public static OsObjectSchemaInfo R() {
    final OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("text_forecast", false, 2, 0);
    builder.b("text", RealmFieldType.STRING, false, false, false);
    builder.b("title", RealmFieldType.STRING, false, false, false);
    return builder.d();
  }

  public static TextForecastBundle T(a0 realm, JSONObject json, boolean update) throws JSONException {
    final List<String> excludeFields = Collections.<String> emptyList();
    hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TextForecastBundle obj = realm.z0(hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TextForecastBundle.class, true, excludeFields);

    if (json.has("text")) {
      if (json.isNull("text")) {
        ((y1) obj).realmSet$text(null);
      } else {
        ((y1) obj).realmSet$text((String) json.getString("text"));
      }
    }
    if (json.has("title")) {
      if (json.isNull("title")) {
        ((y1) obj).realmSet$title(null);
      } else {
        ((y1) obj).realmSet$title((String) json.getString("title"));
      }
    }
    return obj;
  }

  public static OsObjectSchemaInfo U() {
    return a;
  }

  /**
   * Writes a TextForecastBundle straight into native columns and returns its row key. A live proxy
   * from the same Realm file returns its existing key and nothing is written.
   */
  public static long V(a0 realm, TextForecastBundle object, Map<h0,Long> cache) {
    if (object instanceof j.b.l2.m_2 && !j0.isFrozen(object)) {
      j.b.l2.m_2 objProxy = (j.b.l2.m_2) object;
      if (objProxy.u().f() != null && objProxy.u().f().getPath().equals(realm.getPath())) {
        return objProxy.u().g().M();
      }
    }
    Table table = realm.I0(TextForecastBundle.class);
    long tableNativePtr = table.getNativePtr();
    x1.a_2 columnInfo = (x1.a_2) realm.K().e(TextForecastBundle.class);
    long objKey = OsObject.createRow(table);
    // The row is cached before the fields are written so that later references to this object
    // reuse its key.
    cache.put(object, objKey);
    String realmGet$text = ((y1) object).realmGet$text();
    if (realmGet$text != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.e, objKey, realmGet$text, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.e, objKey, false);
    }
    String realmGet$title = ((y1) object).realmGet$title();
    if (realmGet$title != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.f, objKey, realmGet$title, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
    }
    return objKey;
  }

  /**
   * Binds the row through the thread-local context. The constructor and M() depend on it being
   * filled before new x1() runs.
   */
  public static x1 W(j.b.a_2 realm, j.b.l2.o_2 row) {
    j.b.a_2.d_2 context = j.b.a_2.j_3.get();
    context.g(realm, row, realm.K().e(TextForecastBundle.class), false, Collections.<String> emptyList());
    x1 obj = new x1();
    context.a();
    return obj;
  }

  /**
   * This type has only string fields, so the builder writes everything in one step and no links
   * have to be handled afterwards.
   */
  public static TextForecastBundle c(a0 realm, x1.a_2 columnInfo, TextForecastBundle newObject, boolean update, Map<h0,j.b.l2.m_2> cache, Set<o_2> flags) {
    j.b.l2.m_2 cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (TextForecastBundle) cachedRealmObject;
    }

    Table table = realm.I0(TextForecastBundle.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.r(columnInfo.e, ((y1) newObject).realmGet$text());
    builder.r(columnInfo.f, ((y1) newObject).realmGet$title());

    // Create the underlying object and cache it
    x1 realmObject = W(realm, builder.x());
    cache.put(newObject, realmObject);
    return realmObject;
  }

  /**
   * Returns the object unchanged when it is already managed by the same Realm file. Proxies whose
   * Realm is on another thread cause an exception.
   */
  public static TextForecastBundle d(a0 realm, x1.a_2 columnInfo, TextForecastBundle object, boolean update, Map<h0,j.b.l2.m_2> cache, Set<o_2> flags) {
    if (object instanceof j.b.l2.m_2 && !j0.isFrozen(object)) {
      j.b.l2.m_2 objProxy = (j.b.l2.m_2) object;
      j.b.a_2 realm$realm = objProxy.u().f();
      if (realm$realm != null) {
        if (realm$realm.b != realm.b) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (realm$realm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    j.b.a_2.d_2 context = j.b.a_2.j_3.get();
    j.b.l2.m_2 cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (TextForecastBundle) cachedRealmObject;
    }

    return c(realm, columnInfo, object, update, cache, flags);
  }

  public static x1.a_2 e(OsSchemaInfo osSchemaInfo) {
    return new x1.a_2(osSchemaInfo);
  }


  /**
   * Builds an unmanaged copy, or returns null once currentDepth goes past maxDepth or the input is
   * null.
   */
  public static TextForecastBundle f(TextForecastBundle realmObject, int currentDepth, int maxDepth, Map<h0, j.b.l2.m_2.a_2<h0>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    j.b.l2.m_2.a_2<h0> cachedObject = cache.get(realmObject);
    TextForecastBundle unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new TextForecastBundle();
      cache.put(realmObject, new j.b.l2.m_2.a_2<h0>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        return (TextForecastBundle)cachedObject.b;
      }
      unmanagedObject = (TextForecastBundle)cachedObject.b;
      cachedObject.a = currentDepth;
    }
    ((y1) unmanagedObject).realmSet$text(((y1) realmObject).realmGet$text());
    ((y1) unmanagedObject).realmSet$title(((y1) realmObject).realmGet$title());
    return unmanagedObject;
  }

  @Override
  @SuppressWarnings("cast")
  public void M() {
    // The proxy is initialised only once, using the row and Realm left in the thread-local context
    // by W().
    if (proxyState != null) {
      return;
    }
    j.b.a_2.d_2 context = j.b.a_2.j_3.get();
    columnInfo = (x1.a_2) context.c();
    proxyState = new y<TextForecastBundle>(this);
    proxyState.r(context.e());
    proxyState.s(context.f());
    proxyState.o(context.b());
    proxyState.q(context.d());
  }

  @Override
  @SuppressWarnings("cast")
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    if (getClass() != o.getClass()) return false;

    x1 aTextForecastBundle = (x1)o;

    j.b.a_2 realm = proxyState.f();
    j.b.a_2 otherRealm = aTextForecastBundle.proxyState.f();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // Proxies whose Realms differ in S() or in snapshot version are unequal even when path, table
    // and row all match.
    if (realm.S() != otherRealm.S()) {
      return false;
    }
    if (!realm.e.getVersionID().equals(otherRealm.e.getVersionID())) {
      return false;
    }

    String tableName = proxyState.g().j().s();
    String otherTableName = aTextForecastBundle.proxyState.g().j().s();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.g().M() != aTextForecastBundle.proxyState.g().M()) return false;

    return true;
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.f().getPath();
    String tableName = proxyState.g().j().s();
    long rowIndex = proxyState.g().M();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Mixes the 64-bit row key into an int by XORing its upper and lower 32-bit halves.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$text() {
    proxyState.f().d();
    return (java.lang.String) proxyState.g().G(columnInfo.e);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$title() {
    proxyState.f().d();
    return (java.lang.String) proxyState.g().G(columnInfo.f);
  }

  @Override
  public void realmSet$text(String value) {
    // While the object is being created, the value is written as a row default. If d() is false
    // the write is ignored entirely.
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final j.b.l2.o_2 row = proxyState.g();
      if (value == null) {
        row.j().M(columnInfo.e, row.M(), true);
      } else {
        row.j().N(columnInfo.e, row.M(), value, true);
      }
      return;
    }

    proxyState.f().d();
    if (value == null) {
      proxyState.g().n(columnInfo.e);
    } else {
      proxyState.g().a(columnInfo.e, value);
    }
  }

  @Override
  public void realmSet$title(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final j.b.l2.o_2 row = proxyState.g();
      if (value == null) {
        row.j().M(columnInfo.f, row.M(), true);
      } else {
        row.j().N(columnInfo.f, row.M(), value, true);
      }
      return;
    }

    proxyState.f().d();
    if (value == null) {
      proxyState.g().n(columnInfo.f);
    } else {
      proxyState.g().a(columnInfo.f, value);
    }
  }

  @Override
  public String toString() {
    // A deleted or closed object prints a placeholder rather than reading its columns.
    if (!j0.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("TextForecastBundle = proxy[");
    stringBuilder.append("{text:");
    stringBuilder.append(realmGet$text() != null ? realmGet$text() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{title:");
    stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public y<?> u() {
    return proxyState;
  }

  // Column keys of the "text_forecast" table.
  public static final class a_2 extends j.b.l2.c_2 {
    public long e;
    public long f;

    public a_2(OsSchemaInfo schemaInfo) {
      // The argument 2 is the number of columns in "text_forecast".
      super(2);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("text_forecast");
      this.e = a("text", "text", objectSchemaInfo);
      this.f = a("title", "title", objectSchemaInfo);
    }

    @Override
    public final void b(j.b.l2.c_2 rawSrc, j.b.l2.c_2 rawDst) {
      final x1.a_2 src = (x1.a_2) rawSrc;
      final x1.a_2 dst = (x1.a_2) rawDst;
      dst.e = src.e;
      dst.f = src.f;
    }
  }
}
