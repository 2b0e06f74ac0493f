package j.b;

import io.realm.Realm;
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.items.ArticleAttributes;

import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

// Realm proxy for ArticleResponse, backed by the "article_root" table.
@SuppressWarnings("all")
public class x0 extends ArticleResponse
  implements j.b.l2.m_2, y0 {
  public static final OsObjectSchemaInfo a = R();

  private x0.a_2 columnInfo;
  private y<ArticleResponse> proxyState;

  public x0() {
    proxyState.p();
  }


  public static OsObjectSchemaInfo R() {
    final OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("article_root", false, 3, 0);
    builder.b("type", RealmFieldType.STRING, false, false, false);
    builder.b("id", RealmFieldType.INTEGER, false, false, false);

    builder.a("attributes", RealmFieldType.OBJECT, "articles_attributes");
    return builder.d();
  }

  /**
   * Builds a managed object from JSON. A key that is missing leaves the field at its default,
   * while an explicit JSON null clears it.
   */
  public static ArticleResponse T(a0 realm, JSONObject json, boolean update) throws JSONException {
    // The "attributes" key is added to the excluded list only when it exists, so creating the
    // object does not give it a value that the nested parse below would immediately replace.
    final List<String> excludeFields = new ArrayList<String> (1);
    if (json.has("attributes")) {
      excludeFields.add("attributes");
    }
    hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse obj = realm.z0(hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse.class, true, excludeFields);

    if (json.has("type")) {
      if (json.isNull("type")) {
        ((y0) obj).realmSet$type(null);
      } else {
        ((y0) obj).realmSet$type((String) json.getString("type"));
      }
    }
    if (json.has("id")) {
      if (json.isNull("id")) {
        ((y0) obj).realmSet$id(null);
      } else {
        ((y0) obj).realmSet$id((int) json.getInt("id"));
      }
    }
    if (json.has("attributes")) {
      if (json.isNull("attributes")) {
        ((y0) obj).realmSet$attributes(null);
      } else {
        // The nested object is parsed with the same realm and update flag, so it becomes managed
        // before it is linked.
        ArticleAttributes attributesObj = z0.T(realm, json.getJSONObject("attributes"), update);
        ((y0) obj).realmSet$attributes(attributesObj);
      }
    }
    return obj;
  }

  public static OsObjectSchemaInfo U() {
    return a;
  }

  /**
   * Writes the object's fields straight into native columns and returns the new row key. If the
   * object is already a live proxy from this same Realm file, its existing key is returned and no
   * row is written.
   */
  public static long V(a0 realm, ArticleResponse object, Map<h0,Long> cache) {
    if (object instanceof j.b.l2.m_2 && !j0.isFrozen(object)) {
      j.b.l2.m_2 objProxy = (j.b.l2.m_2) object;
      if (objProxy.u().f() != null && objProxy.u().f().getPath().equals(realm.getPath())) {
        return objProxy.u().g().M();
      }
    }
    Table table = realm.I0(ArticleResponse.class);
    long tableNativePtr = table.getNativePtr();
    x0.a_2 columnInfo = (x0.a_2) realm.K().e(ArticleResponse.class);
    long objKey = OsObject.createRow(table);
    // The row is added to the cache before the link is followed, so a cycle that leads back to
    // this object reuses the key instead of recursing forever.
    cache.put(object, objKey);
    String realmGet$type = ((y0) object).realmGet$type();
    if (realmGet$type != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.e, objKey, realmGet$type, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.e, objKey, false);
    }
    Integer realmGet$id = ((y0) object).realmGet$id();
    if (realmGet$id != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.f, objKey, realmGet$id.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
    }

    ArticleAttributes attributesObj = ((y0) object).realmGet$attributes();
    if (attributesObj != null) {
      // An ArticleAttributes that was already written during this pass is linked by its cached key
      // and is not written a second time.
      Long cache_attributes = cache.get(attributesObj);
      if (cache_attributes == null) {
        cache_attributes = z0.V(realm, attributesObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.g, objKey, cache_attributes, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.g, objKey);
    }
    return objKey;
  }

  /**
   * Fills the thread-local context with the row before the constructor runs, then clears it. M()
   * reads the context, so the order of these steps must not change.
   */
  public static x0 W(j.b.a_2 realm, j.b.l2.o_2 row) {
    j.b.a_2.d_2 context = j.b.a_2.j_3.get();
    context.g(realm, row, realm.K().e(ArticleResponse.class), false, Collections.<String> emptyList());
    x0 obj = new x0();
    context.a();
    return obj;
  }

  /**
   * Copies an unmanaged object into a new row. Plain fields are written through the builder first,
   * and links are set only after the row exists.
   */
  public static ArticleResponse c(a0 realm, x0.a_2 columnInfo, ArticleResponse newObject, boolean update, Map<h0,j.b.l2.m_2> cache, Set<o_2> flags) {
    j.b.l2.m_2 cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ArticleResponse) cachedRealmObject;
    }

    Table table = realm.I0(ArticleResponse.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.r(columnInfo.e, ((y0) newObject).realmGet$type());
    builder.h(columnInfo.f, ((y0) newObject).realmGet$id());

    // Create the underlying object and cache it before setting any object/objectlist references
    // to account for any cycles in the object graph.
    x0 realmObject = W(realm, builder.x());
    // Caching at this point, before the link is copied, is what ends recursion through cyclic
    // references.
    cache.put(newObject, realmObject);

    // Finally add all fields that reference other Realm Objects
    ArticleAttributes attributesObj = ((y0) newObject).realmGet$attributes();
    if (attributesObj == null) {
      ((y0) realmObject).realmSet$attributes(null);
    } else {
      ArticleAttributes cachearticleroot = (ArticleAttributes) cache.get(attributesObj);
      if (cachearticleroot != null) {
        ((y0) realmObject).realmSet$attributes(cachearticleroot);
      } else {
        ((y0) realmObject).realmSet$attributes(z0.d(realm, (z0.a_2) realm.K().e(ArticleAttributes.class), attributesObj, update, cache, flags));
      }
    }
    return realmObject;
  }

  /**
   * Returns the object unchanged if it is already managed by this same Realm file. A proxy whose
   * Realm is opened on another thread is rejected.
   */
  public static ArticleResponse d(a0 realm, x0.a_2 columnInfo, ArticleResponse object, boolean update, Map<h0,j.b.l2.m_2> cache, Set<o_2> flags) {
    if (object instanceof j.b.l2.m_2 && !j0.isFrozen(object)) {
      j.b.l2.m_2 objProxy = (j.b.l2.m_2) object;
      j.b.a_2 realm$realm = objProxy.u().f();
      if (realm$realm != null) {
        // Only the field b is compared here, so two Realms that share b but have different paths
        // go on to be copied.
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
      return (ArticleResponse) cachedRealmObject;
    }

    return c(realm, columnInfo, object, update, cache, flags);
  }

  public static x0.a_2 e(OsSchemaInfo osSchemaInfo) {
    return new x0.a_2(osSchemaInfo);
  }


  /**
   * Produces an unmanaged deep copy, stopping at maxDepth. For example, with maxDepth 0 the copy
   * keeps type and id, and attributes is null.
   */
  public static ArticleResponse f(ArticleResponse realmObject, int currentDepth, int maxDepth, Map<h0, j.b.l2.m_2.a_2<h0>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    j.b.l2.m_2.a_2<h0> cachedObject = cache.get(realmObject);
    ArticleResponse unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new ArticleResponse();
      cache.put(realmObject, new j.b.l2.m_2.a_2<h0>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        return (ArticleResponse)cachedObject.b;
      }
      unmanagedObject = (ArticleResponse)cachedObject.b;
      cachedObject.a = currentDepth;
    }
    ((y0) unmanagedObject).realmSet$type(((y0) realmObject).realmGet$type());
    ((y0) unmanagedObject).realmSet$id(((y0) realmObject).realmGet$id());

    // Deep copy of attributes
    ((y0) unmanagedObject).realmSet$attributes(z0.f(((y0) realmObject).realmGet$attributes(), currentDepth + 1, maxDepth, cache));
    return unmanagedObject;
  }

  @Override
  @SuppressWarnings("cast")
  public void M() {
    // Initialisation runs only once. The thread-local context must have been filled by W() before
    // construction.
    if (proxyState != null) {
      return;
    }
    j.b.a_2.d_2 context = j.b.a_2.j_3.get();
    columnInfo = (x0.a_2) context.c();
    proxyState = new y<ArticleResponse>(this);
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

    x0 aArticleResponse = (x0)o;

    j.b.a_2 realm = proxyState.f();
    j.b.a_2 otherRealm = aArticleResponse.proxyState.f();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // Proxies from Realms that differ in S() or in snapshot version never compare as equal, even
    // when they point to the same row.
    if (realm.S() != otherRealm.S()) {
      return false;
    }
    if (!realm.e.getVersionID().equals(otherRealm.e.getVersionID())) {
      return false;
    }

    String tableName = proxyState.g().j().s();
    String otherTableName = aArticleResponse.proxyState.g().j().s();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.g().M() != aArticleResponse.proxyState.g().M()) return false;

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
    // The 64-bit row key is folded into an int. For example, key 0x100000001 gives 0 after the
    // upper and lower halves are XORed.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  @SuppressWarnings("cast")
  public ArticleAttributes realmGet$attributes() {
    proxyState.f().d();
    // A null link is reported as null without looking up the target object.
    if (proxyState.g().F(columnInfo.g)) {
      return null;
    }
    return proxyState.f().q(ArticleAttributes.class, proxyState.g().s(columnInfo.g), false, Collections.<String>emptyList());
  }

  @Override
  @SuppressWarnings("cast")
  public Integer realmGet$id() {
    proxyState.f().d();
    if (proxyState.g().m(columnInfo.f)) {
      return null;
    }
    // The long column is narrowed to int, so stored values outside the int range wrap around.
    return (int) proxyState.g().A(columnInfo.f);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$type() {
    proxyState.f().d();
    return (java.lang.String) proxyState.g().G(columnInfo.e);
  }

  @Override
  public void realmSet$attributes(ArticleAttributes value) {
    final a0 realm = (a0) proxyState.f();
    // Runs while an object is still being created. Fields listed in the excluded set are skipped,
    // and an unmanaged value is first copied into the Realm so that a row key exists to link to.
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      if (proxyState.e().contains("attributes")) {
        return;
      }
      ArticleAttributes obj = value;
      if (value != null && !j0.isManaged(value)) {
        obj = realm.o0(value);
      }
      final j.b.l2.o_2 row = proxyState.g();

      if (obj == null) {
        row.D(columnInfo.g);
        return;
      }
      proxyState.c((h0) obj);
      // The final true marks the write as a default value on this row that is still being built.
      row.j().K(columnInfo.g, row.M(), ((j.b.l2.m_2) obj).u().g().M(), true);
      return;
    }

    proxyState.f().d();
    if (value == null) {
      proxyState.g().D(columnInfo.g);
      return;
    }
    // Outside creation the value must already be managed. This check rejects objects from another
    // Realm before the link is written.
    proxyState.c((h0) value);
    proxyState.g().k(columnInfo.g, ((j.b.l2.m_2) value).u().g().M());
  }

  @Override
  public void realmSet$id(Integer value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final j.b.l2.o_2 row = proxyState.g();
      if (value == null) {
        row.j().M(columnInfo.f, row.M(), true);
      } else {
        row.j().L(columnInfo.f, row.M(), value.intValue(), true);
      }
      return;
    }

    proxyState.f().d();
    if (value == null) {
      proxyState.g().n(columnInfo.f);
    } else {
      proxyState.g().l(columnInfo.f, value.intValue());
    }
  }

  @Override
  public void realmSet$type(String value) {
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
  public String toString() {
    // Deleted or closed objects print a placeholder, so their fields are never read.
    if (!j0.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("ArticleResponse = proxy[");
    stringBuilder.append("{type:");
    stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{attributes:");
    // Only the presence of the link is printed, to keep output short and avoid deep recursion.
    stringBuilder.append(realmGet$attributes() != null ? "ArticleAttributes" : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public y<?> u() {
    return proxyState;
  }

  // Column keys of the "article_root" table.
  public static final class a_2 extends j.b.l2.c_2 {
    public long e;
    public long f;
    public long g;

    public a_2(OsSchemaInfo schemaInfo) {
      // The argument 3 is the number of columns in "article_root".
      super(3);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("article_root");
      this.e = a("type", "type", objectSchemaInfo);
      this.f = a("id", "id", objectSchemaInfo);
      this.g = a("attributes", "attributes", objectSchemaInfo);
    }

    @Override
    public final void b(j.b.l2.c_2 rawSrc, j.b.l2.c_2 rawDst) {
      final x0.a_2 src = (x0.a_2) rawSrc;
      final x0.a_2 dst = (x0.a_2) rawDst;
      dst.e = src.e;
      dst.f = src.f;
      dst.g = src.g;
    }
  }
}
