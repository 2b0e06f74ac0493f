/*
 * Stores and reads ForecastDailyBundle objects as rows of the "forecast_sub_daily_info" table,
 * which has a string date, a link to a "forecast_sub_daily_temperature_info" row, three nullable
 * doubles and two more strings. The nested column-info class resolves each field name to a column
 * key once per schema, and every proxy keeps those keys in columnInfo and reaches its realm and
 * row through proxyState. Objects enter the table from JSON, by a raw insert, or by copyOrUpdate
 * and buildCopy. createFromRow wraps an existing row, and createDetachedCopy reads a managed
 * object back into a plain one. On each copy path the temperature link is handed to
 * TemperatureBundleProxy with the same cache, so a temperature object shared by several bundles is
 * written once.
 */
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastDailyBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TemperatureBundle;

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

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

/**
 * Each instance stands for one row, and its accessors read or write that row directly rather than
 * holding field values in memory.
 */
public class ForecastDailyBundleProxy extends ForecastDailyBundle implements RealmObjectProxy, ForecastDailyBundleProxyInterface {

    /**
     * Holds one column key for each persisted field, looked up by name in this class's object
     * schema; super(7) matches the seven columns added in the constructor.
     */
    public static final class ForecastDailyBundleColumnInfo extends ColumnInfo {
        /**
         * Despite the Index suffix, each of these fields holds whatever addColumnDetails returned
         * for that name, and every row read and write in this class passes it as the column
         * argument.
         */
        public long dateIndex;
        public long temperatureIndex;
        public long rainIndex;
        public long rainPercentIndex;
        public long windIndex;
        public long skyIconIndex;
        public long rainfallTypeRawIndex;

        public ForecastDailyBundleColumnInfo(OsSchemaInfo schemaInfo) {
            super(7);
            // This name must be the same one buildSchemaInfo registers, because the keys are
            // looked up in that object schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("forecast_sub_daily_info");
            // The same name is given twice, so the key is found under the field's own name.
            this.dateIndex = addColumnDetails("date", "date", objectSchemaInfo);
            this.temperatureIndex = addColumnDetails("temperature", "temperature", objectSchemaInfo);
            this.rainIndex = addColumnDetails("rain", "rain", objectSchemaInfo);
            this.rainPercentIndex = addColumnDetails("rainPercent", "rainPercent", objectSchemaInfo);
            this.windIndex = addColumnDetails("wind", "wind", objectSchemaInfo);
            this.skyIconIndex = addColumnDetails("skyIcon", "skyIcon", objectSchemaInfo);
            this.rainfallTypeRawIndex = addColumnDetails("rainfallTypeRaw", "rainfallTypeRaw", objectSchemaInfo);
        }

        @Override
        public final void copyColumnInfo(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            ForecastDailyBundleColumnInfo forecastDailyBundleColumnInfo = (ForecastDailyBundleColumnInfo) columnInfo;
            ForecastDailyBundleColumnInfo forecastDailyBundleColumnInfo2 = (ForecastDailyBundleColumnInfo) columnInfo2;
            forecastDailyBundleColumnInfo2.dateIndex = forecastDailyBundleColumnInfo.dateIndex;
            forecastDailyBundleColumnInfo2.temperatureIndex = forecastDailyBundleColumnInfo.temperatureIndex;
            forecastDailyBundleColumnInfo2.rainIndex = forecastDailyBundleColumnInfo.rainIndex;
            forecastDailyBundleColumnInfo2.rainPercentIndex = forecastDailyBundleColumnInfo.rainPercentIndex;
            forecastDailyBundleColumnInfo2.windIndex = forecastDailyBundleColumnInfo.windIndex;
            forecastDailyBundleColumnInfo2.skyIconIndex = forecastDailyBundleColumnInfo.skyIconIndex;
            forecastDailyBundleColumnInfo2.rainfallTypeRawIndex = forecastDailyBundleColumnInfo.rainfallTypeRawIndex;
        }
    }

    /**
     * Built once when the class loads; getSchemaInfo returns this same instance on every call.
     */
    public static final OsObjectSchemaInfo schemaInfo = buildSchemaInfo();


    /**
     * Both fields stay null until realm$injectObjectContext runs, and every getter and setter
     * dereferences them.
     */
    private ForecastDailyBundleColumnInfo columnInfo;
    private ProxyState<ForecastDailyBundle> proxyState;

    

