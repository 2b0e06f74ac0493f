/*
 * Maps a ForecastWidgetResponse model onto a Realm table row that has an integer primary key
 * placeID, five single-object links (place, now, morning, noon, evening) and a long lastRefresh.
 * Each proxy instance reads and writes its columns through proxyState, whose realm and row are
 * filled from the thread-local BaseRealm.objectContext by realm$injectObjectContext. The static
 * factories set that context, construct a proxy, then clear the context. Static helpers describe
 * the schema, look up column indices, import JSON, bulk-insert, make detached copies and
 * copy-or-update; each one hands linked objects to the matching proxy class of the linked type,
 * and passes along a shared cache so an object reached twice is handled once.
 */
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastNowBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastPlaceBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.ForecastWidgetResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items.ForecastEveningBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items.ForecastMorningBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items.ForecastNoonBundle;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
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

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

/**
 * Managed counterpart of ForecastWidgetResponse: every realmGet$/realmSet$ override reads or
 * writes the bound row instead of a Java field, so values are visible only while the owning realm
 * is open.
 */
public class ForecastWidgetResponseRealmProxy extends ForecastWidgetResponse
    implements RealmObjectProxy, ForecastWidgetResponseRealmProxyInterface {

  /**
   * Holds the column key of each of the seven properties, resolved by name from the
   * "widget_forecast" object schema; super(7) reserves room for exactly these seven entries.
   */
  public static final class ForecastWidgetResponseColumnInfo extends ColumnInfo {
    public long placeIDIndex;
    public long placeIndex;
    public long nowIndex;
    public long morningIndex;
    public long noonIndex;
    public long eveningIndex;
    public long lastRefreshIndex;

    public ForecastWidgetResponseColumnInfo(OsSchemaInfo schemaInfo) {
      super(7);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("widget_forecast");
      // Each property uses the same string as both its Java field name and its stored column name,
      // so renaming one without the other breaks the lookup.
      this.placeIDIndex = addColumnDetails("placeID", "placeID", objectSchemaInfo);
      this.placeIndex = addColumnDetails("place", "place", objectSchemaInfo);
      this.nowIndex = addColumnDetails("now", "now", objectSchemaInfo);
      this.morningIndex = addColumnDetails("morning", "morning", objectSchemaInfo);
      this.noonIndex = addColumnDetails("noon", "noon", objectSchemaInfo);
      this.eveningIndex = addColumnDetails("evening", "evening", objectSchemaInfo);
      this.lastRefreshIndex = addColumnDetails("lastRefresh", "lastRefresh", objectSchemaInfo);
    }

    /**
     * Overwrites every index in dst with the one from src; both arguments must be this subclass or
     * the casts throw ClassCastException.
     */
    @Override
    public final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final ForecastWidgetResponseColumnInfo src = (ForecastWidgetResponseColumnInfo) rawSrc;
      final ForecastWidgetResponseColumnInfo dst = (ForecastWidgetResponseColumnInfo) rawDst;
      dst.placeIDIndex = src.placeIDIndex;
      dst.placeIndex = src.placeIndex;
      dst.nowIndex = src.nowIndex;
      dst.morningIndex = src.morningIndex;
      dst.noonIndex = src.noonIndex;
      dst.eveningIndex = src.eveningIndex;
      dst.lastRefreshIndex = src.lastRefreshIndex;
    }
  }

  /**
   * Built once when the class loads; getSchemaInfo hands out this same instance instead of
   * rebuilding it.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Set only by realm$injectObjectContext; the accessors below dereference proxyState and
   * columnInfo without a null check and rely on that call having already run.
   */
  private ForecastWidgetResponseColumnInfo columnInfo;
  private ProxyState<ForecastWidgetResponse> proxyState;

  /**
   * Ends the construction phase: before this call every setter takes its isUnderConstruction
   * branch, and after it setters write through the normal managed path or, for placeID, throw.
   */
  public ForecastWidgetResponseRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // A second call returns at once, so the proxy keeps its first realm and row and never re-reads
    // a context that its creator may already have cleared.
    if (this.proxyState != null) {
      return;
    }
    // Reads the values that newProxyInstance, copyOrUpdate or createOrUpdateFromJson stored with
    // objectContext.set; those callers clear the context right after construction, so this must
    // run while the proxy is being constructed.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (ForecastWidgetResponseColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<ForecastWidgetResponse>(this);
    proxyState.setRealm(context.getRealm());
    proxyState.setRow(context.getRow());
    proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
    proxyState.setExcludeFields(context.getExcludeFields());
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$placeID() {
    // Checks that the owning realm is still usable before the row is read.
    proxyState.getRealm().checkIfValid();
    // The column is stored as a 64-bit integer and the cast keeps only its low 32 bits; for
    // example a stored 4294967297 reads back as 1.
    return (int) proxyState.getRow().getLong(columnInfo.placeIDIndex);
  }

  @Override
  public void realmSet$placeID(int value) {
    // During construction the key has already been written when the row was created, so the
    // incoming value is ignored without error.
    if (proxyState.isUnderConstruction()) {
      // Primary Key
      return;
    }

    proxyState.getRealm().checkIfValid();
    // After construction any call throws, even one that passes the current value, because the
    // primary key identifies the row.
    throw new RealmException("Primary key field 'placeID' cannot be changed after object was created.");
  }

  @Override
  public ForecastPlaceBundle realmGet$place() {
    proxyState.getRealm().checkIfValid();
    // A null link reads back as null; otherwise realm.get wraps the linked row key as a
    // ForecastPlaceBundle with no excluded fields.
    if (proxyState.getRow().isNullLink(columnInfo.placeIndex)) {
      return null;
    }
    return proxyState.getRealm().get(ForecastPlaceBundle.class,
        proxyState.getRow().getLink(columnInfo.placeIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$place(ForecastPlaceBundle value) {
    // The setter has two branches: one during construction, used for the model's default field
    // values, and one for ordinary writes on a finished proxy.
    Realm realm = (Realm) proxyState.getRealm();
    if (proxyState.isUnderConstruction()) {
      // When the creator set acceptDefaultValue to false, default values from the model's field
      // initializers are dropped and the column keeps whatever the row already holds.
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }

      // Fields listed as excluded are set later by the JSON import itself, so the default is
      // skipped to avoid creating a linked object that would be replaced straight away.
      if (proxyState.getExcludeFields().contains("place")) {
        return;
      }
      // An object that is not managed yet is replaced by the result of realm.copyToRealm first. The cast to
      // RealmObjectProxy further down needs a proxy, and a plain model object is not one.
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }

      final Row row = proxyState.getRow();
      if (value == null) {
        row.nullifyLink(columnInfo.placeIndex);
      } else {
        // Validates value against this proxy's realm before its row key is read.
        proxyState.checkValidObject(value);
        final Row valueRow = ((RealmObjectProxy) value).realmGet$proxyState().getRow();
        // In the construction branch the link is written through the table, with a final true flag
        // that the ordinary branch below does not pass.
        row.getTable().setLink(columnInfo.placeIndex, row.getObjectKey(), valueRow.getObjectKey(), true);
      }
      return;
    }

    // Ordinary writes check the realm first; as with any managed Realm write, they must run inside
    // a write transaction.
    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().nullifyLink(columnInfo.placeIndex);
    } else {
      proxyState.checkValidObject(value);
      final Row valueRow = ((RealmObjectProxy) value).realmGet$proxyState().getRow();
      // Links this row to the linked object's row key; the linked row is not copied.
      proxyState.getRow().setLink(columnInfo.placeIndex, valueRow.getObjectKey());
    }
  }

  @Override
  public ForecastNowBundle realmGet$now() {
    proxyState.getRealm().checkIfValid();
    // Same null-link rule as realmGet$place, for the now column.
    if (proxyState.getRow().isNullLink(columnInfo.nowIndex)) {
      return null;
    }
    return proxyState.getRealm().get(ForecastNowBundle.class,
        proxyState.getRow().getLink(columnInfo.nowIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$now(ForecastNowBundle value) {
    Realm realm = (Realm) proxyState.getRealm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }

      if (proxyState.getExcludeFields().contains("now")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        // Each unmanaged value copied here adds a new row to the linked type's table during
        // construction.
        value = realm.copyToRealm(value);
      }

      final Row row = proxyState.getRow();
      if (value == null) {
        row.nullifyLink(columnInfo.nowIndex);
      } else {
        proxyState.checkValidObject(value);
        final Row valueRow = ((RealmObjectProxy) value).realmGet$proxyState().getRow();
        // Writes the link with the default flag set, as in the place setter.
        row.getTable().setLink(columnInfo.nowIndex, row.getObjectKey(), valueRow.getObjectKey(), true);
      }
      return;
    }

    proxyState.getRealm().checkIfValid();
    if (value == null) {
      // Passing null clears the link; the previously linked row itself stays in its table.
      proxyState.getRow().nullifyLink(columnInfo.nowIndex);
    } else {
      proxyState.checkValidObject(value);
      final Row valueRow = ((RealmObjectProxy) value).realmGet$proxyState().getRow();
      proxyState.getRow().setLink(columnInfo.nowIndex, valueRow.getObjectKey());
    }
  }

  @Override
  public ForecastMorningBundle realmGet$morning() {
    proxyState.getRealm().checkIfValid();
    // Returns null when no morning row is linked.
    if (proxyState.getRow().isNullLink(columnInfo.morningIndex)) {
      return null;
    }
    return proxyState.getRealm().get(ForecastMorningBundle.class,
        proxyState.getRow().getLink(columnInfo.morningIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$morning(ForecastMorningBundle value) {
    Realm realm = (Realm) proxyState.getRealm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }

      // Skipped when the JSON import will set "morning" itself.
      if (proxyState.getExcludeFields().contains("morning")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }

      final Row row = proxyState.getRow();
      if (value == null) {
        row.nullifyLink(columnInfo.morningIndex);
      } else {
        proxyState.checkValidObject(value);
        final Row valueRow = ((RealmObjectProxy) value).realmGet$proxyState().getRow();
        row.getTable().setLink(columnInfo.morningIndex, row.getObjectKey(), valueRow.getObjectKey(), true);
      }
      return;
    }

    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().nullifyLink(columnInfo.morningIndex);
    } else {
      proxyState.checkValidObject(value);
      final Row valueRow = ((RealmObjectProxy) value).realmGet$proxyState().getRow();
      // Ordinary branch: points the morning column at the given managed row.
      proxyState.getRow().setLink(columnInfo.morningIndex, valueRow.getObjectKey());
    }
  }

  @Override
  public ForecastNoonBundle realmGet$noon() {
    proxyState.getRealm().checkIfValid();
    // Returns null when no noon row is linked.
    if (proxyState.getRow().isNullLink(columnInfo.noonIndex)) {
      return null;
    }
    return proxyState.getRealm().get(ForecastNoonBundle.class,
        proxyState.getRow().getLink(columnInfo.noonIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$noon(ForecastNoonBundle value) {
    Realm realm = (Realm) proxyState.getRealm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }

      // Skipped when the JSON import will set "noon" itself.
      if (proxyState.getExcludeFields().contains("noon")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }

      final Row row = proxyState.getRow();
      if (value == null) {
        row.nullifyLink(columnInfo.noonIndex);
      } else {
        proxyState.checkValidObject(value);
        final Row valueRow = ((RealmObjectProxy) value).realmGet$proxyState().getRow();
        row.getTable().setLink(columnInfo.noonIndex, row.getObjectKey(), valueRow.getObjectKey(), true);
      }
      return;
    }

    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().nullifyLink(columnInfo.noonIndex);
    } else {
      proxyState.checkValidObject(value);
      final Row valueRow = ((RealmObjectProxy) value).realmGet$proxyState().getRow();
      // Ordinary branch: points the noon column at the given managed row.
      proxyState.getRow().setLink(columnInfo.noonIndex, valueRow.getObjectKey());
    }
  }

  @Override
  public ForecastEveningBundle realmGet$evening() {
    proxyState.getRealm().checkIfValid();
    // Returns null when no evening row is linked.
    if (proxyState.getRow().isNullLink(columnInfo.eveningIndex)) {
      return null;
    }
    return proxyState.getRealm().get(ForecastEveningBundle.class,
        proxyState.getRow().getLink(columnInfo.eveningIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$evening(ForecastEveningBundle value) {
    Realm realm = (Realm) proxyState.getRealm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }

      // Skipped when the JSON import will set "evening" itself.
      if (proxyState.getExcludeFields().contains("evening")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }

      final Row row = proxyState.getRow();
      if (value == null) {
        row.nullifyLink(columnInfo.eveningIndex);
      } else {
        proxyState.checkValidObject(value);
        final Row valueRow = ((RealmObjectProxy) value).realmGet$proxyState().getRow();
        row.getTable().setLink(columnInfo.eveningIndex, row.getObjectKey(), valueRow.getObjectKey(), true);
      }
      return;
    }

    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().nullifyLink(columnInfo.eveningIndex);
    } else {
      proxyState.checkValidObject(value);
      final Row valueRow = ((RealmObjectProxy) value).realmGet$proxyState().getRow();
      // Ordinary branch: points the evening column at the given managed row.
      proxyState.getRow().setLink(columnInfo.eveningIndex, valueRow.getObjectKey());
    }
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$lastRefresh() {
    proxyState.getRealm().checkIfValid();
    // The column is already 64-bit, so unlike placeID this cast does not narrow the value.
    return (long) proxyState.getRow().getLong(columnInfo.lastRefreshIndex);
  }

  @Override
  public void realmSet$lastRefresh(long value) {
    // Unlike the link setters there is no exclusion check here, so with acceptDefaultValue true
    // the model's default lastRefresh is written during construction.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }

      final Row row = proxyState.getRow();
      // Written through the table with the default flag set, matching the link setters'
      // construction branch.
      row.getTable().setLong(columnInfo.lastRefreshIndex, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm().checkIfValid();
    // Ordinary write; it needs the realm to be valid and in a write transaction.
    proxyState.getRow().setLong(columnInfo.lastRefreshIndex, value);
  }

  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The count 7 matches the seven persisted properties added below.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("widget_forecast", false, 7, 0);
    // The boolean flags are primary key, indexed and required: placeID is a required primary key,
    // and lastRefresh below is required but neither key nor indexed.
    builder.addPersistedProperty("placeID", RealmFieldType.INTEGER, true, false, true);
    // Each link names its target by stored table name, which differs from the Java class name of
    // the linked type.
    builder.addPersistedLinkProperty("place", RealmFieldType.OBJECT, "forecast_sub_extra_place_info");
    builder.addPersistedLinkProperty("now", RealmFieldType.OBJECT, "forecast_sub_current_info");
    builder.addPersistedLinkProperty("morning", RealmFieldType.OBJECT, "widget_forecast_sub_morning_info");
    builder.addPersistedLinkProperty("noon", RealmFieldType.OBJECT, "widget_forecast_sub_noon_info");
    builder.addPersistedLinkProperty("evening", RealmFieldType.OBJECT, "widget_forecast_sub_evening_info");
    builder.addPersistedProperty("lastRefresh", RealmFieldType.INTEGER, false, false, true);

    return builder.build();
  }

  /**
   * Returns the shared instance built at class load.
   */
  public static OsObjectSchemaInfo getSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Builds a new ColumnInfo on each call, reading the indices from the given schema.
   */
  public static ForecastWidgetResponseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new ForecastWidgetResponseColumnInfo(schemaInfo);
  }

  /**
   * Finds or creates the target row first, then applies each key present in the JSON; absent keys
   * leave the field as it is, explicit nulls clear links, and a null lastRefresh throws.
   */
  @SuppressWarnings("cast")
  public static ForecastWidgetResponse createOrUpdateFromJson(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Capacity 5 matches the five link fields that can be excluded from defaults.
    final List<String> excludeFields = new ArrayList<String>(5);
    ForecastWidgetResponse obj = null;
    if (update) {
      Table table = realm.getTable(ForecastWidgetResponse.class);
      ForecastWidgetResponseColumnInfo columnInfo = (ForecastWidgetResponseColumnInfo) realm.getSchema().getColumnInfo(ForecastWidgetResponse.class);
      long pkColumnIndex = columnInfo.placeIDIndex;
      long rowIndex = -1L;
      // org.json's isNull is also true for a missing key, so a missing or null placeID skips the
      // lookup and leaves rowIndex at -1.
      if (!json.isNull("placeID")) {
        rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("placeID"));
      }
      // A row was found for this placeID, so the existing row is wrapped instead of a new one
      // being made.
      if (rowIndex != -1L) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // acceptDefaultValue false keeps the constructor from overwriting the existing row with
          // model defaults; the finally block clears the thread-local context even when
          // construction throws.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ForecastWidgetResponse.class), false, Collections.<String> emptyList());
          obj = new ForecastWidgetResponseRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Reached when update is false or no row matched, so a new row is created.
    if (obj == null) {
      // Each link key present in the JSON is excluded from defaults because the code below sets
      // it; for example, JSON with only "place" and "now" yields the exclusions [place, now].
      if (json.has("place")) {
        excludeFields.add("place");
      }
      if (json.has("now")) {
        excludeFields.add("now");
      }
      if (json.has("morning")) {
        excludeFields.add("morning");
      }
      if (json.has("noon")) {
        excludeFields.add("noon");
      }
      if (json.has("evening")) {
        excludeFields.add("evening");
      }
      // A present but null placeID is passed to createObjectInternal as a null key.
      if (json.has("placeID")) {
        if (json.isNull("placeID")) {
          obj = (ForecastWidgetResponseRealmProxy) realm.createObjectInternal(ForecastWidgetResponse.class, null, true, excludeFields);
        } else {
          obj = (ForecastWidgetResponseRealmProxy) realm.createObjectInternal(ForecastWidgetResponse.class, json.getInt("placeID"), true, excludeFields);
        }
      } else {
        // A JSON object with no placeID key always ends here when no existing row was found,
        // including in update mode, because the lookup above was skipped.
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'placeID'.");
      }
    }

    if (json.has("place")) {
      // An explicit null clears the link, while a missing "place" key leaves the current link
      // alone.
      if (json.isNull("place")) {
        ((ForecastWidgetResponseRealmProxyInterface) obj).realmSet$place(null);
      } else {
        // The nested object is built by the linked type's own importer with the same update flag,
        // then linked through the ordinary setter branch because construction has already
        // finished.
        ForecastPlaceBundle placeObj = ForecastPlaceBundleRealmProxy.createFromJson(realm, json.getJSONObject("place"), update);
        ((ForecastWidgetResponseRealmProxyInterface) obj).realmSet$place(placeObj);
      }
    }
    if (json.has("now")) {
      if (json.isNull("now")) {
        ((ForecastWidgetResponseRealmProxyInterface) obj).realmSet$now(null);
      } else {
        // The nested now object is imported by the linked type's createFromJson, then linked.
        ForecastNowBundle nowObj = ForecastNowBundleRealmProxy.createFromJson(realm, json.getJSONObject("now"), update);
        ((ForecastWidgetResponseRealmProxyInterface) obj).realmSet$now(nowObj);
      }
    }
    if (json.has("morning")) {
      if (json.isNull("morning")) {
        ((ForecastWidgetResponseRealmProxyInterface) obj).realmSet$morning(null);
      } else {
        // The morning object is imported through
        // MorningBundleRealmProxy.createOrUpdateUsingJsonObject, then linked.
        ForecastMorningBundle morningObj = MorningBundleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("morning"), update);
        ((ForecastWidgetResponseRealmProxyInterface) obj).realmSet$morning(morningObj);
      }
    }
    if (json.has("noon")) {
      if (json.isNull("noon")) {
        ((ForecastWidgetResponseRealmProxyInterface) obj).realmSet$noon(null);
      } else {
        // The noon object is imported through ForecastNoonBundleRealmProxy.createUsingJsonObject,
        // then linked.
        ForecastNoonBundle noonObj = ForecastNoonBundleRealmProxy.createUsingJsonObject(realm, json.getJSONObject("noon"), update);
        ((ForecastWidgetResponseRealmProxyInterface) obj).realmSet$noon(noonObj);
      }
    }
    if (json.has("evening")) {
      if (json.isNull("evening")) {
        ((ForecastWidgetResponseRealmProxyInterface) obj).realmSet$evening(null);
      } else {
        // The evening object is imported by the linked type's createFromJson, then linked.
        ForecastEveningBundle eveningObj = ForecastEveningBundleRealmProxy.createFromJson(realm, json.getJSONObject("evening"), update);
        ((ForecastWidgetResponseRealmProxyInterface) obj).realmSet$evening(eveningObj);
      }
    }
    if (json.has("lastRefresh")) {
      if (json.isNull("lastRefresh")) {
        // lastRefresh is a required column, so an explicit JSON null is rejected, while a missing
        // key keeps the existing or default value.
        throw new IllegalArgumentException("Trying to set non-nullable field 'lastRefresh' to null.");
      } else {
        ((ForecastWidgetResponseRealmProxyInterface) obj).realmSet$lastRefresh((long) json.getLong("lastRefresh"));
      }
    }
    // The returned object is managed and bound to the found or newly created row.
    return obj;
  }

  /**
   * Returns the row key for object, writing every column directly through native table calls;
   * nested objects are inserted recursively, and cache maps each model already written to its row
   * key.
   */
  public static long insert(Realm realm, ForecastWidgetResponse object,
      Map<RealmModel, Long> cache) {
    // An unfrozen object already managed by a realm at the same path is returned by key without
    // writing anything; frozen or foreign objects go on to be written.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      if (objectProxy.realmGet$proxyState().getRealm() != null && objectProxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
        return objectProxy.realmGet$proxyState().getRow().getObjectKey();
      }
    }
    Table table = realm.getTable(ForecastWidgetResponse.class);
    long tableNativePtr = table.getNativePtr();
    ForecastWidgetResponseColumnInfo columnInfo = (ForecastWidgetResponseColumnInfo) realm.getSchema().getColumnInfo(ForecastWidgetResponse.class);
    long pkColumnIndex = columnInfo.placeIDIndex;
    Integer primaryKeyValue = ((ForecastWidgetResponseRealmProxyInterface) object).realmGet$placeID();
    long rowIndex = -1L;
    if (primaryKeyValue != null) {
      // Looks up an existing row by placeID, which returns -1 when there is none.
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ForecastWidgetResponseRealmProxyInterface) object).realmGet$placeID());
    }
    if (rowIndex == -1L) {
      // No row matched, so one is created holding this placeID.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ForecastWidgetResponseRealmProxyInterface) object).realmGet$placeID());
    }
    // Recorded before the links are written so that any later lookup of this object in the same
    // cache returns this row instead of inserting it again.
    cache.put(object, rowIndex);

    ForecastPlaceBundle placeObj = ((ForecastWidgetResponseRealmProxyInterface) object).realmGet$place();
    if (placeObj != null) {
      // A linked object already in the cache reuses its row key; otherwise the linked type inserts
      // it and records it in the cache.
      Long cachePlace = cache.get(placeObj);
      if (cachePlace == null) {
        cachePlace = ForecastPlaceBundleRealmProxy.insert(realm, placeObj, cache);
      }
      // The final false marks this as an ordinary value, not a default.
      Table.nativeSetLink(tableNativePtr, columnInfo.placeIndex, rowIndex, cachePlace, false);
    } else {
      // A null link is actively cleared, so inserting over an existing row removes a link it had
      // before, unlike the JSON import, which leaves absent keys alone.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.placeIndex, rowIndex);
    }

    // Same cached-or-insert handling for the now link.
    ForecastNowBundle nowObj = ((ForecastWidgetResponseRealmProxyInterface) object).realmGet$now();
    if (nowObj != null) {
      Long cacheNow = cache.get(nowObj);
      if (cacheNow == null) {
        cacheNow = ForecastNowBundleRealmProxy.insert(realm, nowObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.nowIndex, rowIndex, cacheNow, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.nowIndex, rowIndex);
    }

    // Same handling for the morning link, inserted through MorningBundleRealmProxy.
    ForecastMorningBundle morningObj = ((ForecastWidgetResponseRealmProxyInterface) object).realmGet$morning();
    if (morningObj != null) {
      Long cacheMorning = cache.get(morningObj);
      if (cacheMorning == null) {
        cacheMorning = MorningBundleRealmProxy.insert(realm, morningObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.morningIndex, rowIndex, cacheMorning, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.morningIndex, rowIndex);
    }

    // Same handling for the noon link.
    ForecastNoonBundle noonObj = ((ForecastWidgetResponseRealmProxyInterface) object).realmGet$noon();
    if (noonObj != null) {
      Long cacheNoon = cache.get(noonObj);
      if (cacheNoon == null) {
        cacheNoon = ForecastNoonBundleRealmProxy.insert(realm, noonObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.noonIndex, rowIndex, cacheNoon, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.noonIndex, rowIndex);
    }

    // Same handling for the evening link.
    ForecastEveningBundle eveningObj = ((ForecastWidgetResponseRealmProxyInterface) object).realmGet$evening();
    if (eveningObj != null) {
      Long cacheEvening = cache.get(eveningObj);
      if (cacheEvening == null) {
        cacheEvening = ForecastEveningBundleRealmProxy.insert(realm, eveningObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.eveningIndex, rowIndex, cacheEvening, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.eveningIndex, rowIndex);
    }

    // lastRefresh is always written, overwriting any earlier value on a reused row.
    Table.nativeSetLong(tableNativePtr, columnInfo.lastRefreshIndex, rowIndex, ((ForecastWidgetResponseRealmProxyInterface) object).realmGet$lastRefresh(), false);
    return rowIndex;
  }

  public static ForecastWidgetResponseRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // Binds the given row with acceptDefaultValue false and no exclusions, so construction does
    // not write model defaults into the row.
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(ForecastWidgetResponse.class), false, Collections.<String>emptyList());
    ForecastWidgetResponseRealmProxy obj = new ForecastWidgetResponseRealmProxy();
    // Cleared afterwards so later proxy constructions on this thread do not pick up this row.
    objectContext.clear();
    return obj;
  }

  /**
   * Builds an unmanaged copy down to maxDepth link levels; links deeper than that become null, and
   * cache makes shared objects copy to one shared unmanaged instance.
   */
  public static ForecastWidgetResponse createDetachedCopy(ForecastWidgetResponse realmObject,
      int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Depth check example: with maxDepth 0 the top object is copied at depth 0, but each link is
    // requested at depth 1, which exceeds 0 and returns null, so the copy has no links.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // Each cache entry holds the unmanaged copy and the smallest depth at which it was copied.
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    ForecastWidgetResponse unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new ForecastWidgetResponse();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // Reached again at the same or a deeper level, so the existing copy already has at least
        // as many link levels filled in.
        return (ForecastWidgetResponse) cachedObject.object;
      } else {
        unmanagedObject = (ForecastWidgetResponse) cachedObject.object;
        // Reached at a shallower level, so the same instance is refilled and more link levels now
        // fit; for example, first met at depth 2 with maxDepth 2 its links were null, and met
        // again at depth 1 they are copied at depth 2.
        cachedObject.minDepth = currentDepth;
      }
    }
    ForecastWidgetResponseRealmProxyInterface unmanagedCopy = (ForecastWidgetResponseRealmProxyInterface) unmanagedObject;
    ForecastWidgetResponseRealmProxyInterface realmSource = (ForecastWidgetResponseRealmProxyInterface) realmObject;
    // Scalar fields are copied by value; each link below goes through its type's
    // createDetachedCopy one level deeper.
    unmanagedCopy.realmSet$placeID(realmSource.realmGet$placeID());

    // Deep copy of place
    unmanagedCopy.realmSet$place(ForecastPlaceBundleRealmProxy.createDetachedCopy(realmSource.realmGet$place(), currentDepth + 1, maxDepth, cache));

    // Deep copy of now
    unmanagedCopy.realmSet$now(ForecastNowBundleRealmProxy.createDetachedCopy(realmSource.realmGet$now(), currentDepth + 1, maxDepth, cache));

    // Deep copy of morning
    unmanagedCopy.realmSet$morning(MorningBundleRealmProxy.createDetachedCopy(realmSource.realmGet$morning(), currentDepth + 1, maxDepth, cache));

    // Deep copy of noon
    unmanagedCopy.realmSet$noon(ForecastNoonBundleRealmProxy.createDetachedCopy(realmSource.realmGet$noon(), currentDepth + 1, maxDepth, cache));

    // Deep copy of evening
    unmanagedCopy.realmSet$evening(ForecastEveningBundleRealmProxy.createDetachedCopy(realmSource.realmGet$evening(), currentDepth + 1, maxDepth, cache));
    // lastRefresh is copied by value like placeID.
    unmanagedCopy.realmSet$lastRefresh(realmSource.realmGet$lastRefresh());

    // The result is always the unmanaged instance, whether newly made or refilled.
    return unmanagedObject;
  }

  /**
   * Overwrites all seven columns of the existing row matching newObject's placeID with newObject's
   * values and returns realmObject, the proxy already bound to that row.
   */
  public static ForecastWidgetResponse update(Realm realm, ForecastWidgetResponseColumnInfo columnInfo,
      ForecastWidgetResponse realmObject, ForecastWidgetResponse newObject,
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    ForecastWidgetResponseRealmProxyInterface realmObjectSource = (ForecastWidgetResponseRealmProxyInterface) newObject;
    Table table = realm.getTable(ForecastWidgetResponse.class);
    // The builder collects every column value and writes them in one step at the end.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // The primary key is added first; it is what identifies the existing row to update.
    builder.addInteger(columnInfo.placeIDIndex, realmObjectSource.realmGet$placeID());

    ForecastPlaceBundle placeObj = realmObjectSource.realmGet$place();
    if (placeObj == null) {
      // A null link is stored as null, clearing any link the row had.
      builder.addNull(columnInfo.placeIndex);
    } else {
      // A linked object already handled in this pass reuses its managed copy.
      ForecastPlaceBundle cachePlace = (ForecastPlaceBundle) cache.get(placeObj);
      if (cachePlace != null) {
        builder.addObject(columnInfo.placeIndex, cachePlace);
      } else {
        ForecastPlaceBundleRealmProxy.ForecastPlaceBundleColumnInfo placeColumnInfo = (ForecastPlaceBundleRealmProxy.ForecastPlaceBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastPlaceBundle.class);
        // Uncached linked objects are copied or updated by their own keys, with update forced to
        // true.
        builder.addObject(columnInfo.placeIndex, ForecastPlaceBundleRealmProxy.copyOrUpdate(realm, placeColumnInfo, placeObj, true, cache, flags));
      }
    }

    ForecastNowBundle nowObj = realmObjectSource.realmGet$now();
    if (nowObj == null) {
      // A null now link is stored as null.
      builder.addNull(columnInfo.nowIndex);
    } else {
      ForecastNowBundle cacheNow = (ForecastNowBundle) cache.get(nowObj);
      if (cacheNow != null) {
        builder.addObject(columnInfo.nowIndex, cacheNow);
      } else {
        ForecastNowBundleRealmProxy.ForecastNowBundleColumnInfo nowColumnInfo = (ForecastNowBundleRealmProxy.ForecastNowBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastNowBundle.class);
        // Uncached now objects are copied or updated through their own proxy with update true.
        builder.addObject(columnInfo.nowIndex, ForecastNowBundleRealmProxy.copyOrUpdate(realm, nowColumnInfo, nowObj, true, cache, flags));
      }
    }

    ForecastMorningBundle morningObj = realmObjectSource.realmGet$morning();
    if (morningObj == null) {
      // A null morning link is stored as null.
      builder.addNull(columnInfo.morningIndex);
    } else {
      ForecastMorningBundle cacheMorning = (ForecastMorningBundle) cache.get(morningObj);
      if (cacheMorning != null) {
        builder.addObject(columnInfo.morningIndex, cacheMorning);
      } else {
        MorningBundleRealmProxy.MorningBundleColumnInfo morningColumnInfo = (MorningBundleRealmProxy.MorningBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastMorningBundle.class);
        // Uncached morning objects go through MorningBundleRealmProxy.copyOrUpdate.
        builder.addObject(columnInfo.morningIndex, MorningBundleRealmProxy.copyOrUpdate(realm, morningColumnInfo, morningObj, true, cache, flags));
      }
    }

    ForecastNoonBundle noonObj = realmObjectSource.realmGet$noon();
    if (noonObj == null) {
      // A null noon link is stored as null.
      builder.addNull(columnInfo.noonIndex);
    } else {
      ForecastNoonBundle cacheNoon = (ForecastNoonBundle) cache.get(noonObj);
      if (cacheNoon != null) {
        builder.addObject(columnInfo.noonIndex, cacheNoon);
      } else {
        ForecastNoonBundleRealmProxy.ForecastNoonBundleColumnInfo noonColumnInfo = (ForecastNoonBundleRealmProxy.ForecastNoonBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastNoonBundle.class);
        // Uncached noon objects are copied or updated through their own proxy.
        builder.addObject(columnInfo.noonIndex, ForecastNoonBundleRealmProxy.copyOrUpdate(realm, noonColumnInfo, noonObj, true, cache, flags));
      }
    }

    ForecastEveningBundle eveningObj = realmObjectSource.realmGet$evening();
    if (eveningObj == null) {
      // A null evening link is stored as null.
      builder.addNull(columnInfo.eveningIndex);
    } else {
      ForecastEveningBundle cacheEvening = (ForecastEveningBundle) cache.get(eveningObj);
      if (cacheEvening != null) {
        builder.addObject(columnInfo.eveningIndex, cacheEvening);
      } else {
        ForecastEveningBundleRealmProxy.ForecastEveningBundleColumnInfo eveningColumnInfo = (ForecastEveningBundleRealmProxy.ForecastEveningBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastEveningBundle.class);
        // Uncached evening objects are copied or updated through their own proxy.
        builder.addObject(columnInfo.eveningIndex, ForecastEveningBundleRealmProxy.copyOrUpdate(realm, eveningColumnInfo, eveningObj, true, cache, flags));
      }
    }
    // lastRefresh is always written, so the stored value becomes newObject's value.
    builder.addInteger(columnInfo.lastRefreshIndex, realmObjectSource.realmGet$lastRefresh());

    // Writes the collected values onto the existing row in one operation.
    builder.updateExistingTopLevelObject();
    // The returned proxy already points at the updated row, so it reflects the new values.
    return realmObject;
  }

  /**
   * Creates a new managed row from newObject: scalar columns go in when the row is created, links
   * are set afterwards through the proxy's ordinary setters, and update is passed on to the linked
   * types.
   */
  public static ForecastWidgetResponse copy(Realm realm, ForecastWidgetResponseColumnInfo columnInfo,
      ForecastWidgetResponse newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // An object already copied in this pass returns its managed copy.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ForecastWidgetResponse) cachedRealmObject;
    }
    Table table = realm.getTable(ForecastWidgetResponse.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    // Only the two scalar columns go into the new row; links are added later because the linked
    // rows may not exist yet.
    builder.addInteger(columnInfo.placeIDIndex, newObject.realmGet$placeID());
    builder.addInteger(columnInfo.lastRefreshIndex, newObject.realmGet$lastRefresh());
    // The new row is wrapped with acceptDefaultValue false, so the constructor writes no model
    // defaults.
    ForecastWidgetResponseRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
    // Cached before the links are copied, so any linked object that leads back to newObject reuses
    // this copy.
    cache.put(newObject, managedCopy);

    ForecastPlaceBundle placeObj = newObject.realmGet$place();
    if (placeObj == null) {
      // Construction has finished, so this call and the other link writes below take the setters'
      // ordinary branch.
      managedCopy.realmSet$place(null);
    } else {
      ForecastPlaceBundle cachePlace = (ForecastPlaceBundle) cache.get(placeObj);
      if (cachePlace != null) {
        managedCopy.realmSet$place(cachePlace);
      } else {
        // Uncached linked objects are copied or updated by their own proxy, using the caller's
        // update flag.
        managedCopy.realmSet$place(ForecastPlaceBundleRealmProxy.copyOrUpdate(realm, (ForecastPlaceBundleRealmProxy.ForecastPlaceBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastPlaceBundle.class), placeObj, update, cache, flags));
      }
    }

    ForecastNowBundle nowObj = newObject.realmGet$now();
    if (nowObj == null) {
      managedCopy.realmSet$now(null);
    } else {
      ForecastNowBundle cacheNow = (ForecastNowBundle) cache.get(nowObj);
      if (cacheNow != null) {
        managedCopy.realmSet$now(cacheNow);
      } else {
        // Same cached-or-copy handling for the now link.
        managedCopy.realmSet$now(ForecastNowBundleRealmProxy.copyOrUpdate(realm, (ForecastNowBundleRealmProxy.ForecastNowBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastNowBundle.class), nowObj, update, cache, flags));
      }
    }

    ForecastMorningBundle morningObj = newObject.realmGet$morning();
    if (morningObj == null) {
      managedCopy.realmSet$morning(null);
    } else {
      ForecastMorningBundle cacheMorning = (ForecastMorningBundle) cache.get(morningObj);
      if (cacheMorning != null) {
        managedCopy.realmSet$morning(cacheMorning);
      } else {
        // Same handling for morning, through MorningBundleRealmProxy.
        managedCopy.realmSet$morning(MorningBundleRealmProxy.copyOrUpdate(realm, (MorningBundleRealmProxy.MorningBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastMorningBundle.class), morningObj, update, cache, flags));
      }
    }

    ForecastNoonBundle noonObj = newObject.realmGet$noon();
    if (noonObj == null) {
      managedCopy.realmSet$noon(null);
    } else {
      ForecastNoonBundle cacheNoon = (ForecastNoonBundle) cache.get(noonObj);
      if (cacheNoon != null) {
        managedCopy.realmSet$noon(cacheNoon);
      } else {
        // Same handling for the noon link.
        managedCopy.realmSet$noon(ForecastNoonBundleRealmProxy.copyOrUpdate(realm, (ForecastNoonBundleRealmProxy.ForecastNoonBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastNoonBundle.class), noonObj, update, cache, flags));
      }
    }

    ForecastEveningBundle eveningObj = newObject.realmGet$evening();
    if (eveningObj == null) {
      managedCopy.realmSet$evening(null);
    } else {
      ForecastEveningBundle cacheEvening = (ForecastEveningBundle) cache.get(eveningObj);
      if (cacheEvening != null) {
        managedCopy.realmSet$evening(cacheEvening);
      } else {
        // Same handling for the evening link.
        managedCopy.realmSet$evening(ForecastEveningBundleRealmProxy.copyOrUpdate(realm, (ForecastEveningBundleRealmProxy.ForecastEveningBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastEveningBundle.class), eveningObj, update, cache, flags));
      }
    }
    return managedCopy;
  }

  /**
   * Returns object itself when it is already managed here; otherwise updates the row matching its
   * placeID when update is true and one exists, or copies it into a new row.
   */
  public static ForecastWidgetResponse copyOrUpdate(Realm realm, ForecastWidgetResponseColumnInfo columnInfo,
      ForecastWidgetResponse object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Frozen objects skip this shortcut and are copied like unmanaged ones.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      if (objectProxy.realmGet$proxyState().getRealm() != null) {
        final BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm();
        // An object whose realm differs from this one in threadId is refused with an exception.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same thread and same path means the object already lives in this realm.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // An object already handled in this pass returns its earlier result.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ForecastWidgetResponse) cachedRealmObject;
    }

    ForecastWidgetResponseRealmProxy realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(ForecastWidgetResponse.class);
      // Looks for a row with the same placeID; for example, with update true and placeID 42
      // absent, rowIndex is -1 and the object is copied instead.
      long rowIndex = table.findFirstLong(columnInfo.placeIDIndex, object.realmGet$placeID());
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          // Binds the found row without accepting defaults, so the existing values stay in place
          // until update rewrites them.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
          realmObject = new ForecastWidgetResponseRealmProxy();
          // Cached before update runs, so linked objects that lead back here reuse this proxy.
          cache.put(object, realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    if (canUpdate) {
      // A matching row exists, so all of its columns are overwritten.
      return update(realm, columnInfo, realmObject, object, cache, flags);
    } else {
      // No match or update false, so a new row is created.
      return copy(realm, columnInfo, object, update, cache, flags);
    }
  }

  /**
   * Lists the scalar values, but shows each link only as its type name or "null", never its
   * contents; for example: ForecastWidgetResponse =
   * proxy[{placeID:5},{place:null},...,{lastRefresh:0}].
   */
  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    if (!RealmObject.isValid(this)) {
      // A deleted or closed-realm object is reported without touching its row.
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("ForecastWidgetResponse = proxy[");
    stringBuilder.append("{placeID:");
    stringBuilder.append(realmGet$placeID());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{place:");
    stringBuilder.append(realmGet$place() != null ? "ForecastPlaceBundle" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{now:");
    stringBuilder.append(realmGet$now() != null ? "ForecastNowBundle" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{morning:");
    stringBuilder.append(realmGet$morning() != null ? "ForecastMorningBundle" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{noon:");
    stringBuilder.append(realmGet$noon() != null ? "ForecastNoonBundle" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{evening:");
    stringBuilder.append(realmGet$evening() != null ? "ForecastEveningBundle" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{lastRefresh:");
    stringBuilder.append(realmGet$lastRefresh());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    // Returns null until realm$injectObjectContext has run.
    return proxyState;
  }

  /**
   * Two proxies are equal only when they share the realm path, frozen state, realm version, table
   * name and row key.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // A plain unmanaged ForecastWidgetResponse is never equal to a proxy, because the classes
    // differ.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ForecastWidgetResponseRealmProxy aForecastWidgetResponse = (ForecastWidgetResponseRealmProxy)o;

    BaseRealm otherRealm = aForecastWidgetResponse.proxyState.getRealm();
    BaseRealm thisRealm = proxyState.getRealm();
    String otherRealmPath = otherRealm.getPath();
    String thisRealmPath = thisRealm.getPath();
    // Compares realm paths safely when either path is null.
    if (otherRealmPath == null ? thisRealmPath != null : !otherRealmPath.equals(thisRealmPath)) {
      return false;
    }
    // Having the same path and row is not enough. Both sides must also agree on isFrozen() and on the
    // version.
    if (otherRealm.isFrozen() != thisRealm.isFrozen()) {
      return false;
    }
    // Frozen or live objects read at different versions count as different even when they point to
    // the same row.
    if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
      return false;
    }

    // Compares table names safely when either name is null.
    String tableName = proxyState.getRow().getTable().getName();
    String otherTableName = aForecastWidgetResponse.proxyState.getRow().getTable().getName();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) {
      return false;
    }

    // Finally the row keys must match.
    if (proxyState.getRow().getObjectKey() != aForecastWidgetResponse.proxyState.getRow().getObjectKey()) {
      return false;
    }

    return true;
  }

  /**
   * Combines realm path, table name and row key; it leaves out frozen state and version, so
   * objects that equals tells apart may still share a hash, but equal objects always hash alike.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm().getPath();
    String tableName = proxyState.getRow().getTable().getName();
    long rowIndex = proxyState.getRow().getObjectKey();

    // Starts from 17 and multiplies by 31 at each step, so the order of the fields affects the
    // result.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row key into an int by XOR-ing its high and low halves; for example, key 5
    // gives 5 and key 4294967296 gives 1.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }
}
