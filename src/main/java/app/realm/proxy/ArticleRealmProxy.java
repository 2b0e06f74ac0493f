/*
 * Maps ArticleResponse onto the article_root table with three columns: the nullable type and id,
 * and a link to an ArticleAttributes row. Static helpers describe the schema and move whole
 * objects in and out: parsing JSON, inserting raw rows, copying unmanaged objects in and making
 * unmanaged deep copies. Each helper takes a cache, so a shared or cyclic attributes object
 * becomes one row or one copy. A live instance is made only through newProxyInstance, which fills
 * the thread-local object context that realm$injectObjectContext reads. Its getters and setters
 * then work on the backing row through proxyState and the column keys in ArticleColumnInfo.
 */
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.items.ArticleAttributes;

import io.realm.RealmFieldType;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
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
public class ArticleRealmProxy extends ArticleResponse
  implements RealmObjectProxy, ArticleRealmProxyInterface {
  /**
   * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column keys and proxy state stay null until realm$injectObjectContext fills them from the
   * object context.
   */
  private ArticleColumnInfo columnInfo;
  private ProxyState<ArticleResponse> proxyState;

  /**
   * The body needs proxyState to be set already, so the object context must be injected before it
   * runs. After setConstructionFinished, the setters stop taking their under-construction branch.
   */
  public ArticleRealmProxy() {
    proxyState.setConstructionFinished();
  }


  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // Sized for the three properties added below. A property added here also needs a column in
    // ArticleColumnInfo and handling in every copy method.
    final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("article_root", false, 3, 0);
    // The three false flags leave type and id without a primary key, index or required mark, so
    // both may hold null and the copy methods never look up an existing row.
    builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, false, false, false);

    // The link points into the articles_attributes table, whose rows ArticleAttributesRealmProxy
    // handles.
    builder.addPersistedLinkProperty("attributes", RealmFieldType.OBJECT, "articles_attributes");
    return builder.build();
  }

  /**
   * Builds a managed object from JSON. A key that is missing leaves the field at its default,
   * while an explicit JSON null clears it.
   */
  public static ArticleResponse createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
    // The "attributes" key is added to the excluded list only when it exists, so creating the
    // object does not give it a value that the nested parse below would immediately replace.
    final List<String> excludeFields = new ArrayList<String> (1);
    if (json.has("attributes")) {
      excludeFields.add("attributes");
    }
    // A new row is always made here; update is used only by the nested attributes parse below.
    hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse obj = realm.createObjectInternal(hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse.class, true, excludeFields);

    if (json.has("type")) {
      if (json.isNull("type")) {
        ((ArticleRealmProxyInterface) obj).realmSet$type(null);
      } else {
        ((ArticleRealmProxyInterface) obj).realmSet$type((String) json.getString("type"));
      }
    }
    // getInt also takes a numeric string and throws JSONException for other values, which ends the
    // parse with the row already created.
    if (json.has("id")) {
      if (json.isNull("id")) {
        ((ArticleRealmProxyInterface) obj).realmSet$id(null);
      } else {
        ((ArticleRealmProxyInterface) obj).realmSet$id((int) json.getInt("id"));
      }
    }
    if (json.has("attributes")) {
      if (json.isNull("attributes")) {
        ((ArticleRealmProxyInterface) obj).realmSet$attributes(null);
      } else {
        // The nested object is parsed with the same realm and update flag, so it becomes managed
        // before it is linked.
        ArticleAttributes attributesObj = ArticleAttributesRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("attributes"), update);
        ((ArticleRealmProxyInterface) obj).realmSet$attributes(attributesObj);
      }
    }
    return obj;
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Writes the object's fields straight into native columns and returns the new row key. If the
   * object is already a live proxy from this same Realm file, its existing key is returned and no
   * row is written.
   */
  public static long insertOrUpdate(Realm realm, ArticleResponse object, Map<RealmModel,Long> cache) {
    // Frozen objects never take this shortcut and are written as new rows.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      // Only a proxy from a Realm with the same file path counts as already stored; its key is
      // returned without touching the cache.
      if (objProxy.realmGet$proxyState().getRealm() != null && objProxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
        return objProxy.realmGet$proxyState().getRow().getObjectKey();
      }
    }
    // No existing row is looked up, so every object that gets past the shortcut adds a new row.
    Table table = realm.getTable(ArticleResponse.class);
    long tableNativePtr = table.getNativePtr();
    ArticleColumnInfo columnInfo = (ArticleColumnInfo) realm.getSchema().getColumnInfo(ArticleResponse.class);
    long objKey = OsObject.createRow(table);
    // The row is added to the cache before the link is followed, so a cycle that leads back to
    // this object reuses the key instead of recursing forever.
    cache.put(object, objKey);
    // Each nullable field is written either as its value or as an explicit null.
    String realmGet$type = ((ArticleRealmProxyInterface) object).realmGet$type();
    if (realmGet$type != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, objKey, realmGet$type, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, objKey, false);
    }
    Integer realmGet$id = ((ArticleRealmProxyInterface) object).realmGet$id();
    if (realmGet$id != null) {
      // id is widened to long for the integer column.
      Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, objKey, realmGet$id.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, objKey, false);
    }

    ArticleAttributes attributesObj = ((ArticleRealmProxyInterface) object).realmGet$attributes();
    if (attributesObj != null) {
      // An ArticleAttributes that was already written during this pass is linked by its cached key
      // and is not written a second time.
      Long cache_attributes = cache.get(attributesObj);
      if (cache_attributes == null) {
        cache_attributes = ArticleAttributesRealmProxy.insert(realm, attributesObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.attributesIndex, objKey, cache_attributes, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.attributesIndex, objKey);
    }
    return objKey;
  }

  /**
   * Fills the thread-local context with the row before the constructor runs, then clears it. realm$injectObjectContext()
   * reads the context, so the order of these steps must not change.
   */
  public static ArticleRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // objectContext is per thread, so proxies built on different threads do not see each other's
    // row.
    BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // acceptDefaultValue is false here, so any setter call made while this proxy is under
    // construction returns without writing to the existing row.
    context.set(realm, row, realm.getSchema().getColumnInfo(ArticleResponse.class), false, Collections.<String> emptyList());
    ArticleRealmProxy obj = new ArticleRealmProxy();
    context.clear();
    return obj;
  }

  /**
   * Copies an unmanaged object into a new row. Plain fields are written through the builder first,
   * and links are set only after the row exists.
   */
  public static ArticleResponse copy(Realm realm, ArticleColumnInfo columnInfo, ArticleResponse newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // An object already copied in this pass returns its earlier proxy, so it gets a single row.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ArticleResponse) cachedRealmObject;
    }

    Table table = realm.getTable(ArticleResponse.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.typeIndex, ((ArticleRealmProxyInterface) newObject).realmGet$type());
    // Only plain fields go through the builder, and createNewObject makes the row with them in one
    // step.
    builder.addInteger(columnInfo.idIndex, ((ArticleRealmProxyInterface) newObject).realmGet$id());

    // Create the underlying object and cache it before setting any object/objectlist references
    // to account for any cycles in the object graph.
    ArticleRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
    // Caching at this point, before the link is copied, is what ends recursion through cyclic
    // references.
    cache.put(newObject, realmObject);

    // Finally add all fields that reference other Realm Objects
    ArticleAttributes attributesObj = ((ArticleRealmProxyInterface) newObject).realmGet$attributes();
    // The link is resolved through the same cache, so an ArticleAttributes met earlier is linked
    // rather than copied again. Otherwise it is copied with the same update flag, cache and flags.
    if (attributesObj == null) {
      ((ArticleRealmProxyInterface) realmObject).realmSet$attributes(null);
    } else {
      ArticleAttributes cachearticleroot = (ArticleAttributes) cache.get(attributesObj);
      if (cachearticleroot != null) {
        ((ArticleRealmProxyInterface) realmObject).realmSet$attributes(cachearticleroot);
      } else {
        ((ArticleRealmProxyInterface) realmObject).realmSet$attributes(ArticleAttributesRealmProxy.copyOrUpdate(realm, (ArticleAttributesRealmProxy.ArticleAttributesColumnInfo) realm.getSchema().getColumnInfo(ArticleAttributes.class), attributesObj, update, cache, flags));
      }
    }
    return realmObject;
  }

  /**
   * Returns the object unchanged if it is already managed by this same Realm file. A proxy whose
   * Realm is opened on another thread is rejected.
   */
  public static ArticleResponse copyOrUpdate(Realm realm, ArticleColumnInfo columnInfo, ArticleResponse object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Frozen objects skip this check and are always copied.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      BaseRealm realm$realm = objProxy.realmGet$proxyState().getRealm();
      // An unmanaged object has no Realm and falls through to the cache lookup and the copy.
      if (realm$realm != null) {
        // Only threadId is compared here, so two Realms that share it but have different paths
        // go on to be copied.
        if (realm$realm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same thread and same file means the object is already in this Realm, so it is returned
        // as is.
        if (realm$realm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // A hit means this object was already copied earlier in the same operation.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ArticleResponse) cachedRealmObject;
    }

    return copy(realm, columnInfo, object, update, cache, flags);
  }

  public static ArticleColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
    return new ArticleColumnInfo(osSchemaInfo);
  }


  /**
   * Produces an unmanaged deep copy, stopping at maxDepth. For example, with maxDepth 0 the copy
   * keeps type and id, and attributes is null.
   */
  public static ArticleResponse createDetachedCopy(ArticleResponse realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Depth counts links from the root. With maxDepth 1, the root and its attributes are copied,
    // and the attributes' own links at depth 2 become null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    ArticleResponse unmanagedObject;
    // The first visit records the depth at which this object was copied.
    if (cachedObject == null) {
      unmanagedObject = new ArticleResponse();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (ArticleResponse)cachedObject.object;
      }
      unmanagedObject = (ArticleResponse)cachedObject.object;
      // Example: an object first copied at depth 2 and now met at depth 1 is refilled, so its
      // links may reach one level deeper.
      cachedObject.minDepth = currentDepth;
    }
    ((ArticleRealmProxyInterface) unmanagedObject).realmSet$type(((ArticleRealmProxyInterface) realmObject).realmGet$type());
    ((ArticleRealmProxyInterface) unmanagedObject).realmSet$id(((ArticleRealmProxyInterface) realmObject).realmGet$id());

    // Deep copy of attributes
    ((ArticleRealmProxyInterface) unmanagedObject).realmSet$attributes(ArticleAttributesRealmProxy.createDetachedCopy(((ArticleRealmProxyInterface) realmObject).realmGet$attributes(), currentDepth + 1, maxDepth, cache));
    return unmanagedObject;
  }

  @Override
  @SuppressWarnings("cast")
  public void realm$injectObjectContext() {
    // Initialisation runs only once. The thread-local context must have been filled by newProxyInstance() before
    // construction.
    if (proxyState != null) {
      return;
    }
    // Every value comes from the context that newProxyInstance set on this thread, so this must
    // run while that context is still filled.
    BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    columnInfo = (ArticleColumnInfo) context.getColumnInfo();
    proxyState = new ProxyState<ArticleResponse>(this);
    proxyState.setRealm(context.getRealm());
    proxyState.setRow(context.getRow());
    proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
    proxyState.setExcludeFields(context.getExcludeFields());
  }

  @Override
  @SuppressWarnings("cast")
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    // The exact class must match, so a proxy never equals an unmanaged ArticleResponse or a
    // subclass instance.
    if (getClass() != o.getClass()) return false;

    ArticleRealmProxy aArticleResponse = (ArticleRealmProxy)o;

    // Both sides are read as managed proxies, and their Realm paths must match first.
    BaseRealm realm = proxyState.getRealm();
    BaseRealm otherRealm = aArticleResponse.proxyState.getRealm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // Proxies from Realms that differ in isFrozen() or in snapshot version never compare as equal, even
    // when they point to the same row.
    if (realm.isFrozen() != otherRealm.isFrozen()) {
      return false;
    }
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow().getTable().getName();
    String otherTableName = aArticleResponse.proxyState.getRow().getTable().getName();
    // Same file, frozen state and version still need the same table and row key.
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow().getObjectKey() != aArticleResponse.proxyState.getRow().getObjectKey()) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Built from path, table and row key only. Frozen state and version are left out, which keeps
    // equal proxies at equal hashes.
    String realmName = proxyState.getRealm().getPath();
    String tableName = proxyState.getRow().getTable().getName();
    long rowIndex = proxyState.getRow().getObjectKey();

    // 17 and 31 are the usual start value and multiplier for combining field hashes.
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
    // checkIfValid throws when the Realm is closed or used from a thread other than its own.
    proxyState.getRealm().checkIfValid();
    // A null link is reported as null without looking up the target object.
    if (proxyState.getRow().isNullLink(columnInfo.attributesIndex)) {
      return null;
    }
    // Looks up the linked row by its key and returns it as a managed ArticleAttributes of the same
    // Realm.
    return proxyState.getRealm().get(ArticleAttributes.class, proxyState.getRow().getLink(columnInfo.attributesIndex), false, Collections.<String>emptyList());
  }

  @Override
  @SuppressWarnings("cast")
  public Integer realmGet$id() {
    proxyState.getRealm().checkIfValid();
    // A stored null is returned as null rather than 0.
    if (proxyState.getRow().isNull(columnInfo.idIndex)) {
      return null;
    }
    // The long column is narrowed to int, so stored values outside the int range wrap around.
    return (int) proxyState.getRow().getLong(columnInfo.idIndex);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$type() {
    proxyState.getRealm().checkIfValid();
    // getString gives null for a null column, so no separate null check is needed.
    return (java.lang.String) proxyState.getRow().getString(columnInfo.typeIndex);
  }

  @Override
  public void realmSet$attributes(ArticleAttributes value) {
    // The cast to Realm is needed for copyToRealm below.
    final Realm realm = (Realm) proxyState.getRealm();
    // Runs while an object is still being created. Fields listed in the excluded set are skipped,
    // and an unmanaged value is first copied into the Realm so that a row key exists to link to.
    if (proxyState.isUnderConstruction()) {
      // With acceptDefaultValue false, as newProxyInstance sets it, the call is ignored.
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }
      if (proxyState.getExcludeFields().contains("attributes")) {
        return;
      }
      ArticleAttributes obj = value;
      if (value != null && !RealmObject.isManaged(value)) {
        obj = realm.copyToRealm(value);
      }
      final Row row = proxyState.getRow();

      if (obj == null) {
        row.nullifyLink(columnInfo.attributesIndex);
        return;
      }
      // The value must belong to this Realm before its row key is linked.
      proxyState.checkValidObject((RealmModel) obj);
      // The final true marks the write as a default value on this row that is still being built.
      row.getTable().setLink(columnInfo.attributesIndex, row.getObjectKey(), ((RealmObjectProxy) obj).realmGet$proxyState().getRow().getObjectKey(), true);
      return;
    }

    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().nullifyLink(columnInfo.attributesIndex);
      return;
    }
    // Outside creation the value must already be managed. This check rejects objects from another
    // Realm before the link is written.
    proxyState.checkValidObject((RealmModel) value);
    proxyState.getRow().setLink(columnInfo.attributesIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey());
  }

  @Override
  public void realmSet$id(Integer value) {
    // During construction this writes only when acceptDefaultValue is set, and the final true
    // marks the write as a default.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }
      final Row row = proxyState.getRow();
      if (value == null) {
        row.getTable().setNull(columnInfo.idIndex, row.getObjectKey(), true);
      } else {
        // The Integer is stored as a long in the integer column.
        row.getTable().setLong(columnInfo.idIndex, row.getObjectKey(), value.intValue(), true);
      }
      return;
    }

    // After construction, the Realm must be open and on its own thread before the row is written.
    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().setNull(columnInfo.idIndex);
    } else {
      proxyState.getRow().setLong(columnInfo.idIndex, value.intValue());
    }
  }

  @Override
  public void realmSet$type(String value) {
    // Same pattern as realmSet$id: construction writes are flagged as defaults, and later writes
    // go straight to the row.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }
      final Row row = proxyState.getRow();
      if (value == null) {
        row.getTable().setNull(columnInfo.typeIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.typeIndex, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().setNull(columnInfo.typeIndex);
    } else {
      proxyState.getRow().setString(columnInfo.typeIndex, value);
    }
  }

  @Override
  public String toString() {
    // Deleted or closed objects print a placeholder, so their fields are never read.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // The text has the form ArticleResponse = proxy[{type:…},{id:…},{attributes:…}], with "null"
    // for missing values.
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
  public ProxyState<?> realmGet$proxyState() {
    // Exposes the state that the static insert and copy methods check to tell managed objects from
    // unmanaged ones.
    return proxyState;
  }

  // Column keys of the "article_root" table.
  public static final class ArticleColumnInfo extends ColumnInfo {
    /**
     * Column keys in the article_root table, looked up by name when the schema is read; every
     * getter and setter addresses its column through them.
     */
    public long typeIndex;
    public long idIndex;
    public long attributesIndex;

    public ArticleColumnInfo(OsSchemaInfo schemaInfo) {
      // The argument 3 is the number of columns in "article_root".
      super(3);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("article_root");
      this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.attributesIndex = addColumnDetails("attributes", "attributes", objectSchemaInfo);
    }

    @Override
    public final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final ArticleColumnInfo src = (ArticleColumnInfo) rawSrc;
      final ArticleColumnInfo dst = (ArticleColumnInfo) rawDst;
      dst.typeIndex = src.typeIndex;
      dst.idIndex = src.idIndex;
      dst.attributesIndex = src.attributesIndex;
    }
  }
}