    /**
     * After setConstructionFinished, the setters skip their under-construction branch and write
     * through the live row after checkIfValid.
     */
    public ForecastDailyBundleProxy() {
        proxyState.setConstructionFinished();
    }

    public static OsObjectSchemaInfo buildSchemaInfo() {
        // The 7 matches the seven persisted properties added below, and the 0 declares no computed
        // properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("forecast_sub_daily_info", false, 7, 0);
        RealmFieldType stringType = RealmFieldType.STRING;
        // Each addPersistedProperty call passes false for the required flag, so the column can
        // hold null, which the nullable setters and insert depend on.
        builder.addPersistedProperty("date", stringType, false, false, false);
        // The link names its target table by its internal name, not by Java class, and an OBJECT
        // link holds at most one row.
        builder.addPersistedLinkProperty("temperature", RealmFieldType.OBJECT, "forecast_sub_daily_temperature_info");
        RealmFieldType doubleType = RealmFieldType.DOUBLE;
        builder.addPersistedProperty("rain", doubleType, false, false, false);
        builder.addPersistedProperty("rainPercent", doubleType, false, false, false);
        builder.addPersistedProperty("wind", doubleType, false, false, false);
        builder.addPersistedProperty("skyIcon", stringType, false, false, false);
        builder.addPersistedProperty("rainfallTypeRaw", stringType, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Creates a row first and then copies only the keys present in the JSON. An absent key leaves
     * the column as created, and an explicit JSON null writes null; for example,
     * {"rain":null,"wind":3.5} stores rain as null and wind as 3.5 and leaves date untouched.
     */
    public static ForecastDailyBundle createFromJson(Realm realm, JSONObject json, boolean update) throws JSONException {
        // When the JSON carries temperature, that field is listed as excluded, so creating the
        // object leaves the link alone and the nested object built below sets it.
        final List<String> excludeFields = new ArrayList<>(1);
        if (json.has("temperature")) {
            excludeFields.add("temperature");
        }
        ForecastDailyBundle obj = realm.createObjectInternal(ForecastDailyBundle.class, true, excludeFields);

        if (json.has("date")) {
            if (json.isNull("date")) {
                obj.realmSet$date(null);
            } else {
                obj.realmSet$date(json.getString("date"));
            }
        }
        if (json.has("temperature")) {
            if (json.isNull("temperature")) {
                obj.realmSet$temperature(null);
            } else {
                // The nested JSON object becomes its own row through TemperatureBundleProxy, with
                // the same update flag, and the returned object is then linked.
                TemperatureBundle temperatureObj = TemperatureBundleProxy.createFromJson(realm, json.getJSONObject("temperature"), update);
                obj.realmSet$temperature(temperatureObj);
            }
        }
        if (json.has("rain")) {
            if (json.isNull("rain")) {
                obj.realmSet$rain(null);
            } else {
                // getDouble throws JSONException if the value can't be read as a number, which
                // aborts the whole call after the row has already been created.
                obj.realmSet$rain(json.getDouble("rain"));
            }
        }
        if (json.has("rainPercent")) {
            if (json.isNull("rainPercent")) {
                obj.realmSet$rainPercent(null);
            } else {
                obj.realmSet$rainPercent(json.getDouble("rainPercent"));
            }
        }
        if (json.has("wind")) {
            if (json.isNull("wind")) {
                obj.realmSet$wind(null);
            } else {
                obj.realmSet$wind(json.getDouble("wind"));
            }
        }
        if (json.has("skyIcon")) {
            if (json.isNull("skyIcon")) {
                obj.realmSet$skyIcon(null);
            } else {
                obj.realmSet$skyIcon(json.getString("skyIcon"));
            }
        }
        if (json.has("rainfallTypeRaw")) {
            if (json.isNull("rainfallTypeRaw")) {
                obj.realmSet$rainfallTypeRaw(null);
            } else {
                obj.realmSet$rainfallTypeRaw(json.getString("rainfallTypeRaw"));
            }
        }
        return obj;
    }

    /**
     * Writes the object into a new row without building a proxy and returns the row's key. If the
     * object is a live, unfrozen proxy already stored in a realm at the same path, its existing
     * key is returned and nothing is written.
     */
    public static long insert(Realm realm, ForecastDailyBundle object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow().getObjectKey();
        }
        Table table = realm.getTable(ForecastDailyBundle.class);
        long tableNativePtr = table.getNativePtr();
        ForecastDailyBundleColumnInfo columnInfo = (ForecastDailyBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastDailyBundle.class);
        long rowIndex = OsObject.createRow(table);
        // The object is cached with its new key before its link is written. The temperature lookup
        // below uses the same cache, so two bundles sharing one TemperatureBundle instance give
        // one temperature row, and the second bundle links to the key the first one stored.
        cache.put(object, rowIndex);
        String realmGet$date = object.realmGet$date();
        // Every nullable column is written explicitly, with null when the getter returns null, so
        // no column of the new row is left unset.
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
        }

        TemperatureBundle temperatureObj = object.realmGet$temperature();
        if (temperatureObj != null) {
            Long cachetemperature = cache.get(temperatureObj);
            // A cache miss inserts the temperature object now, and that insert adds it to the
            // cache for later bundles.
            if (cachetemperature == null) {
                cachetemperature = TemperatureBundleProxy.insert(realm, temperatureObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.temperatureIndex, rowIndex, cachetemperature, false);
        } else {
            // A null temperature leaves the link empty rather than pointing at any row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.temperatureIndex, rowIndex);
        }
        Double realmGet$rain = object.realmGet$rain();
        if (realmGet$rain != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.rainIndex, rowIndex, realmGet$rain, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rainIndex, rowIndex, false);
        }
        Double realmGet$rainPercent = object.realmGet$rainPercent();
        if (realmGet$rainPercent != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.rainPercentIndex, rowIndex, realmGet$rainPercent, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rainPercentIndex, rowIndex, false);
        }
        Double realmGet$wind = object.realmGet$wind();
        if (realmGet$wind != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.windIndex, rowIndex, realmGet$wind, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.windIndex, rowIndex, false);
        }
        String realmGet$skyIcon = object.realmGet$skyIcon();
        if (realmGet$skyIcon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.skyIconIndex, rowIndex, realmGet$skyIcon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.skyIconIndex, rowIndex, false);
        }
        String realmGet$rainfallTypeRaw = object.realmGet$rainfallTypeRaw();
        if (realmGet$rainfallTypeRaw != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rainfallTypeRawIndex, rowIndex, realmGet$rainfallTypeRaw, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rainfallTypeRawIndex, rowIndex, false);
        }
        // This is the key createRow returned, the same value stored in the cache for this object.
        return rowIndex;
    }

    @SuppressWarnings("cast,rawtypes")
    public static ForecastDailyBundleProxy createFromRow(BaseRealm baseRealm, Row row) {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The false leaves default values off, so setters called while the proxy is under
        // construction write nothing, and an empty list means no field is excluded.
        context.set(baseRealm,
                 row,
                 baseRealm.getSchema().getColumnInfo(ForecastDailyBundle.class),
                 false,
                 Collections.<String>emptyList());
        // The object is built while the context filled by set holds this realm and row. clear()
        // is called only after the object is built.
        final ForecastDailyBundleProxy obj = new ForecastDailyBundleProxy();
        // Clearing after use keeps this realm and row from staying in the context once the proxy
        // has taken them.
        context.clear();
        return obj;
    }

    /**
     * Copies an unmanaged object into a new row and returns the proxy for that row. An object
     * already copied in this run is returned from the cache instead, so each source object gets
     * only one row.
     */
    public static ForecastDailyBundle buildCopy(Realm realm, ForecastDailyBundleColumnInfo columnInfo, ForecastDailyBundle newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> shouldDetachList) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ForecastDailyBundle) cachedRealmObject;
        }

        Table table = realm.getTable(ForecastDailyBundle.class);
        // The builder collects the plain values, and createNewObject then writes them as one new
        // row.
        OsObjectBuilder builder = new OsObjectBuilder(table, shouldDetachList);
        // Add all non-"object reference" fields
        builder.addString(columnInfo.dateIndex, newObject.realmGet$date());
        builder.addDouble(columnInfo.rainIndex, newObject.realmGet$rain());
        builder.addDouble(columnInfo.rainPercentIndex, newObject.realmGet$rainPercent());
        builder.addDouble(columnInfo.windIndex, newObject.realmGet$wind());
        builder.addString(columnInfo.skyIconIndex, newObject.realmGet$skyIcon());
        builder.addString(columnInfo.rainfallTypeRawIndex, newObject.realmGet$rainfallTypeRaw());


        // Create the underlying object and cache it before setting any object/objectlist references
        Row row = builder.createNewObject();
        ForecastDailyBundleProxy realmObjectCopy = createFromRow(realm, row);
        // Caching before the temperature step lets any reference chain that leads back to
        // newObject find this copy instead of building a second row.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        TemperatureBundle temperatureObj = newObject.realmGet$temperature();
        if (temperatureObj == null) {
            realmObjectCopy.realmSet$temperature(null);
        } else {
            // A temperature object already copied in this run is linked as it is; otherwise it is
            // copied through TemperatureBundleProxy.copyOrUpdate with its own column info and the
            // same cache.
            TemperatureBundle cachetemperature = (TemperatureBundle) cache.get(temperatureObj);
            if (cachetemperature != null) {
                realmObjectCopy.realmSet$temperature(cachetemperature);
            } else {
                realmObjectCopy.realmSet$temperature(TemperatureBundleProxy.copyOrUpdate(realm, (TemperatureBundleProxy.TemperatureBundleColumnInfo) realm.getSchema().getColumnInfo(TemperatureBundle.class), temperatureObj, update, cache, shouldDetachList));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Picks between returning the object unchanged, throwing, or copying it. A live proxy from a
     * realm on another thread throws IllegalArgumentException, and one from a realm at the same
     * path is returned as it is. Anything else, including frozen proxies and proxies from a
     * different path, is looked up in the cache and otherwise passed to buildCopy.
     */
    public static ForecastDailyBundle copyOrUpdate(Realm realm, ForecastDailyBundleColumnInfo columnInfo, ForecastDailyBundle object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> shouldDetachList) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ForecastDailyBundle) cachedRealmObject;
        } else {
            return buildCopy(realm, columnInfo, object, update, cache, shouldDetachList);
        }
    }

    /**
     * Each call builds a fresh set of column keys from the given schema.
     */
    public static ForecastDailyBundleColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ForecastDailyBundleColumnInfo(schemaInfo);
    }

    /**
     * Copies a managed object into a plain ForecastDailyBundle, following links down to maxDepth.
     * With maxDepth 0 the bundle is copied at depth 0, the temperature call runs at depth 1,
     * returns null because 1 > 0, and the copy has no temperature.
     */
    public static ForecastDailyBundle createDetachedCopy(ForecastDailyBundle realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ForecastDailyBundle unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ForecastDailyBundle();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object already copied at the same or a shallower depth is reused as it is. If it
            // is reached again at a shallower depth, for example first at depth 2 and now at depth
            // 1, the same instance is refilled and minDepth becomes 1, so its links can now be
            // followed one level further.
            if (currentDepth >= cachedObject.minDepth) {
                return (ForecastDailyBundle) cachedObject.object;
            }
            unmanagedObject = (ForecastDailyBundle) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$date(realmObject.realmGet$date());
        // Deep copy of temperature
        unmanagedObject.realmSet$temperature(TemperatureBundleProxy.createDetachedCopy(realmObject.realmGet$temperature(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$rain(realmObject.realmGet$rain());
        unmanagedObject.realmSet$rainPercent(realmObject.realmGet$rainPercent());
        unmanagedObject.realmSet$wind(realmObject.realmGet$wind());
        unmanagedObject.realmSet$skyIcon(realmObject.realmGet$skyIcon());
        unmanagedObject.realmSet$rainfallTypeRaw(realmObject.realmGet$rainfallTypeRaw());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // Returns at once if already set, so a repeated call keeps the realm and row the proxy was
        // first given.
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The column indices, realm, row, fields flag and excluded names all come from the current
        // BaseRealm.objectContext. createFromRow fills that context with set before it builds the
        // proxy.
        columnInfo = (ForecastDailyBundleColumnInfo) context.getColumnInfo();

        // The proxy state starts from this proxy and then takes the realm, row, default-value flag
        // and excluded names from the context.
        proxyState = new ProxyState<ForecastDailyBundle>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ForecastDailyBundleProxy aForecastDailyBundle = (ForecastDailyBundleProxy)o;

        BaseRealm realm = proxyState.getRealm();
        BaseRealm otherRealm = aForecastDailyBundle.proxyState.getRealm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aForecastDailyBundle.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.getRow().getObjectKey() == aForecastDailyBundle.proxyState.getRow().getObjectKey();
    }

    @Override
    public int hashCode() {
        // The hash uses only the path, the table name and the object key, leaving out frozen state
        // and version, so equal proxies always hash alike while proxies of one row at different
        // versions share a hash.
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long objKey = proxyState.getRow().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its two halves; for example, the key (1L <<
        // 32) | 5 contributes 1 ^ 5 = 4.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$date() {
        // checkIfValid runs before each read in every getter here.
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.dateIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public Double realmGet$rain() {
        proxyState.getRealm().checkIfValid();
        // The double getters test for null first because getDouble returns a primitive, which
        // can't represent a missing value; a null column comes back as a null Double.
        if (proxyState.getRow().isNull(columnInfo.rainIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow().getDouble(columnInfo.rainIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public Double realmGet$rainPercent() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNull(columnInfo.rainPercentIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow().getDouble(columnInfo.rainPercentIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$rainfallTypeRaw() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.rainfallTypeRawIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$skyIcon() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.skyIconIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public TemperatureBundle realmGet$temperature() {
        proxyState.getRealm().checkIfValid();
        // An empty link gives null; otherwise a TemperatureBundle is built from the linked row
        // key, with no excluded fields.
        if (proxyState.getRow().isNullLink(columnInfo.temperatureIndex)) {
            return null;
        }
        return proxyState.getRealm().get(TemperatureBundle.class, proxyState.getRow().getLink(columnInfo.temperatureIndex), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    @Override
    public Double realmGet$wind() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNull(columnInfo.windIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow().getDouble(columnInfo.windIndex);
    }

    @Override
    public void realmSet$date(String value) {
        // While under construction without default values, every setter in this class returns
        // without writing anything.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                // During construction, values go through the table with the final argument true,
                // which marks them as default values for this row.
                row.getTable().setNull(columnInfo.dateIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.dateIndex, row.getObjectKey(), value, true);
            return;
        }
        // Once construction has finished, the realm is checked and the value is written through
        // the row, where null clears the column.
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.dateIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.dateIndex, value);
    }

    @Override
    public void realmSet$rain(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.rainIndex, row.getObjectKey(), true);
                return;
            }
            // The Double is unboxed only after the null check above, so a null value never reaches
            // doubleValue.
            row.getTable().setDouble(columnInfo.rainIndex, row.getObjectKey(), value.doubleValue(), true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.rainIndex);
            return;
        }
        proxyState.getRow().setDouble(columnInfo.rainIndex, value);
    }

    @Override
    public void realmSet$rainPercent(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.rainPercentIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.rainPercentIndex, row.getObjectKey(), value.doubleValue(), true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.rainPercentIndex);
            return;
        }
        proxyState.getRow().setDouble(columnInfo.rainPercentIndex, value);
    }

    @Override
    public void realmSet$rainfallTypeRaw(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.rainfallTypeRawIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.rainfallTypeRawIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.rainfallTypeRawIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.rainfallTypeRawIndex, value);
    }

    @Override
    public void realmSet$skyIcon(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.skyIconIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.skyIconIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.skyIconIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.skyIconIndex, value);
    }

    @Override
    public void realmSet$temperature(TemperatureBundle value) {
        // The cast to Realm is needed for copyToRealm in the construction branch below.
        Realm realm = (Realm) proxyState.getRealm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            // Field names listed in proxyState.getExcludeFields() are skipped, and the link is left as it is.
            if (proxyState.getExcludeFields().contains("temperature")) {
                return;
            }
            // During construction an unmanaged temperature is first copied into this realm, so the
            // link can point at the row key of the new copy.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm((TemperatureBundle) value);
            }

            Row row = proxyState.getRow();
            if (value == null) {
                row.nullifyLink(columnInfo.temperatureIndex);
            } else {
                // checkValidObject checks the value before its proxy state is read for the row key
                // that the link stores.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.temperatureIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey(), true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        // After construction a null value empties the link, and the linked temperature row itself
        // is left in place.
        if (value == null) {
            proxyState.getRow().nullifyLink(columnInfo.temperatureIndex);
            return;
        }
        // In this branch an unmanaged value is not copied first; it has to pass checkValidObject
        // before its row key is used.
        proxyState.checkValidObject(value);
        Row row = proxyState.getRow();
        row.setLink(columnInfo.temperatureIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey());
    }

    @Override
    public void realmSet$wind(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.windIndex, row.getObjectKey(), true);
                return;
            }
            // As in the other double setters, the default-value write runs only when the row
            // accepts defaults, and a null value becomes a null column rather than 0.
            row.getTable().setDouble(columnInfo.windIndex, row.getObjectKey(), value.doubleValue(), true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.windIndex);
            return;
        }
        // Outside construction the boxed value is written through the row after checkIfValid, in
        // the same way as rain and rainPercent.
        proxyState.getRow().setDouble(columnInfo.windIndex, value);
    }
}
