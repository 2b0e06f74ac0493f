/*
 * Maps ForecastNowBundle objects to rows of the forecast_sub_current_info table and back.
 * createExpectedObjectSchemaInfo declares the table, and the nested column-info class turns its
 * field names into column keys. copy, copyOrUpdate and insert write Java objects as rows,
 * createFromJson fills a new row from JSON, and createDetachedCopy reads rows back into plain
 * objects. Each of these follows the uv and wind links into the proxies of the linked types and
 * shares one identity map per call, so a shared or cyclic child is handled once. Instances are
 * made through createProxy, whose thread-local context realm$injectObjectContext reads to set
 * columnInfo and proxyState; after that every getter and setter works directly on the row.
 */
package app.realm.proxy;

import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastNowBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastUvBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastWindBundle;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of ForecastNowBundle: every accessor reads or writes the row held by proxyState
 * through the keys in columnInfo instead of Java fields, so an instance is usable only while its
 * realm is open and valid.
 */
public class ForecastNowBundleRealmProxy extends ForecastNowBundle
        implements RealmObjectProxy, ForecastNowBundleRealmProxyInterface {

    /**
     * Column keys for the forecast_sub_current_info table, read from the schema by field name.
     * Each field uses its own name for both the internal and the public name.
     */
    public static final class ForecastNowBundleColumnInfo extends ColumnInfo {
        /**
         * Each field holds the key that addColumnDetails returned for one column; the getters,
         * setters, insert and copy pass these keys to Row, Table and OsObjectBuilder.
         */
        public long skyIconIndex;
        public long isNightIndex;
        public long frontEffectIndex;
        public long temperatureIndex;
        public long humidityIndex;
        public long windChillIndex;
        public long evIndex;
        public long uvIndex;
        public long windIndex;
        public long rainfallTypeIndex;
        public long pressureIndex;

        public ForecastNowBundleColumnInfo(OsSchemaInfo schemaInfo) {
            // The 11 here must match the number of fields below and the count given in
            // createExpectedObjectSchemaInfo.
            super(11);
            // getObjectSchemaInfo looks the table up by this exact name, so schemaInfo must
            // contain forecast_sub_current_info for the calls below to find their columns.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("forecast_sub_current_info");
            this.skyIconIndex = this.addColumnDetails("skyIcon", "skyIcon", objectSchemaInfo);
            this.isNightIndex = this.addColumnDetails("isNight", "isNight", objectSchemaInfo);
            this.frontEffectIndex = this.addColumnDetails("frontEffect", "frontEffect", objectSchemaInfo);
            this.temperatureIndex = this.addColumnDetails("temperature", "temperature", objectSchemaInfo);
            this.humidityIndex = this.addColumnDetails("humidity", "humidity", objectSchemaInfo);
            this.windChillIndex = this.addColumnDetails("windChill", "windChill", objectSchemaInfo);
            this.evIndex = this.addColumnDetails("ev", "ev", objectSchemaInfo);
            this.uvIndex = this.addColumnDetails("uv", "uv", objectSchemaInfo);
            this.windIndex = this.addColumnDetails("wind", "wind", objectSchemaInfo);
            this.rainfallTypeIndex = this.addColumnDetails("rainfallType", "rainfallType", objectSchemaInfo);
            this.pressureIndex = this.addColumnDetails("pressure", "pressure", objectSchemaInfo);
        }

        /**
         * Copies every column key from source to target. Both must be of this class, or the cast
         * fails.
         */
        @Override
        public final void copyColumnInfo(ColumnInfo source, ColumnInfo target) {
            // Field by field: a column key added to this class must also be copied here, or target
            // keeps its old value for that column.
            final ForecastNowBundleColumnInfo osColumnInfo = (ForecastNowBundleColumnInfo) source;
            final ForecastNowBundleColumnInfo osColumnInfo2 = (ForecastNowBundleColumnInfo) target;
            osColumnInfo2.skyIconIndex = osColumnInfo.skyIconIndex;
            osColumnInfo2.isNightIndex = osColumnInfo.isNightIndex;
            osColumnInfo2.frontEffectIndex = osColumnInfo.frontEffectIndex;
            osColumnInfo2.temperatureIndex = osColumnInfo.temperatureIndex;
            osColumnInfo2.humidityIndex = osColumnInfo.humidityIndex;
            osColumnInfo2.windChillIndex = osColumnInfo.windChillIndex;
            osColumnInfo2.evIndex = osColumnInfo.evIndex;
            osColumnInfo2.uvIndex = osColumnInfo.uvIndex;
            osColumnInfo2.windIndex = osColumnInfo.windIndex;
            osColumnInfo2.rainfallTypeIndex = osColumnInfo.rainfallTypeIndex;
            osColumnInfo2.pressureIndex = osColumnInfo.pressureIndex;
        }
    }

    /**
     * Built once when the class is initialised; getSchemaInfo hands out this same instance instead
     * of rebuilding it.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs; every accessor dereferences it to find its column
     * keys.
     */
    private ForecastNowBundleColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the construction flag and the excluded field names; like
     * columnInfo, it is null until realm$injectObjectContext sets it.
     */
    private ProxyState<ForecastNowBundle> proxyState;

    public ForecastNowBundleRealmProxy() {
        // Needs proxyState to be set already by realm$injectObjectContext, or this line throws
        // NullPointerException. Once it runs, isUnderConstruction turns false and the setters take
        // their direct-write branch.
        this.proxyState.setConstructionFinished();
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Expected schema for the table: 11 properties and no computed ones. All scalar columns
        // are nullable and not indexed. uv and wind are links to the uv and wind tables, and
        // renaming any table name here breaks the lookup by name in the column info.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("forecast_sub_current_info", false, 11, 0);
        builder.addPersistedProperty("skyIcon", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isNight", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("frontEffect", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("temperature", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("humidity", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("windChill", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("ev", RealmFieldType.STRING, false, false, false);
        // A link property gets the target table name instead of nullability flags; an OBJECT link
        // holds at most one row key and may be empty, which nullifyLink relies on.
        builder.addPersistedLinkProperty("uv", RealmFieldType.OBJECT, "forecast_sub_uv_info");
        builder.addPersistedLinkProperty("wind", RealmFieldType.OBJECT, "forecast_sub_wind_info");
        builder.addPersistedProperty("rainfallType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("pressure", RealmFieldType.DOUBLE, false, false, false);

        // The table name, property names and types here must stay in step with the column-info
        // constructor and the order of addColumnDetails calls there.
        return builder.build();
    }


    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Depth-limited detached copy. Returns null when the source is null or currentDepth is past
     * maxDepth, so links deeper than maxDepth come out as null in the copy. For example, with
     * maxDepth 0 the copy keeps every scalar field, but uv and wind are requested at depth 1 and
     * come back null.
     */
    public static ForecastNowBundle createDetachedCopy(final ForecastNowBundle realmObject, final int currentDepth, final int maxDepth, final Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        // The depth test comes first, so a null source or a call with currentDepth 3 and maxDepth
        // 2 both return null without touching the map.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The map tracks objects already copied in this walk, so shared or cyclic links reuse one
        // detached instance instead of recursing forever.
        final RealmObjectProxy.CacheData<RealmModel> cacheData = map.get(realmObject);
        ForecastNowBundle detached;
        if (cacheData == null) {
            // The new instance is put in the map before any field is copied, so a link that leads
            // back to realmObject during the uv or wind copy finds this instance at the map
            // lookup.
            detached = new ForecastNowBundle();
            map.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, detached));
        } else {
            // A cached copy made at the same or a shallower depth already holds at least as many
            // levels, so it is returned as is. A copy made deeper is refilled from this shallower
            // depth, and its recorded depth is lowered so later visits compare against the new
            // value.
            if (currentDepth >= cacheData.minDepth) {
                return (ForecastNowBundle) cacheData.object;
            }
            detached = (ForecastNowBundle) cacheData.object;
            cacheData.minDepth = currentDepth;
        }
        // Reads go through the accessor interface, so a managed source is read from its row; the
        // cast of the plain detached instance on the next line needs ForecastNowBundle itself to
        // implement this interface.
        final ForecastNowBundleRealmProxyInterface bundle = (ForecastNowBundleRealmProxyInterface) realmObject;
        final ForecastNowBundleRealmProxyInterface target = (ForecastNowBundleRealmProxyInterface) detached;
        // Scalar values are copied as references to the same String, Boolean and Double objects,
        // which are immutable, so the copy does not change with the source.
        target.realmSet$skyIcon(bundle.realmGet$skyIcon());
        target.realmSet$isNight(bundle.realmGet$isNight());
        target.realmSet$frontEffect(bundle.realmGet$frontEffect());
        target.realmSet$temperature(bundle.realmGet$temperature());
        target.realmSet$humidity(bundle.realmGet$humidity());
        target.realmSet$windChill(bundle.realmGet$windChill());
        target.realmSet$ev(bundle.realmGet$ev());
        // Children are requested at currentDepth + 1, so each link level counts once against
        // maxDepth.
        target.realmSet$uv(UvBundleRealmProxy.createDetachedCopy(bundle.realmGet$uv(), currentDepth + 1, maxDepth, map));
        target.realmSet$wind(ForecastWindBundleRealmProxy.createDetachedCopy(bundle.realmGet$wind(), currentDepth + 1, maxDepth, map));
        target.realmSet$rainfallType(bundle.realmGet$rainfallType());
        target.realmSet$pressure(bundle.realmGet$pressure());

        return detached;
    }

    /**
     * A new row is always made here; update is only passed on to the nested uv and wind builders.
     * JSON keys other than the eleven handled below are ignored.
     */
    public static ForecastNowBundle createFromJson(final Realm realm, final JSONObject json, final boolean update) throws JSONException {
        // Names of the link fields that are present in the JSON. This list goes to the object
        // creation call so those links can be set below without tripping the guard in realmSet$uv
        // and realmSet$wind, which returns early for names in the excluded set.
        final ArrayList<String> list = new ArrayList<>(2);
        if (json.has("uv")) {
            list.add("uv");
        }
        if (json.has("wind")) {
            list.add("wind");
        }
        // The object is created before any field is read. A JSON key that is absent leaves the
        // field at its default, while an explicit JSON null writes null.
        final ForecastNowBundleRealmProxyInterface bundle = (ForecastNowBundleRealmProxyInterface) realm.createObjectInternal(ForecastNowBundle.class, true, list);
        if (json.has("skyIcon")) {
            if (json.isNull("skyIcon")) {
                bundle.realmSet$skyIcon(null);
            } else {
                bundle.realmSet$skyIcon(json.getString("skyIcon"));
            }
        }
        if (json.has("isNight")) {
            if (json.isNull("isNight")) {
                bundle.realmSet$isNight(null);
            } else {
                // getBoolean throws JSONException when the value is neither a boolean nor the text
                // true or false; the row made above is already created by then.
                bundle.realmSet$isNight(json.getBoolean("isNight"));
            }
        }
        if (json.has("frontEffect")) {
            if (json.isNull("frontEffect")) {
                bundle.realmSet$frontEffect(null);
            } else {
                bundle.realmSet$frontEffect(json.getString("frontEffect"));
            }
        }
        if (json.has("temperature")) {
            if (json.isNull("temperature")) {
                bundle.realmSet$temperature(null);
            } else {
                // getDouble throws JSONException when the value cannot be read as a number, which
                // leaves the remaining fields at their defaults on the already created row.
                bundle.realmSet$temperature(json.getDouble("temperature"));
            }
        }
        if (json.has("humidity")) {
            if (json.isNull("humidity")) {
                bundle.realmSet$humidity(null);
            } else {
                bundle.realmSet$humidity(json.getDouble("humidity"));
            }
        }
        if (json.has("windChill")) {
            if (json.isNull("windChill")) {
                bundle.realmSet$windChill(null);
            } else {
                bundle.realmSet$windChill(json.getDouble("windChill"));
            }
        }
        if (json.has("ev")) {
            if (json.isNull("ev")) {
                bundle.realmSet$ev(null);
            } else {
                bundle.realmSet$ev(json.getString("ev"));
            }
        }
        // A nested object is built through the child proxy with the same update flag. A JSON null
        // for this key clears the link instead.
        if (json.has("uv")) {
            if (json.isNull("uv")) {
                bundle.realmSet$uv(null);
            } else {
                // The nested call builds or updates the child row first, and its managed result is
                // then linked from this row.
                bundle.realmSet$uv(UvBundleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("uv"), update));
            }
        }
        if (json.has("wind")) {
            if (json.isNull("wind")) {
                bundle.realmSet$wind(null);
            } else {
                bundle.realmSet$wind(ForecastWindBundleRealmProxy.createFromJson(realm, json.getJSONObject("wind"), update));
            }
        }
        if (json.has("rainfallType")) {
            if (json.isNull("rainfallType")) {
                bundle.realmSet$rainfallType(null);
            } else {
                bundle.realmSet$rainfallType(json.getString("rainfallType"));
            }
        }
        if (json.has("pressure")) {
            if (json.isNull("pressure")) {
                bundle.realmSet$pressure(null);
            } else {
                bundle.realmSet$pressure(json.getDouble("pressure"));
            }
        }

        // The object from createObjectInternal is returned cast back to the model type; callers
        // receive a managed proxy, not a plain ForecastNowBundle.
        return (ForecastNowBundle) bundle;
    }


    /**
     * Writes the object as a new row and returns its row key. The map from object to row key is
     * filled as rows are made, so a child reached twice is written once and linked by key.
     */
    public static long insert(final Realm realm, final ForecastNowBundle obj, final Map<RealmModel, Long> map) {
        // A live managed object whose realm has the same path already has a row there, so its
        // existing row key is returned and nothing is written. Frozen objects skip this check and
        // are always written as a new row.
        if (obj instanceof RealmObjectProxy && !RealmObject.isFrozen(obj)) {
            // Only objects that are live proxies reach this branch; a plain model or a frozen
            // object always falls through to a new row.
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy)obj;
            // A proxy whose realm is null, or whose realm has another path, also falls through and
            // is written as a new row here.
            if (realmObjectProxy.realmGet$proxyState().getRealm() != null && realmObjectProxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow().getObjectKey();
            }
        }

        long nativeAddEmptyRow;
        // The table, its native pointer and the column info are fetched once and reused for every
        // column write below.
        final Table table = realm.getTable(ForecastNowBundle.class);
        final long nativePtr = table.getNativePtr();
        // Column keys are looked up from the realm's own schema, not from the static schemaInfo,
        // so they match the table actually opened.
        final ForecastNowBundleColumnInfo ForecastNowBundleColumnInfo = (ForecastNowBundleColumnInfo)realm.getSchema().getColumnInfo(ForecastNowBundle.class);
        final ForecastNowBundleRealmProxyInterface obj2 = (ForecastNowBundleRealmProxyInterface) obj;
        // The empty row is created before any column is written; its key is both the value stored
        // in the map and the method's return value.
        nativeAddEmptyRow = OsObject.createRow(table);
        // The row key is recorded before the links are followed, so a cycle that leads back to
        // this object finds it in the map instead of inserting it again.
        map.put(obj, nativeAddEmptyRow);
        final String realmGet$skyIcon = obj2.realmGet$skyIcon();
        // Every column is written explicitly, null included, so the new row never keeps a leftover
        // value from the empty-row default.
        if (realmGet$skyIcon != null) {
            // The last argument false is passed on every write in this method; only the setters
            // under construction pass true.
            Table.nativeSetString(nativePtr, ForecastNowBundleColumnInfo.skyIconIndex, nativeAddEmptyRow, realmGet$skyIcon, false);
        }
        else {
            Table.nativeSetNull(nativePtr, ForecastNowBundleColumnInfo.skyIconIndex, nativeAddEmptyRow, false);
        }
        final Boolean realmGet$isNight = obj2.realmGet$isNight();
        if (realmGet$isNight != null) {
            // The Boolean unboxes only inside this non-null branch, so a null never reaches
            // nativeSetBoolean.
            Table.nativeSetBoolean(nativePtr, ForecastNowBundleColumnInfo.isNightIndex, nativeAddEmptyRow, realmGet$isNight, false);
        }
        else {
            Table.nativeSetNull(nativePtr, ForecastNowBundleColumnInfo.isNightIndex, nativeAddEmptyRow, false);
        }
        final String realmGet$frontEffect = obj2.realmGet$frontEffect();
        if (realmGet$frontEffect != null) {
            Table.nativeSetString(nativePtr, ForecastNowBundleColumnInfo.frontEffectIndex, nativeAddEmptyRow, realmGet$frontEffect, false);
        }
        else {
            Table.nativeSetNull(nativePtr, ForecastNowBundleColumnInfo.frontEffectIndex, nativeAddEmptyRow, false);
        }
        final Double realmGet$temperature = obj2.realmGet$temperature();
        if (realmGet$temperature != null) {
            // As with the Boolean, the Double unboxes only after the null check, which keeps a
            // null from throwing NullPointerException here.
            Table.nativeSetDouble(nativePtr, ForecastNowBundleColumnInfo.temperatureIndex, nativeAddEmptyRow, realmGet$temperature, false);
        }
        else {
            Table.nativeSetNull(nativePtr, ForecastNowBundleColumnInfo.temperatureIndex, nativeAddEmptyRow, false);
        }
        final Double realmGet$humidity = obj2.realmGet$humidity();
        if (realmGet$humidity != null) {
            Table.nativeSetDouble(nativePtr, ForecastNowBundleColumnInfo.humidityIndex, nativeAddEmptyRow, realmGet$humidity, false);
        }
        else {
            Table.nativeSetNull(nativePtr, ForecastNowBundleColumnInfo.humidityIndex, nativeAddEmptyRow, false);
        }
        final Double realmGet$windChill = obj2.realmGet$windChill();
        if (realmGet$windChill != null) {
            Table.nativeSetDouble(nativePtr, ForecastNowBundleColumnInfo.windChillIndex, nativeAddEmptyRow, realmGet$windChill, false);
        }
        else {
            Table.nativeSetNull(nativePtr, ForecastNowBundleColumnInfo.windChillIndex, nativeAddEmptyRow, false);
        }
        final String realmGet$ev = obj2.realmGet$ev();
        if (realmGet$ev != null) {
            Table.nativeSetString(nativePtr, ForecastNowBundleColumnInfo.evIndex, nativeAddEmptyRow, realmGet$ev, false);
        }
        else {
            Table.nativeSetNull(nativePtr, ForecastNowBundleColumnInfo.evIndex, nativeAddEmptyRow, false);
        }
        final ForecastUvBundle realmGet$uv = obj2.realmGet$uv();
        // A child already in the map reuses its row key. Otherwise the child is inserted first,
        // because the link needs the child's row key.
        if (realmGet$uv != null) {
            Long value;
            // A child met earlier in the same insert walk, including through another parent,
            // reuses its row key instead of being written twice.
            final Long n = value = map.get(realmGet$uv);
            if (n == null) {
                value = UvBundleRealmProxy.insert(realm, realmGet$uv, map);
            }
            // value is the child's row key, either from the map or from the child's own insert,
            // which adds it to the map too.
            Table.nativeSetLink(nativePtr, ForecastNowBundleColumnInfo.uvIndex, nativeAddEmptyRow, value, false);
        }
        else {
            // A null child clears the link explicitly, so the new row never points at another row.
            Table.nativeNullifyLink(nativePtr, ForecastNowBundleColumnInfo.uvIndex, nativeAddEmptyRow);
        }
        final ForecastWindBundle realmGet$wind = obj2.realmGet$wind();
        if (realmGet$wind != null) {
            Long value2;
            final Long n2 = value2 = map.get(realmGet$wind);
            if (n2 == null) {
                // The child insert may return an existing key without writing when the child is a
                // live proxy in this realm, per the same check at the top of the child's insert.
                value2 = ForecastWindBundleRealmProxy.insert(realm, realmGet$wind, map);
            }
            Table.nativeSetLink(nativePtr, ForecastNowBundleColumnInfo.windIndex, nativeAddEmptyRow, value2, false);
        }
        else {
            Table.nativeNullifyLink(nativePtr, ForecastNowBundleColumnInfo.windIndex, nativeAddEmptyRow);
        }
        final String realmGet$rainfallType = obj2.realmGet$rainfallType();
        if (realmGet$rainfallType != null) {
            Table.nativeSetString(nativePtr, ForecastNowBundleColumnInfo.rainfallTypeIndex, nativeAddEmptyRow, realmGet$rainfallType, false);
        }
        else {
            Table.nativeSetNull(nativePtr, ForecastNowBundleColumnInfo.rainfallTypeIndex, nativeAddEmptyRow, false);
        }
        final Double realmGet$pressure = obj2.realmGet$pressure();
        if (realmGet$pressure != null) {
            Table.nativeSetDouble(nativePtr, ForecastNowBundleColumnInfo.pressureIndex, nativeAddEmptyRow, realmGet$pressure, false);
        }
        else {
            Table.nativeSetNull(nativePtr, ForecastNowBundleColumnInfo.pressureIndex, nativeAddEmptyRow, false);
        }

        // The row key lets a parent insert link to this row, as the uv and wind branches above do
        // for the children.
        return nativeAddEmptyRow;
    }

    /**
     * Returns the input itself when it is already managed by a realm with the same path. Otherwise
     * it returns a copy from the map, or makes a new copy.
     */
    public static ForecastNowBundle copyOrUpdate(final Realm realm, final ForecastNowBundleColumnInfo ForecastNowBundleColumnInfo, final ForecastNowBundle bundle, final boolean update, final Map<RealmModel, RealmObjectProxy> map, final Set<ImportFlag> set) {
        // Frozen proxies skip the thread and path checks and are always copied into a new row.
        if (bundle instanceof RealmObjectProxy && !RealmObject.isFrozen(bundle)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy)bundle;
            // A proxy whose realm is null is handled like a plain model and copied.
            if (realmObjectProxy.realmGet$proxyState().getRealm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm();
                // Managed objects can only be copied on the thread of their own realm. A mismatch
                // on this field throws instead of copying.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    // Same path and same thread means the object already lives in this realm, so
                    // it is returned as is and nothing is written.
                    return bundle;
                }
            }
        }
        // The result of this call is not used here.
        BaseRealm.objectContext.get();
        // The map holds objects already copied in this call, so a repeated source returns the
        // first copy.
        final RealmObjectProxy obj = map.get(bundle);
        if (obj != null) {
            return (ForecastNowBundle)obj;
        }
        // This class has no primary key, so update never selects an existing row here; copy always
        // builds a new one and passes update on to the children.
        return copy(realm, ForecastNowBundleColumnInfo, bundle, update, map, set);
    }

    /**
     * Each call builds a fresh column info from osSchemaInfo; the keys are read at that moment.
     */
    public static ForecastNowBundleColumnInfo createColumnInfo(final OsSchemaInfo osSchemaInfo) {
        return new ForecastNowBundleColumnInfo(osSchemaInfo);
    }

    /**
     * The object context is filled before the proxy is constructed, and is read back through realm$injectObjectContext()
     * when proxyState is first needed. It is cleared right after construction, so it must not be
     * relied on once this method returns.
     */
    public static ForecastNowBundleRealmProxy createProxy(final BaseRealm baseRealm, final Row row) {
        // The context is thread-local, so the set, the construction and the clear must all happen
        // on one thread with nothing in between that also uses it.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The last two arguments give acceptDefaultValue false and no excluded fields, so setters
        // called during construction return without writing.
        objectContext.set(baseRealm, row, baseRealm.getSchema().getColumnInfo(ForecastNowBundle.class), false, Collections.<String>emptyList());
        final ForecastNowBundleRealmProxy proxy = new ForecastNowBundleRealmProxy();
        // Cleared right after construction, so a later proxy built on this thread cannot pick up
        // this row by mistake.
        objectContext.clear();

        return proxy;
    }

    /**
     * Builds a managed row from the scalar fields in one builder call, then sets the links
     * afterwards through the proxy setters. Links are left out of the builder because they need
     * managed targets, which are copied recursively below.
     */
    public static ForecastNowBundle copy(final Realm realm, final ForecastNowBundleColumnInfo ForecastNowBundleColumnInfo, final ForecastNowBundle bundle, final boolean update, final Map<RealmModel, RealmObjectProxy> map, final Set<ImportFlag> set) {
        // Returns the copy already made for this source in the same call; this check repeats the
        // one in copyOrUpdate for callers that enter here directly.
        final RealmObjectProxy realmObjectProxy = map.get(bundle);
        if (realmObjectProxy != null) {
            return (ForecastNowBundle)realmObjectProxy;
        }
        final ForecastNowBundleRealmProxyInterface source = (ForecastNowBundleRealmProxyInterface) bundle;
        final Table table = realm.getTable(ForecastNowBundle.class);
        // The ImportFlag set goes into the builder and on to the child copies, so every row in one
        // copy follows the same flags.
        final OsObjectBuilder builder = new OsObjectBuilder(table, set);
        builder.addString(ForecastNowBundleColumnInfo.skyIconIndex, source.realmGet$skyIcon());
        builder.addBoolean(ForecastNowBundleColumnInfo.isNightIndex, source.realmGet$isNight());
        builder.addString(ForecastNowBundleColumnInfo.frontEffectIndex, source.realmGet$frontEffect());
        builder.addDouble(ForecastNowBundleColumnInfo.temperatureIndex, source.realmGet$temperature());
        builder.addDouble(ForecastNowBundleColumnInfo.humidityIndex, source.realmGet$humidity());
        builder.addDouble(ForecastNowBundleColumnInfo.windChillIndex, source.realmGet$windChill());
        builder.addString(ForecastNowBundleColumnInfo.evIndex, source.realmGet$ev());
        builder.addString(ForecastNowBundleColumnInfo.rainfallTypeIndex, source.realmGet$rainfallType());
        builder.addDouble(ForecastNowBundleColumnInfo.pressureIndex, source.realmGet$pressure());
        // createNewObject writes all the scalar columns in one step and returns the row;
        // createProxy then wraps that row in a finished proxy.
        final ForecastNowBundleRealmProxy proxy = createProxy(realm, builder.createNewObject());
        // The new proxy is mapped before the links are copied, so a child that links back to this
        // object gets this proxy instead of starting a second copy.
        map.put(bundle, proxy);
        final ForecastUvBundle realmGet$uv = source.realmGet$uv();
        if (realmGet$uv == null) {
            // The proxy is already out of construction here, so this and the other link writes
            // below take the setter's direct branch and need a valid realm.
            proxy.realmSet$uv(null);
        } else {
            // A child already copied in this call is reused. Otherwise it goes through
            // copyOrUpdate, which also returns it unchanged when it is already managed in this
            // realm.
            final ForecastUvBundle cachedUv = (ForecastUvBundle)map.get(realmGet$uv);
            if (cachedUv != null) {
                proxy.realmSet$uv(cachedUv);
            } else {
                // The column info for the child type comes from the realm's schema each time, so
                // the child proxy uses keys that match this realm.
                proxy.realmSet$uv(UvBundleRealmProxy.copyOrUpdate(realm, (UvBundleRealmProxy.UvBundleColumnInfo)realm.getSchema().getColumnInfo(ForecastUvBundle.class), realmGet$uv, update, map, set));
            }
        }
        final ForecastWindBundle realmGet$wind = source.realmGet$wind();
        if (realmGet$wind == null) {
            proxy.realmSet$wind(null);
        } else {
            final ForecastWindBundle cachedWind = (ForecastWindBundle)map.get(realmGet$wind);
            if (cachedWind != null) {
                proxy.realmSet$wind(cachedWind);
            } else {
                // Same pattern as uv: reuse a copy from the map, or copy or keep the child through
                // its own copyOrUpdate with the same update flag and ImportFlag set.
                proxy.realmSet$wind(ForecastWindBundleRealmProxy.copyOrUpdate(realm, (ForecastWindBundleRealmProxy.ForecastWindBundleColumnInfo)realm.getSchema().getColumnInfo(ForecastWindBundle.class), realmGet$wind, update, map, set));
            }
        }

        return proxy;
    }

    @Override
    public String realmGet$ev() {
        // checkIfValid runs before the row is read, so a closed or invalid realm fails here
        // instead of returning a stale value.
        this.proxyState.getRealm().checkIfValid();
        // String columns are read with no null check, unlike the Double and Boolean getters.
        return this.proxyState.getRow().getString(this.columnInfo.evIndex);
    }

    @Override
    public String realmGet$frontEffect() {
        this.proxyState.getRealm().checkIfValid();
        return this.proxyState.getRow().getString(this.columnInfo.frontEffectIndex);
    }

    @Override
    public Double realmGet$humidity() {
        this.proxyState.getRealm().checkIfValid();
        // Doubles and booleans are checked for null before reading, because the raw getter returns
        // a primitive. A null column therefore maps to a null boxed value, not to 0 or false.
        if (this.proxyState.getRow().isNull(this.columnInfo.humidityIndex)) {
            return null;
        }
        // getDouble is reached only after the null check, so the returned Double is never made
        // from an empty column.
        return this.proxyState.getRow().getDouble(this.columnInfo.humidityIndex);
    }

    @Override
    public Boolean realmGet$isNight() {
        this.proxyState.getRealm().checkIfValid();
        if (this.proxyState.getRow().isNull(this.columnInfo.isNightIndex)) {
            return null;
        }
        // Same null check as the Double getters, so a column never set reads as null rather than
        // false.
        return this.proxyState.getRow().getBoolean(this.columnInfo.isNightIndex);
    }

    @Override
    public Double realmGet$pressure() {
        this.proxyState.getRealm().checkIfValid();
        if (this.proxyState.getRow().isNull(this.columnInfo.pressureIndex)) {
            return null;
        }
        return this.proxyState.getRow().getDouble(this.columnInfo.pressureIndex);
    }

    @Override
    public String realmGet$rainfallType() {
        this.proxyState.getRealm().checkIfValid();
        return this.proxyState.getRow().getString(this.columnInfo.rainfallTypeIndex);
    }

    @Override
    public String realmGet$skyIcon() {
        this.proxyState.getRealm().checkIfValid();
        return this.proxyState.getRow().getString(this.columnInfo.skyIconIndex);
    }

    @Override
    public Double realmGet$temperature() {
        this.proxyState.getRealm().checkIfValid();
        if (this.proxyState.getRow().isNull(this.columnInfo.temperatureIndex)) {
            return null;
        }
        return this.proxyState.getRow().getDouble(this.columnInfo.temperatureIndex);
    }

    @Override
    public ForecastUvBundle realmGet$uv() {
        this.proxyState.getRealm().checkIfValid();
        // A null link returns null. Otherwise a fresh proxy for the linked row is returned on
        // every call, so callers should compare results with equals, not ==.
        if (this.proxyState.getRow().isNullLink(this.columnInfo.uvIndex)) {
            return null;
        }
        // The link holds the child's row key; realm.get builds a new managed ForecastUvBundle for
        // that row with no excluded fields.
        return this.proxyState.getRealm().get(ForecastUvBundle.class, this.proxyState.getRow().getLink(this.columnInfo.uvIndex), false, Collections.<String>emptyList());
    }

    @Override
    public ForecastWindBundle realmGet$wind() {
        this.proxyState.getRealm().checkIfValid();
        if (this.proxyState.getRow().isNullLink(this.columnInfo.windIndex)) {
            return null;
        }
        // Same as the uv getter: null for an empty link, otherwise a new proxy for the linked row
        // in ForecastWindBundle's table.
        return this.proxyState.getRealm().get(ForecastWindBundle.class, this.proxyState.getRow().getLink(this.columnInfo.windIndex), false, Collections.<String>emptyList());
    }

    @Override
    public Double realmGet$windChill() {
        this.proxyState.getRealm().checkIfValid();
        if (this.proxyState.getRow().isNull(this.columnInfo.windChillIndex)) {
            return null;
        }
        return this.proxyState.getRow().getDouble(this.columnInfo.windChillIndex);
    }

    @Override
    public void realmSet$ev(final String s) {
        // This branch handles the state set by proxyState.isUnderConstruction(). It writes through the table at this
        // row's key with the default flag set, and returns without writing when proxyState.getAcceptDefaultValue() is
        // false.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = this.proxyState.getRow();
            if (s == null) {
                row.getTable().setNull(this.columnInfo.evIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.evIndex, row.getObjectKey(), s, true);
            }
            return;
        }
        // A direct write. The call on the realm is made first, before the row is changed.
        this.proxyState.getRealm().checkIfValid();
        if (s == null) {
            this.proxyState.getRow().setNull(this.columnInfo.evIndex);
            return;
        }
        this.proxyState.getRow().setString(this.columnInfo.evIndex, s);
    }

    @Override
    public void realmSet$frontEffect(final String s) {
        // Same two branches as realmSet$ev: a table write with the default flag while under
        // construction, and a checked row write afterwards.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = this.proxyState.getRow();
            if (s == null) {
                row.getTable().setNull(this.columnInfo.frontEffectIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.frontEffectIndex, row.getObjectKey(), s, true);
            }
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (s == null) {
            this.proxyState.getRow().setNull(this.columnInfo.frontEffectIndex);
            return;
        }
        this.proxyState.getRow().setString(this.columnInfo.frontEffectIndex, s);
    }

    @Override
    public void realmSet$humidity(final Double n) {
        // The construction branch writes through the table and the row key because the proxy is
        // not finished yet; the last argument true marks the value as a default.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = this.proxyState.getRow();
            if (n == null) {
                row.getTable().setNull(this.columnInfo.humidityIndex, row.getObjectKey(), true);
            } else {
                // n unboxes only in the non-null branch, so a null argument stays a null column
                // instead of throwing NullPointerException.
                row.getTable().setDouble(this.columnInfo.humidityIndex, row.getObjectKey(), n, true);
            }
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (n == null) {
            this.proxyState.getRow().setNull(this.columnInfo.humidityIndex);
            return;
        }
        // Reached only with a non-null n, since the null case returns after setNull above.
        this.proxyState.getRow().setDouble(this.columnInfo.humidityIndex, n);
    }

    @Override
    public void realmSet$isNight(final Boolean b) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = this.proxyState.getRow();
            if (b == null) {
                row.getTable().setNull(this.columnInfo.isNightIndex, row.getObjectKey(), true);
            } else {
                // b unboxes only here, after the null check, which keeps a null Boolean from
                // throwing.
                row.getTable().setBoolean(this.columnInfo.isNightIndex, row.getObjectKey(), b, true);
            }
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (b == null) {
            this.proxyState.getRow().setNull(this.columnInfo.isNightIndex);
            return;
        }
        this.proxyState.getRow().setBoolean(this.columnInfo.isNightIndex, b);
    }

    @Override
    public void realmSet$pressure(final Double n) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = this.proxyState.getRow();
            if (n == null) {
                row.getTable().setNull(this.columnInfo.pressureIndex, row.getObjectKey(), true);
            } else {
                // Same pattern as humidity: null writes a null column, any other value unboxes to
                // a double.
                row.getTable().setDouble(this.columnInfo.pressureIndex, row.getObjectKey(), n, true);
            }
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (n == null) {
            this.proxyState.getRow().setNull(this.columnInfo.pressureIndex);
            return;
        }
        this.proxyState.getRow().setDouble(this.columnInfo.pressureIndex, n);
    }

    @Override
    public void realmSet$rainfallType(final String s) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = this.proxyState.getRow();
            if (s == null) {
                row.getTable().setNull(this.columnInfo.rainfallTypeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.rainfallTypeIndex, row.getObjectKey(), s, true);
            }
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (s == null) {
            this.proxyState.getRow().setNull(this.columnInfo.rainfallTypeIndex);
            return;
        }
        this.proxyState.getRow().setString(this.columnInfo.rainfallTypeIndex, s);
    }

    @Override
    public void realmSet$skyIcon(final String s) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = this.proxyState.getRow();
            if (s == null) {
                row.getTable().setNull(this.columnInfo.skyIconIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(this.columnInfo.skyIconIndex, row.getObjectKey(), s, true);
            }
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (s == null) {
            this.proxyState.getRow().setNull(this.columnInfo.skyIconIndex);
            return;
        }
        this.proxyState.getRow().setString(this.columnInfo.skyIconIndex, s);
    }

    @Override
    public void realmSet$temperature(final Double n) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = this.proxyState.getRow();
            if (n == null) {
                row.getTable().setNull(this.columnInfo.temperatureIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(this.columnInfo.temperatureIndex, row.getObjectKey(), n, true);
            }
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (n == null) {
            this.proxyState.getRow().setNull(this.columnInfo.temperatureIndex);
            return;
        }
        this.proxyState.getRow().setDouble(this.columnInfo.temperatureIndex, n);
    }

    @Override
    public void realmSet$uv(ForecastUvBundle bundle) {
        // The cast runs on every call, before either branch, and needs the owning realm to be a
        // Realm rather than another BaseRealm kind.
        final Realm realm = (Realm)this.proxyState.getRealm();
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            // Fields in the excluded set are skipped, so links named in the createFromJson list
            // are never overwritten here.
            if (this.proxyState.getExcludeFields().contains("uv")) {
                return;
            }
            // An unmanaged child is copied into this realm first, because a link can only point at
            // a managed row.
            if (bundle != null && !RealmObject.isManaged(bundle)) {
                // copyToRealm makes a managed copy and the link points at that copy; the caller's
                // unmanaged object itself stays unmanaged.
                bundle = realm.copyToRealm(bundle);
            }
            final Row row = this.proxyState.getRow();
            if (bundle == null) {
                // A null child clears the link and returns before checkValidObject, which is never
                // given null.
                row.nullifyLink(this.columnInfo.uvIndex);
                return;
            }
            // This call comes before the link is written, using the child's row key.
            this.proxyState.checkValidObject(bundle);
            row.getTable().setLink(this.columnInfo.uvIndex, row.getObjectKey(), ((RealmObjectProxy)bundle).realmGet$proxyState().getRow().getObjectKey(), true);
            return;
        } else {
            // Unlike the construction branch, no copyToRealm happens here, so bundle must already
            // be a managed proxy for the RealmObjectProxy cast below to succeed.
            this.proxyState.getRealm().checkIfValid();
            if (bundle == null) {
                this.proxyState.getRow().nullifyLink(this.columnInfo.uvIndex);
                return;
            }
            this.proxyState.checkValidObject(bundle);
            // The link stores only the child's row key, so later reads through realmGet$uv return
            // a new proxy for that row.
            this.proxyState.getRow().setLink(this.columnInfo.uvIndex, ((RealmObjectProxy)bundle).realmGet$proxyState().getRow().getObjectKey());
        }
    }

    @Override
    public void realmSet$wind(ForecastWindBundle bundle) {
        // Same cast and two branches as realmSet$uv, using the wind column key and the "wind" name
        // for the excluded-field check.
        final Realm realm = (Realm)this.proxyState.getRealm();
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            if (this.proxyState.getExcludeFields().contains("wind")) {
                return;
            }
            if (bundle != null && !RealmObject.isManaged(bundle)) {
                // An unmanaged wind bundle is copied into this realm here, so the link can point
                // at a managed row.
                bundle = realm.copyToRealm(bundle);
            }
            final Row row = this.proxyState.getRow();
            if (bundle == null) {
                row.nullifyLink(this.columnInfo.windIndex);
                return;
            }
            this.proxyState.checkValidObject(bundle);
            row.getTable().setLink(this.columnInfo.windIndex, row.getObjectKey(), ((RealmObjectProxy)bundle).realmGet$proxyState().getRow().getObjectKey(), true);
            return;
        } else {
            this.proxyState.getRealm().checkIfValid();
            if (bundle == null) {
                this.proxyState.getRow().nullifyLink(this.columnInfo.windIndex);
                return;
            }
            this.proxyState.checkValidObject(bundle);
            // Direct branch: bundle must already be managed, since no copy is made before the
            // cast.
            this.proxyState.getRow().setLink(this.columnInfo.windIndex, ((RealmObjectProxy)bundle).realmGet$proxyState().getRow().getObjectKey());
        }
    }

    @Override
    public void realmSet$windChill(final Double n) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = this.proxyState.getRow();
            if (n == null) {
                row.getTable().setNull(this.columnInfo.windChillIndex, row.getObjectKey(), true);
            } else {
                // Same pattern as the other Double setters: the value unboxes only after the null
                // check.
                row.getTable().setDouble(this.columnInfo.windChillIndex, row.getObjectKey(), n, true);
            }
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (n == null) {
            this.proxyState.getRow().setNull(this.columnInfo.windChillIndex);
            return;
        }
        this.proxyState.getRow().setDouble(this.columnInfo.windChillIndex, n);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns the same ProxyState set in realm$injectObjectContext; copy, insert and equals
        // read the realm and row of other proxies through this method.
        return this.proxyState;
    }

    @Override
    public void realm$injectObjectContext() {
        // Lazy init. It runs once; after that proxyState is non-null and the method returns at
        // once. The values come from the thread-local object context that createProxy fills, so
        // this must run while that context is still set.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        this.columnInfo = (ForecastNowBundleColumnInfo) objectContext.getColumnInfo();
        (this.proxyState = new ProxyState<ForecastNowBundle>(this)).setRealm(objectContext.getRealm());
        this.proxyState.setRow(objectContext.getRow());
        this.proxyState.setAcceptDefaultValue(objectContext.getAcceptDefaultValue());
        this.proxyState.setExcludeFields(objectContext.getExcludeFields());
    }

    /**
     * Two proxies are equal only if they point to the same row: the same realm path, the same isFrozen()
     * result, the same version ID, the same table name and the same row key. Nulls on both sides
     * count as equal for the path and the table name.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // getClass is compared, not instanceof, so only proxies of exactly this class can be
        // equal; a plain ForecastNowBundle never is.
        if (o != null && this.getClass() == o.getClass()) {
            final ForecastNowBundleRealmProxy other = (ForecastNowBundleRealmProxy)o;
            // Both sides' proxyState must be set, since realm, path and row are read from them
            // with no null check.
            final BaseRealm realm = this.proxyState.getRealm();
            final BaseRealm otherRealm = other.proxyState.getRealm();
            final String path = realm.getPath();
            final String path2 = otherRealm.getPath();
            if (path != null) {
                if (!path.equals(path2)) {
                    return false;
                }
            } else if (path2 != null) {
                return false;
            }
            // A frozen and a live proxy of the same row are never equal.
            if (realm.isFrozen() != otherRealm.isFrozen()) {
                return false;
            }
            // Proxies from different versions of the same realm count as different objects, even
            // when they point at the same row.
            if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
                return false;
            }
            final String s = this.proxyState.getRow().getTable().getName();
            final String s2 = other.proxyState.getRow().getTable().getName();
            if (s != null) {
                if (!s.equals(s2)) {
                    return false;
                }
            } else if (s2 != null) {
                return false;
            }
            // Row keys are compared last, once the realm path, frozen state, version and table
            // name already match.
            return this.proxyState.getRow().getObjectKey() == other.proxyState.getRow().getObjectKey();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only the path, the table name and the row key are mixed in; equals checks all three, so
        // equal proxies always get equal hashes, even though equals also compares the frozen state
        // and version.
        final String path = this.proxyState.getRealm().getPath();
        final String s = this.proxyState.getRow().getTable().getName();
        final long objectKey = this.proxyState.getRow().getObjectKey();
        int result = 17;
        // For example, with a null path, a null table name and row key 5: 17 becomes 527, then
        // 16337, then 31 times 16337 plus 5, which is 506452.
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((s != null) ? s.hashCode() : 0);
        // The key's high 32 bits are folded into the low ones before the cast; for key 4294967297
        // the XOR gives 4294967296, which casts to 0.
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

 }
