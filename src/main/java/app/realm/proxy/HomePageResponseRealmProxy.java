/*
 * Maps HomePageResponse objects onto rows of the "home_page" Realm table, either as live proxies
 * whose getters and setters read and write the row on each call or through static helpers that
 * move data into and out of the Realm. Column keys are resolved once per schema into
 * HomePageResponseColumnInfo. realm$injectObjectContext takes the Realm, row and column info from
 * the thread's object context, so the helpers set that context before constructing a proxy and
 * clear it afterwards. Data enters from JSON (createOrUpdateUsingJsonObject) and from unmanaged
 * objects: copyOrUpdate picks copy or update by primary key lookup, and insertOrUpdate writes
 * through native table calls and returns the row key. Data leaves through createDetachedCopy, and
 * nested links and lists are handed to the linked types' proxies with a shared per-call cache so
 * an object reached twice maps to one row.
 */
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmList;
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastMbmBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TextForecastBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.home.HomePageResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.home.items.HumanMeteorology;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A HomePageResponse whose state lives in a Realm row rather than in inherited fields: every
 * realmGet$ and realmSet$ override goes through proxyState, and the static helpers below build,
 * copy, insert and detach such objects.
 */
public class HomePageResponseRealmProxy extends HomePageResponse
    implements RealmObjectProxy, HomePageResponseRealmProxyInterface {

    /**
     * Column keys of the "home_page" table, one per persisted field, looked up by name once and
     * then read by every accessor below instead of resolving names on each access.
     */
    public static final class HomePageResponseColumnInfo extends ColumnInfo {
        /**
         * Filled by the constructor and by copyColumnInfo; the accessors pass these keys to the
         * Row and Table calls.
         */
        public long idColumnIndex;
        public long humanMeteorologyColumnIndex;
        public long textForecastsColumnIndex;
        public long minuteByMinuteColumnIndex;
        public long articlesColumnIndex;
        public long downloadedAtColumnIndex;

        /**
         * super(6) sizes the info for the six columns registered below; each addColumnDetails call
         * maps a Java field name to its column name in the schema, identical here, and returns the
         * column key kept in the matching field.
         */
        public HomePageResponseColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("home_page");
            this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.humanMeteorologyColumnIndex = addColumnDetails("humanMeteorology", "humanMeteorology", objectSchemaInfo);
            this.textForecastsColumnIndex = addColumnDetails("textForecasts", "textForecasts", objectSchemaInfo);
            this.minuteByMinuteColumnIndex = addColumnDetails("minuteByMinute", "minuteByMinute", objectSchemaInfo);
            this.articlesColumnIndex = addColumnDetails("articles", "articles", objectSchemaInfo);
            this.downloadedAtColumnIndex = addColumnDetails("downloadedAt", "downloadedAt", objectSchemaInfo);
        }

        /**
         * Overwrites all six keys of dst with those of src; both arguments must be
         * HomePageResponseColumnInfo, otherwise the casts throw ClassCastException.
         */
        @Override
        public final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final HomePageResponseColumnInfo src = (HomePageResponseColumnInfo) rawSrc;
            final HomePageResponseColumnInfo dst = (HomePageResponseColumnInfo) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.humanMeteorologyColumnIndex = src.humanMeteorologyColumnIndex;
            dst.textForecastsColumnIndex = src.textForecastsColumnIndex;
            dst.minuteByMinuteColumnIndex = src.minuteByMinuteColumnIndex;
            dst.articlesColumnIndex = src.articlesColumnIndex;
            dst.downloadedAtColumnIndex = src.downloadedAtColumnIndex;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext; every accessor reads its column key from here.
     */
    private HomePageResponseColumnInfo columnInfo;
    /**
     * Holds the Realm, the row and the construction-time settings; stays null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<HomePageResponse> proxyState;
    /**
     * Lazily created wrappers around the row's link lists, built on the first realmGet$ call and
     * returned on every later call, so callers of one proxy share one RealmList per field.
     */
    private RealmList<TextForecastBundle> textForecastsRealmList;
    private RealmList<ArticleResponse> articlesRealmList;

    /**
     * The static helpers set the thread's object context before calling this constructor and clear
     * it afterwards; once construction is finished, the setters leave their default-value branch
     * and take the validated branch.
     */
    public HomePageResponseRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded field names from the
     * thread-local object context into a new ProxyState; the null check makes the injection happen
     * at most once per proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (HomePageResponseColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<HomePageResponse>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        // checkIfValid guards every getter, so reading a field of a proxy whose Realm is closed or
        // invalid throws instead of reading the row.
        proxyState.getRealm().checkIfValid();
        // The column holds a long; the cast narrows it to the int the model exposes.
        return (int) proxyState.getRow().getLong(columnInfo.idColumnIndex);
    }

    /**
     * The primary key cannot change: during construction the call is ignored, since the key is
     * supplied when the row is created (createObjectInternal, OsObjectBuilder.addInteger), and
     * afterwards it throws RealmException after the validity check.
     */
    @Override
    public void realmSet$id(int value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm().checkIfValid();
            // Primary Key.
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Returns null for an empty link; otherwise resolves the linked row key into a
     * HumanMeteorology object through the Realm, with no excluded fields.
     */
    @Override
    public HumanMeteorology realmGet$humanMeteorology() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNullLink(columnInfo.humanMeteorologyColumnIndex)) {
            return null;
        }
        return proxyState.getRealm().get(HumanMeteorology.class, proxyState.getRow().getLink(columnInfo.humanMeteorologyColumnIndex), false, Collections.<String>emptyList());
    }

    /**
     * Two paths: while the proxy is under construction the link is written as a default value,
     * copying an unmanaged value into the Realm first; afterwards validity is checked and the link
     * is set or cleared directly, and checkValidObject rejects a value that is not a managed
     * object of this Realm.
     */
    @Override
    public void realmSet$humanMeteorology(HumanMeteorology value) {
        Realm realm = (Realm) proxyState.getRealm();
        if (proxyState.isUnderConstruction()) {
            // The construction-time value is dropped when default values are not accepted or the
            // field is excluded; createOrUpdateUsingJsonObject excludes the link fields present in
            // its JSON and sets them itself.
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            if (proxyState.getExcludeFields().contains("humanMeteorology")) {
                return;
            }
            // copyToRealm gives the value a row of its own, so the link below has an object key to
            // point at; a managed value is linked as is.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow();
            if (value == null) {
                row.nullifyLink(columnInfo.humanMeteorologyColumnIndex);
            } else {
                proxyState.checkValidObject(value);
                // The final true marks the write as a default value, the same flag the other
                // construction-time Table writes pass.
                row.getTable().setLink(columnInfo.humanMeteorologyColumnIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey(), true);
            }
        } else {
            // Outside construction no copy is made: the value must already be a managed object of
            // this Realm.
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().nullifyLink(columnInfo.humanMeteorologyColumnIndex);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow().setLink(columnInfo.humanMeteorologyColumnIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey());
        }
    }

    /**
     * Reads through to the row's link list; the RealmList wrapper is made once and cached, and
     * because it is backed by the OsList it reflects later changes to the stored list.
     */
    @Override
    public RealmList<TextForecastBundle> realmGet$textForecasts() {
        proxyState.getRealm().checkIfValid();
        // use the cached value if available
        if (textForecastsRealmList != null) {
            return textForecastsRealmList;
        } else {
            OsList osList = proxyState.getRow().getModelList(columnInfo.textForecastsColumnIndex);
            textForecastsRealmList = new RealmList<TextForecastBundle>(TextForecastBundle.class, osList, proxyState.getRealm());
            return textForecastsRealmList;
        }
    }

    /**
     * Replaces the row's textForecasts list with the given items. The construction branch either
     * returns early or turns an unmanaged list into managed items, then falls through to the same
     * write code the normal path uses.
     */
    @Override
    public void realmSet$textForecasts(RealmList<TextForecastBundle> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            if (proxyState.getExcludeFields().contains("textForecasts")) {
                return;
            }
            // While the object is being built, an unmanaged list is rebuilt item by item. Null and
            // already managed items are kept as they are, and the rest go through realm.copyToRealm, so
            // that the write loop below can read a row key from every non-null entry.
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.getRealm();
                RealmList<TextForecastBundle> original = value;
                value = new RealmList<TextForecastBundle>();
                for (TextForecastBundle item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both paths end here, so a list given during construction is written the same way as one
        // given later; checkValidObject throws for an item that is not a valid managed object of
        // this Realm.
        proxyState.getRealm().checkIfValid();
        OsList osList = proxyState.getRow().getModelList(columnInfo.textForecastsColumnIndex);
        // When the sizes match, entries are overwritten in place with setRow; otherwise the list
        // is emptied and rebuilt. For example, with 3 stored entries a 3-item value rewrites slots
        // 0 to 2, while a 2-item value clears all 3 and appends 2.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow().getObjectKey());
            }
        } else {
            osList.removeAll();
            // A null value therefore leaves the stored list empty.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow().getObjectKey());
            }
        }
    }

    /**
     * Same lookup as realmGet$humanMeteorology, for the ForecastMbmBundle link.
     */
    @Override
    public ForecastMbmBundle realmGet$minuteByMinute() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNullLink(columnInfo.minuteByMinuteColumnIndex)) {
            return null;
        }
        return proxyState.getRealm().get(ForecastMbmBundle.class, proxyState.getRow().getLink(columnInfo.minuteByMinuteColumnIndex), false, Collections.<String>emptyList());
    }

    /**
     * Follows realmSet$humanMeteorology: copy then default link during construction, validated set
     * or clear afterwards.
     */
    @Override
    public void realmSet$minuteByMinute(ForecastMbmBundle value) {
        Realm realm = (Realm) proxyState.getRealm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            if (proxyState.getExcludeFields().contains("minuteByMinute")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow();
            if (value == null) {
                row.nullifyLink(columnInfo.minuteByMinuteColumnIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.minuteByMinuteColumnIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().nullifyLink(columnInfo.minuteByMinuteColumnIndex);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow().setLink(columnInfo.minuteByMinuteColumnIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey());
        }
    }

    /**
     * Cached, live view of the articles link list, built the same way as realmGet$textForecasts.
     */
    @Override
    public RealmList<ArticleResponse> realmGet$articles() {
        proxyState.getRealm().checkIfValid();
        // use the cached value if available
        if (articlesRealmList != null) {
            return articlesRealmList;
        } else {
            OsList osList = proxyState.getRow().getModelList(columnInfo.articlesColumnIndex);
            articlesRealmList = new RealmList<ArticleResponse>(ArticleResponse.class, osList, proxyState.getRealm());
            return articlesRealmList;
        }
    }

    /**
     * Same replacement rules as realmSet$textForecasts, for ArticleResponse items: unmanaged items
     * are copied only during construction, and a list of equal length is overwritten slot by slot.
     */
    @Override
    public void realmSet$articles(RealmList<ArticleResponse> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            if (proxyState.getExcludeFields().contains("articles")) {
                return;
            }
            // Null and managed entries pass through unchanged and every other entry is replaced by
            // its copyToRealm result, so the rebuilt list keeps the original order.
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.getRealm();
                RealmList<ArticleResponse> original = value;
                value = new RealmList<ArticleResponse>();
                for (ArticleResponse item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm().checkIfValid();
        OsList osList = proxyState.getRow().getModelList(columnInfo.articlesColumnIndex);
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow().getObjectKey());
            }
        }
    }

    /**
     * A null column reads as null; otherwise the stored long is boxed.
     */
    @Override
    @SuppressWarnings("cast")
    public Long realmGet$downloadedAt() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNull(columnInfo.downloadedAtColumnIndex)) {
            return null;
        }
        return (long) proxyState.getRow().getLong(columnInfo.downloadedAtColumnIndex);
    }

    /**
     * Unlike the link setters, the construction branch here checks only the default-value flag,
     * not the excluded fields, before writing the value or null as a default.
     */
    @Override
    public void realmSet$downloadedAt(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            Table table = row.getTable();
            long columnIndex = columnInfo.downloadedAtColumnIndex;
            if (value == null) {
                table.setNull(columnIndex, row.getObjectKey(), true);
            } else {
                table.setLong(columnIndex, row.getObjectKey(), value, true);
            }
        } else {
            // Outside construction a null clears the column and any other value is stored as a
            // long.
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.downloadedAtColumnIndex);
                return;
            }
            proxyState.getRow().setLong(columnInfo.downloadedAtColumnIndex, value);
        }
    }

    /**
     * Describes the "home_page" class as the code expects it, with room for six persisted and no
     * computed properties. id is a required, unindexed INTEGER primary key; the link properties
     * name their target classes by schema name; downloadedAt is an optional INTEGER, matching its
     * Long type.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("home_page", false, 6, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedLinkProperty("humanMeteorology", RealmFieldType.OBJECT, "human_meteorology");
        builder.addPersistedLinkProperty("textForecasts", RealmFieldType.LIST, "text_forecast");
        builder.addPersistedLinkProperty("minuteByMinute", RealmFieldType.OBJECT, "forecast_sub_minute_by_minute_info");
        builder.addPersistedLinkProperty("articles", RealmFieldType.LIST, "article_root");
        builder.addPersistedProperty("downloadedAt", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the opened schema; resolves the column keys of the properties described above.
     */
    public static HomePageResponseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new HomePageResponseColumnInfo(schemaInfo);
    }

    /**
     * Builds or updates a managed HomePageResponse from JSON. With update set, an existing row
     * with the JSON id is reused; otherwise a new row is created with that id. Afterwards only
     * keys present in the JSON are written, so absent keys keep their current or default values,
     * while explicit nulls clear them.
     */
    public static HomePageResponse createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Names of link fields present in the JSON; passed to createObjectInternal so the
        // construction-time setters skip them, since they are set from the JSON below.
        final List<String> excludeFields = new ArrayList<String>(4);
        HomePageResponseRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(HomePageResponse.class);
            long pkColumnKey = ((HomePageResponseColumnInfo) realm.getSchema().getColumnInfo(HomePageResponse.class)).idColumnIndex;
            long objKey = -1L;
            // A missing or null id leaves objKey at -1, since isNull is true for both, so no row
            // is reused and the creation path below runs.
            if (!json.isNull("id")) {
                objKey = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (objKey != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The proxy reads its row from the thread's object context, so the context is
                    // set just for the constructor and cleared in finally even if construction
                    // throws.
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(HomePageResponse.class), false, Collections.<String>emptyList());
                    obj = new HomePageResponseRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row holds the given id.
        if (obj == null) {
            if (json.has("humanMeteorology")) {
                excludeFields.add("humanMeteorology");
            }
            if (json.has("textForecasts")) {
                excludeFields.add("textForecasts");
            }
            if (json.has("minuteByMinute")) {
                excludeFields.add("minuteByMinute");
            }
            if (json.has("articles")) {
                excludeFields.add("articles");
            }
            // A JSON object without an id key throws IllegalArgumentException; an explicit null
            // passes null as the primary key to createObjectInternal, and "id":7 creates the row
            // with key 7.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                obj = (HomePageResponseRealmProxy) realm.createObjectInternal(HomePageResponse.class, null, true, excludeFields);
            } else {
                obj = (HomePageResponseRealmProxy) realm.createObjectInternal(HomePageResponse.class, json.getInt("id"), true, excludeFields);
            }
        }

        // Nested objects are built by the linked type's own JSON helper with the same update flag
        // and then linked; a JSON null clears the link.
        if (json.has("humanMeteorology")) {
            if (json.isNull("humanMeteorology")) {
                obj.realmSet$humanMeteorology(null);
            } else {
                obj.realmSet$humanMeteorology(HumanMeteorologyRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("humanMeteorology"), update));
            }
        }
        if (json.has("textForecasts")) {
            if (json.isNull("textForecasts")) {
                obj.realmSet$textForecasts(null);
            } else {
                // The current list is emptied first, so the JSON array replaces the stored
                // entries; each element becomes a TextForecastBundle through its proxy's JSON
                // helper and is appended in array order, and an empty array leaves an empty list.
                obj.realmGet$textForecasts().clear();
                JSONArray array = json.getJSONArray("textForecasts");
                for (int i = 0; i < array.length(); i++) {
                    TextForecastBundle item = TextForecastBundleRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$textForecasts().add(item);
                }
            }
        }
        if (json.has("minuteByMinute")) {
            if (json.isNull("minuteByMinute")) {
                obj.realmSet$minuteByMinute(null);
            } else {
                obj.realmSet$minuteByMinute(ForecastMbmBundleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("minuteByMinute"), update));
            }
        }
        if (json.has("articles")) {
            if (json.isNull("articles")) {
                obj.realmSet$articles(null);
            } else {
                // Same replacement as textForecasts, with ArticleRealmProxy building each element.
                obj.realmGet$articles().clear();
                JSONArray array = json.getJSONArray("articles");
                for (int i = 0; i < array.length(); i++) {
                    ArticleResponse item = ArticleRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$articles().add(item);
                }
            }
        }
        // A JSON null stores null; any other value is read with getLong.
        if (json.has("downloadedAt")) {
            if (json.isNull("downloadedAt")) {
                obj.realmSet$downloadedAt(null);
            } else {
                obj.realmSet$downloadedAt(json.getLong("downloadedAt"));
            }
        }
        return obj;
    }

    /**
     * Wraps an existing row in a proxy by setting the thread's object context around the
     * constructor, with default values not accepted and no fields excluded.
     */
    public static HomePageResponseRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(HomePageResponse.class), false, Collections.<String>emptyList());
        HomePageResponseRealmProxy obj = new HomePageResponseRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed HomePageResponse for object. A proxy already in a Realm at the same path
     * is returned as is, and one from a Realm on another thread is rejected. Otherwise, with
     * update set and a row found by id, that row is updated in place; in every other case copy
     * creates a new row.
     */
    public static HomePageResponse copyOrUpdate(Realm realm, HomePageResponseColumnInfo columnInfo, HomePageResponse object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm();
                // Objects owned by a Realm on another thread throw IllegalArgumentException.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A proxy from a Realm at a different path on the same thread falls through and is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed objects already made in this call, so an
        // object reached twice, or a cycle back to it, resolves to the same row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (HomePageResponse) cachedRealmObject;
        }

        HomePageResponseRealmProxy realmObject = null;
        boolean canUpdate;
        if (update) {
            Table table = realm.getTable(HomePageResponse.class);
            // Looks up the row by primary key; -1 means no row holds this id. Example: with update
            // true and id 5 stored, that row is wrapped, cached and overwritten by update(); with
            // id 5 absent, copy() inserts a new row.
            long objKey = table.findFirstLong(columnInfo.idColumnIndex, object.realmGet$id());
            if (objKey == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new HomePageResponseRealmProxy();
                    // Cached before update() runs so nested objects linking back to this one reuse
                    // the same proxy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
                canUpdate = update;
            }
        } else {
            // update is false here, so canUpdate is false and the copy path is taken.
            canUpdate = update;
        }

        HomePageResponse result = realmObject;
        if (canUpdate) {
            update(realm, columnInfo, result, object, cache, flags);
        } else {
            result = copy(realm, columnInfo, object, update, cache, flags);
        }
        return result;
    }

    /**
     * Inserts a new row for newObject and fills it. Scalar columns go into the OsObjectBuilder
     * first, the row is created and cached, and only then are links and lists resolved, each
     * nested object through the cache or its own proxy's copyOrUpdate with the same update flag.
     */
    public static HomePageResponse copy(Realm realm, HomePageResponseColumnInfo columnInfo, HomePageResponse newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (HomePageResponse) cachedRealmObject;
        }

        Table table = realm.getTable(HomePageResponse.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idColumnIndex, newObject.realmGet$id());
        // downloadedAt may be null; the builder then stores null in the optional column.
        builder.addInteger(columnInfo.downloadedAtColumnIndex, newObject.realmGet$downloadedAt());

        // Create the underlying object and cache it before setting any object/objectlist references
        HomePageResponseRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // A nested object that links back to newObject therefore resolves to managedCopy instead
        // of creating a second row.
        cache.put(newObject, managedCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        HumanMeteorology humanMeteorologyObj = newObject.realmGet$humanMeteorology();
        // A null link is written explicitly so the new row's link is cleared.
        if (humanMeteorologyObj == null) {
            managedCopy.realmSet$humanMeteorology(null);
        } else {
            HumanMeteorology cachehumanMeteorology = (HumanMeteorology) cache.get(humanMeteorologyObj);
            if (cachehumanMeteorology != null) {
                managedCopy.realmSet$humanMeteorology(cachehumanMeteorology);
            } else {
                managedCopy.realmSet$humanMeteorology(HumanMeteorologyRealmProxy.copyOrUpdate(realm, (HumanMeteorologyRealmProxy.HumanMeteorologyColumnInfo) realm.getSchema().getColumnInfo(HumanMeteorology.class), humanMeteorologyObj, update, cache, flags));
            }
        }

        RealmList<TextForecastBundle> textForecastsUnmanagedList = newObject.realmGet$textForecasts();
        // A null source list leaves the new row's list as created; otherwise the managed list is
        // cleared and refilled in source order.
        if (textForecastsUnmanagedList != null) {
            RealmList<TextForecastBundle> textForecastsManagedList = managedCopy.realmGet$textForecasts();
            textForecastsManagedList.clear();
            for (int i = 0; i < textForecastsUnmanagedList.size(); i++) {
                TextForecastBundle textForecastsItem = textForecastsUnmanagedList.get(i);
                TextForecastBundle cachetextForecasts = (TextForecastBundle) cache.get(textForecastsItem);
                if (cachetextForecasts != null) {
                    textForecastsManagedList.add(cachetextForecasts);
                } else {
                    textForecastsManagedList.add(TextForecastBundleRealmProxy.copyOrUpdate(realm, (TextForecastBundleRealmProxy.TextForecastColumnInfo) realm.getSchema().getColumnInfo(TextForecastBundle.class), textForecastsItem, update, cache, flags));
                }
            }
        }

        // Same handling as humanMeteorology, for the minuteByMinute link.
        ForecastMbmBundle minuteByMinuteObj = newObject.realmGet$minuteByMinute();
        if (minuteByMinuteObj == null) {
            managedCopy.realmSet$minuteByMinute(null);
        } else {
            ForecastMbmBundle cacheminuteByMinute = (ForecastMbmBundle) cache.get(minuteByMinuteObj);
            if (cacheminuteByMinute != null) {
                managedCopy.realmSet$minuteByMinute(cacheminuteByMinute);
            } else {
                managedCopy.realmSet$minuteByMinute(ForecastMbmBundleRealmProxy.copyOrUpdate(realm, (ForecastMbmBundleRealmProxy.ForecastMbmBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastMbmBundle.class), minuteByMinuteObj, update, cache, flags));
            }
        }

        // Same handling as textForecasts, with ArticleRealmProxy resolving the items.
        RealmList<ArticleResponse> articlesUnmanagedList = newObject.realmGet$articles();
        if (articlesUnmanagedList != null) {
            RealmList<ArticleResponse> articlesManagedList = managedCopy.realmGet$articles();
            articlesManagedList.clear();
            for (int i = 0; i < articlesUnmanagedList.size(); i++) {
                ArticleResponse articlesItem = articlesUnmanagedList.get(i);
                ArticleResponse cachearticles = (ArticleResponse) cache.get(articlesItem);
                if (cachearticles != null) {
                    articlesManagedList.add(cachearticles);
                } else {
                    articlesManagedList.add(ArticleRealmProxy.copyOrUpdate(realm, (ArticleRealmProxy.ArticleColumnInfo) realm.getSchema().getColumnInfo(ArticleResponse.class), articlesItem, update, cache, flags));
                }
            }
        }

        return managedCopy;
    }

    /**
     * Writes object straight through native Table calls and returns its row key. An object already
     * managed by a Realm at the same path only yields its key. Otherwise the row is found by id or
     * created with that id, cached, and each column is overwritten: links cleared when null, lists
     * rewritten, downloadedAt set or nulled.
     */
    public static long insertOrUpdate(Realm realm, HomePageResponse object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow().getObjectKey();
        }
        Table table = realm.getTable(HomePageResponse.class);
        long tableNativePtr = table.getNativePtr();
        HomePageResponseColumnInfo columnInfo = (HomePageResponseColumnInfo) realm.getSchema().getColumnInfo(HomePageResponse.class);
        long pkColumnKey = columnInfo.idColumnIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
        }
        // -1 means no row holds the id, so a new row is created with it as primary key.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
        }
        // Cached before the children are written, so a child that refers back to this object gets
        // this row key rather than a second insert.
        cache.put(object, rowIndex);

        // A nested object not yet in the cache is written through its own proxy, and the returned
        // row key is linked with the default flag false.
        HumanMeteorology humanMeteorologyObj = object.realmGet$humanMeteorology();
        if (humanMeteorologyObj != null) {
            Long cachehumanMeteorology = cache.get(humanMeteorologyObj);
            if (cachehumanMeteorology == null) {
                cachehumanMeteorology = HumanMeteorologyRealmProxy.insert(realm, humanMeteorologyObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.humanMeteorologyColumnIndex, rowIndex, cachehumanMeteorology, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.humanMeteorologyColumnIndex, rowIndex);
        }

        OsList osList_textForecasts = new OsList(table.getUncheckedRow(rowIndex), columnInfo.textForecastsColumnIndex);
        RealmList<TextForecastBundle> textForecastsList = object.realmGet$textForecasts();
        // Same slot-reuse rule as the list setters: equal lengths overwrite by index, otherwise
        // the list is emptied and appended to, and a null source list leaves it empty.
        if (textForecastsList != null && textForecastsList.size() == osList_textForecasts.size()) {
            int objects = textForecastsList.size();
            for (int i = 0; i < objects; i++) {
                TextForecastBundle textForecastsItem = textForecastsList.get(i);
                Long cacheItemIndexTextForecasts = cache.get(textForecastsItem);
                if (cacheItemIndexTextForecasts == null) {
                    cacheItemIndexTextForecasts = TextForecastBundleRealmProxy.insertOrUpdate(realm, textForecastsItem, cache);
                }
                osList_textForecasts.setRow(i, cacheItemIndexTextForecasts);
            }
        } else {
            osList_textForecasts.removeAll();
            if (textForecastsList != null) {
                for (TextForecastBundle textForecastsItem : textForecastsList) {
                    Long cacheItemIndexTextForecasts = cache.get(textForecastsItem);
                    if (cacheItemIndexTextForecasts == null) {
                        cacheItemIndexTextForecasts = TextForecastBundleRealmProxy.insertOrUpdate(realm, textForecastsItem, cache);
                    }
                    osList_textForecasts.addRow(cacheItemIndexTextForecasts);
                }
            }
        }

        ForecastMbmBundle minuteByMinuteObj = object.realmGet$minuteByMinute();
        if (minuteByMinuteObj != null) {
            Long cacheminuteByMinute = cache.get(minuteByMinuteObj);
            if (cacheminuteByMinute == null) {
                cacheminuteByMinute = ForecastMbmBundleRealmProxy.insert(realm, minuteByMinuteObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.minuteByMinuteColumnIndex, rowIndex, cacheminuteByMinute, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.minuteByMinuteColumnIndex, rowIndex);
        }

        // Same rule as textForecasts, for the articles list.
        OsList osList_articles = new OsList(table.getUncheckedRow(rowIndex), columnInfo.articlesColumnIndex);
        RealmList<ArticleResponse> articlesList = object.realmGet$articles();
        if (articlesList != null && articlesList.size() == osList_articles.size()) {
            int objects = articlesList.size();
            for (int i = 0; i < objects; i++) {
                ArticleResponse articlesItem = articlesList.get(i);
                Long cacheItemIndexArticles = cache.get(articlesItem);
                if (cacheItemIndexArticles == null) {
                    cacheItemIndexArticles = ArticleRealmProxy.insertOrUpdate(realm, articlesItem, cache);
                }
                osList_articles.setRow(i, cacheItemIndexArticles);
            }
        } else {
            osList_articles.removeAll();
            if (articlesList != null) {
                for (ArticleResponse articlesItem : articlesList) {
                    Long cacheItemIndexArticles = cache.get(articlesItem);
                    if (cacheItemIndexArticles == null) {
                        cacheItemIndexArticles = ArticleRealmProxy.insertOrUpdate(realm, articlesItem, cache);
                    }
                    osList_articles.addRow(cacheItemIndexArticles);
                }
            }
        }

        // downloadedAt is read as a Number and written as its long value, or as null when absent.
        Number downloadedAtValue = object.realmGet$downloadedAt();
        if (downloadedAtValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.downloadedAtColumnIndex, rowIndex, downloadedAtValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.downloadedAtColumnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Builds an unmanaged copy of realmObject down to maxDepth levels of links. Linked objects are
     * copied by their own proxies at currentDepth + 1, and at maxDepth both lists are set to null.
     * Example: with maxDepth 0 and currentDepth 0, the child calls get depth 1 and return null, so
     * only id and downloadedAt carry values.
     */
    public static HomePageResponse createDetachedCopy(HomePageResponse realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed object to its copy and the smallest depth at which it was
        // copied; an object reached again at the same or a greater depth reuses that copy
        // unchanged.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        HomePageResponse unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new HomePageResponse();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (HomePageResponse) cachedObject.object;
            }
            // Reached at a smaller depth than before: the existing copy is refilled below with the
            // larger remaining depth and its minDepth lowered, so every reference to that copy
            // sees the fuller data.
            unmanagedObject = (HomePageResponse) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());

        // Deep copy of humanMeteorology
        unmanagedObject.realmSet$humanMeteorology(HumanMeteorologyRealmProxy.createDetachedCopy(realmObject.realmGet$humanMeteorology(), currentDepth + 1, maxDepth, cache));

        // Deep copy of textForecasts
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than to an empty list.
            unmanagedObject.realmSet$textForecasts(null);
        } else {
            // The new list is attached before it is filled; each element is copied at currentDepth
            // + 1 and appended in order.
            RealmList<TextForecastBundle> managedtextForecastsList = realmObject.realmGet$textForecasts();
            RealmList<TextForecastBundle> unmanagedtextForecastsList = new RealmList<TextForecastBundle>();
            unmanagedObject.realmSet$textForecasts(unmanagedtextForecastsList);
            int nextDepth = currentDepth + 1;
            int size = managedtextForecastsList.size();
            for (int i = 0; i < size; i++) {
                TextForecastBundle item = TextForecastBundleRealmProxy.createDetachedCopy(managedtextForecastsList.get(i), nextDepth, maxDepth, cache);
                unmanagedtextForecastsList.add(item);
            }
        }

        // Deep copy of minuteByMinute
        unmanagedObject.realmSet$minuteByMinute(ForecastMbmBundleRealmProxy.createDetachedCopy(realmObject.realmGet$minuteByMinute(), currentDepth + 1, maxDepth, cache));

        // Deep copy of articles
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$articles(null);
        } else {
            // Same depth handling as textForecasts, with ArticleRealmProxy copying the items.
            RealmList<ArticleResponse> managedarticlesList = realmObject.realmGet$articles();
            RealmList<ArticleResponse> unmanagedarticlesList = new RealmList<ArticleResponse>();
            unmanagedObject.realmSet$articles(unmanagedarticlesList);
            int nextDepth = currentDepth + 1;
            int size = managedarticlesList.size();
            for (int i = 0; i < size; i++) {
                ArticleResponse item = ArticleRealmProxy.createDetachedCopy(managedarticlesList.get(i), nextDepth, maxDepth, cache);
                unmanagedarticlesList.add(item);
            }
        }
        unmanagedObject.realmSet$downloadedAt(realmObject.realmGet$downloadedAt());
        return unmanagedObject;
    }

    /**
     * Overwrites every column of the row matching newObject's id with newObject's values and
     * returns realmObject, the proxy for that row. All values are gathered in an OsObjectBuilder
     * and written at once by updateExistingTopLevelObject; nested objects come from the cache or
     * their proxy's copyOrUpdate with update forced to true.
     */
    public static HomePageResponse update(Realm realm, HomePageResponseColumnInfo columnInfo, HomePageResponse realmObject, HomePageResponse newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        HomePageResponse realmObjectSource = newObject;
        Table table = realm.getTable(HomePageResponse.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is what updateExistingTopLevelObject uses to find the row to overwrite.
        builder.addInteger(columnInfo.idColumnIndex, realmObjectSource.realmGet$id());

        // Update humanMeteorology
        HumanMeteorology humanMeteorologyObj = realmObjectSource.realmGet$humanMeteorology();
        if (humanMeteorologyObj == null) {
            builder.addNull(columnInfo.humanMeteorologyColumnIndex);
        } else {
            HumanMeteorology cachehumanMeteorology = (HumanMeteorology) cache.get(humanMeteorologyObj);
            if (cachehumanMeteorology != null) {
                builder.addObject(columnInfo.humanMeteorologyColumnIndex, cachehumanMeteorology);
            } else {
                builder.addObject(columnInfo.humanMeteorologyColumnIndex, HumanMeteorologyRealmProxy.copyOrUpdate(realm, (HumanMeteorologyRealmProxy.HumanMeteorologyColumnInfo) realm.getSchema().getColumnInfo(HumanMeteorology.class), humanMeteorologyObj, true, cache, flags));
            }
        }

        // Update textForecasts
        RealmList<TextForecastBundle> textForecastsList = realmObjectSource.realmGet$textForecasts();
        // A null source list is written as an empty list, so the stored list is cleared rather
        // than kept.
        if (textForecastsList != null) {
            RealmList<TextForecastBundle> textForecastsManagedCopy = new RealmList<TextForecastBundle>();
            for (int i = 0; i < textForecastsList.size(); i++) {
                TextForecastBundle textForecastsItem = textForecastsList.get(i);
                TextForecastBundle cachetextForecasts = (TextForecastBundle) cache.get(textForecastsItem);
                if (cachetextForecasts != null) {
                    textForecastsManagedCopy.add(cachetextForecasts);
                } else {
                    textForecastsManagedCopy.add(TextForecastBundleRealmProxy.copyOrUpdate(realm, (TextForecastBundleRealmProxy.TextForecastColumnInfo) realm.getSchema().getColumnInfo(TextForecastBundle.class), textForecastsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.textForecastsColumnIndex, textForecastsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.textForecastsColumnIndex, new RealmList<TextForecastBundle>());
        }

        // Update minuteByMinute
        ForecastMbmBundle minuteByMinuteObj = realmObjectSource.realmGet$minuteByMinute();
        if (minuteByMinuteObj == null) {
            builder.addNull(columnInfo.minuteByMinuteColumnIndex);
        } else {
            ForecastMbmBundle cacheminuteByMinute = (ForecastMbmBundle) cache.get(minuteByMinuteObj);
            if (cacheminuteByMinute != null) {
                builder.addObject(columnInfo.minuteByMinuteColumnIndex, cacheminuteByMinute);
            } else {
                builder.addObject(columnInfo.minuteByMinuteColumnIndex, ForecastMbmBundleRealmProxy.copyOrUpdate(realm, (ForecastMbmBundleRealmProxy.ForecastMbmBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastMbmBundle.class), minuteByMinuteObj, true, cache, flags));
            }
        }

        // Update articles
        RealmList<ArticleResponse> articlesList = realmObjectSource.realmGet$articles();
        // Same handling as textForecasts, with ArticleRealmProxy resolving the items.
        if (articlesList != null) {
            RealmList<ArticleResponse> articlesManagedCopy = new RealmList<ArticleResponse>();
            for (int i = 0; i < articlesList.size(); i++) {
                ArticleResponse articlesItem = articlesList.get(i);
                ArticleResponse cachearticles = (ArticleResponse) cache.get(articlesItem);
                if (cachearticles != null) {
                    articlesManagedCopy.add(cachearticles);
                } else {
                    articlesManagedCopy.add(ArticleRealmProxy.copyOrUpdate(realm, (ArticleRealmProxy.ArticleColumnInfo) realm.getSchema().getColumnInfo(ArticleResponse.class), articlesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.articlesColumnIndex, articlesManagedCopy);
        } else {
            builder.addObjectList(columnInfo.articlesColumnIndex, new RealmList<ArticleResponse>());
        }
        // Added last; a null downloadedAt clears the column.
        builder.addInteger(columnInfo.downloadedAtColumnIndex, realmObjectSource.realmGet$downloadedAt());

        // Nothing reaches the row before this call; realmObject then reads the new values.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Describes the proxy without following links: links print as their type name or null, lists
     * as their size, e.g. {textForecasts:RealmList<TextForecastBundle>[3]}. A proxy that is no
     * longer valid prints Invalid object instead of reading the row.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("HomePageResponse = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{humanMeteorology:");
        stringBuilder.append(realmGet$humanMeteorology() != null ? "HumanMeteorology" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{textForecasts:");
        stringBuilder.append("RealmList<TextForecastBundle>[").append(realmGet$textForecasts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minuteByMinute:");
        stringBuilder.append(realmGet$minuteByMinute() != null ? "ForecastMbmBundle" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{articles:");
        stringBuilder.append("RealmList<ArticleResponse>[").append(realmGet$articles().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downloadedAt:");
        stringBuilder.append(realmGet$downloadedAt() != null ? realmGet$downloadedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives other Realm code the row binding, as the copy and setter code does when it reads the
     * object key of a linked proxy.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, the table name and the row key with the usual 31 multiplier, using
     * the same identity as equals. The row key is folded into 32 bits by XOR of its halves, so a
     * key of 5 adds 5 because its upper half is 0.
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
     * Two proxies are equal when they point at the same row key of the same table in Realms with
     * the same path, frozen state and version; a proxy never equals a plain HomePageResponse
     * because the classes differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomePageResponseRealmProxy aHomePageResponse = (HomePageResponseRealmProxy)o;

        String path = proxyState.getRealm().getPath();
        String otherPath = aHomePageResponse.proxyState.getRealm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (proxyState.getRealm().isFrozen() != aHomePageResponse.proxyState.getRealm().isFrozen()) return false;
        // Same path and frozen state are not enough: proxies whose Realms are at different
        // versions compare unequal.
        if (!proxyState.getRealm().sharedRealm.getVersionID().equals(aHomePageResponse.proxyState.getRealm().sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aHomePageResponse.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow().getObjectKey() != aHomePageResponse.proxyState.getRow().getObjectKey()) return false;

        return true;
    }
}
