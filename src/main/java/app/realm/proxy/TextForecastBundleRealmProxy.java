/*
 * Maps TextForecastBundle objects onto a two-column string table and back. Schema setup describes
 * the expected table and resolves its column keys. JSON import, insertOrUpdate and copyOrUpdate
 * with copy move data from JSON or unmanaged objects into rows, while createDetachedCopy moves it
 * back out. Managed proxies are built through newProxyInstance, which places the Realm, row and
 * column info in the thread-local context that realm$injectObjectContext reads during
 * construction. The accessors then read and write that row, and equals and hashCode identify a
 * proxy by file path, table name and row key.
 */
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TextForecastBundle;

import io.realm.RealmFieldType;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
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
public class TextForecastBundleRealmProxy extends TextForecastBundle
  implements RealmObjectProxy, TextForecastBundleRealmProxyInterface {
  /**
   * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Keys of the text and title columns, assigned only in realm$injectObjectContext.
   */
  private TextForecastColumnInfo columnInfo;
  /**
   * Null until realm$injectObjectContext runs; it then holds the Realm, the backing row and the
   * construction flag that every accessor consults.
   */
  private ProxyState<TextForecastBundle> proxyState;

  public TextForecastBundleRealmProxy() {
    // proxyState must already have been filled by realm$injectObjectContext from the context set
    // in newProxyInstance, or this throws NullPointerException; from here on setters write through
    // the row instead of as defaults.
    proxyState.setConstructionFinished();
  }


  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The 2 matches the two persisted properties added below.
    final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("text_forecast", false, 2, 0);
    // The three false flags make the column neither primary key, indexed nor required, so text,
    // like title, may hold null.
    builder.addPersistedProperty("text", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  /**
   * Creates a managed object with default values accepted, then copies only the keys present;
   * has() is tested first because isNull() is also true for a missing key. Example: {"title":
   * null} stores null in title and leaves text unset.
   */
  public static TextForecastBundle createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
    final List<String> excludeFields = Collections.<String> emptyList();
    hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TextForecastBundle obj = realm.createObjectInternal(hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TextForecastBundle.class, true, excludeFields);

    if (json.has("text")) {
      if (json.isNull("text")) {
        ((TextForecastBundleRealmProxyInterface) obj).realmSet$text(null);
      } else {
        ((TextForecastBundleRealmProxyInterface) obj).realmSet$text((String) json.getString("text"));
      }
    }
    if (json.has("title")) {
      if (json.isNull("title")) {
        ((TextForecastBundleRealmProxyInterface) obj).realmSet$title(null);
      } else {
        ((TextForecastBundleRealmProxyInterface) obj).realmSet$title((String) json.getString("title"));
      }
    }
    return obj;
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Writes a TextForecastBundle straight into native columns and returns its row key. A live proxy
   * from the same Realm file returns its existing key and nothing is written.
   */
  public static long insertOrUpdate(Realm realm, TextForecastBundle object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      if (objProxy.realmGet$proxyState().getRealm() != null && objProxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
        return objProxy.realmGet$proxyState().getRow().getObjectKey();
      }
    }
    Table table = realm.getTable(TextForecastBundle.class);
    long tableNativePtr = table.getNativePtr();
    // Column keys come from this Realm's schema, because the source may be unmanaged or belong to
    // another file.
    TextForecastColumnInfo columnInfo = (TextForecastColumnInfo) realm.getSchema().getColumnInfo(TextForecastBundle.class);
    long objKey = OsObject.createRow(table);
    // The row is cached before the fields are written so that later references to this object
    // reuse its key.
    cache.put(object, objKey);
    String realmGet$text = ((TextForecastBundleRealmProxyInterface) object).realmGet$text();
    // Null is written explicitly so both columns of the new row are always set; the final false
    // marks these as ordinary, not default, writes.
    if (realmGet$text != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.textIndex, objKey, realmGet$text, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, objKey, false);
    }
    String realmGet$title = ((TextForecastBundleRealmProxyInterface) object).realmGet$title();
    if (realmGet$title != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, objKey, realmGet$title, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, objKey, false);
    }
    return objKey;
  }

  /**
   * Binds the row through the thread-local context. The constructor and realm$injectObjectContext() depend on it being
   * filled before new TextForecastBundleRealmProxy() runs.
   */
  public static TextForecastBundleRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    context.set(realm, row, realm.getSchema().getColumnInfo(TextForecastBundle.class), false, Collections.<String> emptyList());
    TextForecastBundleRealmProxy obj = new TextForecastBundleRealmProxy();
    // Cleared at once so a later construction on this thread cannot bind to this row.
    context.clear();
    return obj;
  }

  /**
   * This type has only string fields, so the builder writes everything in one step and no links
   * have to be handled afterwards.
   */
  public static TextForecastBundle copy(Realm realm, TextForecastColumnInfo columnInfo, TextForecastBundle newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // A source copied earlier with the same cache returns that copy, so one source never yields
    // two rows.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (TextForecastBundle) cachedRealmObject;
    }

    Table table = realm.getTable(TextForecastBundle.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.textIndex, ((TextForecastBundleRealmProxyInterface) newObject).realmGet$text());
    builder.addString(columnInfo.titleIndex, ((TextForecastBundleRealmProxyInterface) newObject).realmGet$title());

    // Create the underlying object and cache it
    TextForecastBundleRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
    // Recording the copy lets the cache check in copyOrUpdate or copy return it when the same
    // source appears again.
    cache.put(newObject, realmObject);
    return realmObject;
  }

  /**
   * Returns the object unchanged when it is already managed by the same Realm file. Proxies whose
   * Realm is on another thread cause an exception.
   */
  public static TextForecastBundle copyOrUpdate(Realm realm, TextForecastColumnInfo columnInfo, TextForecastBundle object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Frozen proxies skip this block, so they are copied into a new row, or taken from the cache,
    // even when they come from the same file.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      BaseRealm realm$realm = objProxy.realmGet$proxyState().getRealm();
      if (realm$realm != null) {
        if (realm$realm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (realm$realm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // A source already copied with this cache returns its earlier copy before copy is reached.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (TextForecastBundle) cachedRealmObject;
    }

    return copy(realm, columnInfo, object, update, cache, flags);
  }

  public static TextForecastColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
    // The returned object resolves the text and title column keys from the given schema.
    return new TextForecastColumnInfo(osSchemaInfo);
  }


  /**
   * Builds an unmanaged copy, or returns null once currentDepth goes past maxDepth or the input is
   * null.
   */
  public static TextForecastBundle createDetachedCopy(TextForecastBundle realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Example: with maxDepth 0 only the top object is copied, and any call at depth 1 returns
    // null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    TextForecastBundle unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new TextForecastBundle();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (TextForecastBundle)cachedObject.object;
      }
      // Refilling the same instance keeps references already handed out pointing at the copy being
      // updated.
      unmanagedObject = (TextForecastBundle)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    ((TextForecastBundleRealmProxyInterface) unmanagedObject).realmSet$text(((TextForecastBundleRealmProxyInterface) realmObject).realmGet$text());
    ((TextForecastBundleRealmProxyInterface) unmanagedObject).realmSet$title(((TextForecastBundleRealmProxyInterface) realmObject).realmGet$title());
    return unmanagedObject;
  }

  @Override
  @SuppressWarnings("cast")
  public void realm$injectObjectContext() {
    // The proxy is initialised only once, using the row and Realm left in the thread-local context
    // by newProxyInstance().
    if (proxyState != null) {
      return;
    }
    BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    columnInfo = (TextForecastColumnInfo) context.getColumnInfo();
    proxyState = new ProxyState<TextForecastBundle>(this);
    proxyState.setRealm(context.getRealm());
    proxyState.setRow(context.getRow());
    // newProxyInstance passes false and an empty list, so its proxies refuse default writes and
    // exclude no fields.
    proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
    proxyState.setExcludeFields(context.getExcludeFields());
  }

  @Override
  @SuppressWarnings("cast")
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    // getClass() rather than instanceof, so an unmanaged TextForecastBundle never equals a proxy.
    if (getClass() != o.getClass()) return false;

    TextForecastBundleRealmProxy aTextForecastBundle = (TextForecastBundleRealmProxy)o;

    BaseRealm realm = proxyState.getRealm();
    BaseRealm otherRealm = aTextForecastBundle.proxyState.getRealm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    // Null-safe path comparison in which two null paths count as equal.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // Proxies whose Realms differ in isFrozen() or in snapshot version are unequal even when path, table
    // and row all match.
    if (realm.isFrozen() != otherRealm.isFrozen()) {
      return false;
    }
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow().getTable().getName();
    String otherTableName = aTextForecastBundle.proxyState.getRow().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Row keys are compared as primitive longs, so identical keys in the same table and version
    // mean the same row.
    if (proxyState.getRow().getObjectKey() != aTextForecastBundle.proxyState.getRow().getObjectKey()) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same path, table name and row key that equals compares, starting from 17 and
    // multiplying by 31 before each part is added.
    String realmName = proxyState.getRealm().getPath();
    String tableName = proxyState.getRow().getTable().getName();
    long rowIndex = proxyState.getRow().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Mixes the 64-bit row key into an int by XORing its upper and lower 32-bit halves.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    // Example: for key 0x100000002 the shift gives 1, the XOR gives 0x100000003, and the int cast
    // keeps 3.
    return result;
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$text() {
    // checkIfValid fails on a closed Realm or use from another thread before the row is read.
    proxyState.getRealm().checkIfValid();
    // A String can carry null, so unlike a primitive column no separate isNull check is needed.
    return (java.lang.String) proxyState.getRow().getString(columnInfo.textIndex);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$title() {
    proxyState.getRealm().checkIfValid();
    return (java.lang.String) proxyState.getRow().getString(columnInfo.titleIndex);
  }

  @Override
  public void realmSet$text(String value) {
    // While the object is being created, the value is written as a row default. If getAcceptDefaultValue() is false
    // the write is ignored entirely.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }
      final Row row = proxyState.getRow();
      if (value == null) {
        // The final true marks this as a default value for the new row.
        row.getTable().setNull(columnInfo.textIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.textIndex, row.getObjectKey(), value, true);
      }
      return;
    }

    // After construction the Realm is checked first, then the row is written directly; null clears
    // the column.
    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().setNull(columnInfo.textIndex);
    } else {
      proxyState.getRow().setString(columnInfo.textIndex, value);
    }
  }

  @Override
  public void realmSet$title(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }
      final Row row = proxyState.getRow();
      if (value == null) {
        row.getTable().setNull(columnInfo.titleIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.titleIndex, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().setNull(columnInfo.titleIndex);
    } else {
      proxyState.getRow().setString(columnInfo.titleIndex, value);
    }
  }

  @Override
  public String toString() {
    // A deleted or closed object prints a placeholder rather than reading its columns.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Example: text "Sunny" with a null title prints TextForecastBundle =
    // proxy[{text:Sunny},{title:null}].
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
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  // Column keys of the "text_forecast" table.
  public static final class TextForecastColumnInfo extends ColumnInfo {
    public long textIndex;
    public long titleIndex;

    public TextForecastColumnInfo(OsSchemaInfo schemaInfo) {
      // The argument 2 is the number of columns in "text_forecast".
      super(2);
      // Each addColumnDetails call looks the column up by name in text_forecast and returns its
      // key; the field name and column name are the same here.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("text_forecast");
      this.textIndex = addColumnDetails("text", "text", objectSchemaInfo);
      this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
    }

    @Override
    public final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // Both arguments must be TextForecastColumnInfo or these casts throw ClassCastException;
      // only the two keys are copied from src into dst.
      final TextForecastColumnInfo src = (TextForecastColumnInfo) rawSrc;
      final TextForecastColumnInfo dst = (TextForecastColumnInfo) rawDst;
      dst.textIndex = src.textIndex;
      dst.titleIndex = src.titleIndex;
    }
  }
}
