// The generated Realm proxy of ForecastHourlyBundle that the tree lacked, written from its callers
// (ForecastBundleProxy); it keeps only the members they use.
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;

import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastHourlyBundle;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

/**
 * Realm proxy for ForecastHourlyBundle, backed by a row in the forecast_sub_hourly_info table.
 * Every accessor reads or writes that row, not Java fields.
 */
public class HourlyBundleProxy extends ForecastHourlyBundle
    implements RealmObjectProxy, ForecastHourlyBundleRealmProxyInterface {

    /**
     * Column keys for the 8 persisted fields, resolved once per schema.
     */
    public static final class HourlyBundleColumnInfo extends ColumnInfo {
        /**
         * Column key of hour in forecast_sub_hourly_info; both hour accessors and the static
         * writers use it.
         */
        public long hourIndex;
        /**
         * Column key of temperature, a nullable double column.
         */
        public long temperatureIndex;
        /**
         * Column key of rain, also a nullable double column.
         */
        public long rainIndex;
        /**
         * Column key of rainPercent, a nullable double column like rain.
         */
        public long rainPercentIndex;
        /**
         * Column key of skyIcon, a nullable string column.
         */
        public long skyIconIndex;
        /**
         * Column key of rainfallType, a nullable string column.
         */
        public long rainfallTypeIndex;
        /**
         * Column key of isNight, a nullable boolean column.
         */
        public long isNightIndex;
        /**
         * Column key of position, a nullable integer column read back as long.
         */
        public long positionIndex;

        /**
         * Resolves all eight keys from the forecast_sub_hourly_info schema; each Java field maps
         * to a stored column of the same name.
         */
        public HourlyBundleColumnInfo(OsSchemaInfo schemaInfo) {
            // 8 matches the number of addColumnDetails calls that follow.
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("forecast_sub_hourly_info");
            this.hourIndex = addColumnDetails("hour", "hour", objectSchemaInfo);
            this.temperatureIndex = addColumnDetails("temperature", "temperature", objectSchemaInfo);
            this.rainIndex = addColumnDetails("rain", "rain", objectSchemaInfo);
            this.rainPercentIndex = addColumnDetails("rainPercent", "rainPercent", objectSchemaInfo);
            this.skyIconIndex = addColumnDetails("skyIcon", "skyIcon", objectSchemaInfo);
            this.rainfallTypeIndex = addColumnDetails("rainfallType", "rainfallType", objectSchemaInfo);
            this.isNightIndex = addColumnDetails("isNight", "isNight", objectSchemaInfo);
            this.positionIndex = addColumnDetails("position", "position", objectSchemaInfo);
        }

        /**
         * Copies all eight keys from src to dst. Both must be HourlyBundleColumnInfo, or the casts
         * throw ClassCastException.
         */
        @Override
        public final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final HourlyBundleColumnInfo src = (HourlyBundleColumnInfo) rawSrc;
            final HourlyBundleColumnInfo dst = (HourlyBundleColumnInfo) rawDst;
            dst.hourIndex = src.hourIndex;
            dst.temperatureIndex = src.temperatureIndex;
            dst.rainIndex = src.rainIndex;
            dst.rainPercentIndex = src.rainPercentIndex;
            dst.skyIconIndex = src.skyIconIndex;
            dst.rainfallTypeIndex = src.rainfallTypeIndex;
            dst.isNightIndex = src.isNightIndex;
            dst.positionIndex = src.positionIndex;
        }
    }

    /**
     * Column keys for this table, null until realm$injectObjectContext assigns them.
     */
    private HourlyBundleColumnInfo columnInfo;
    /**
     * Binding to the Realm and row. Every accessor reads it, and so does every static helper that
     * checks which Realm owns an object.
     */
    private ProxyState<ForecastHourlyBundle> proxyState;

    public HourlyBundleProxy() {
        // realm$injectObjectContext must already have run, or proxyState is still null here.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the per-thread object context into this proxy; newProxyInstance fills that context
     * just before it constructs the proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        // Returns early once bound, so the first context wins and a second call cannot switch the
        // row.
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (HourlyBundleColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<ForecastHourlyBundle>(this);

        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        // newProxyInstance passes false here, which makes every setter return early while the
        // proxy is under construction.
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    /**
     * Gives insertOrUpdate and copyOrUpdate the Realm and row this proxy is bound to.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Row integers are read as long and narrowed to int. Every write path in this class takes an
     * Integer, so the value returned is the one written; for example, 14 comes back as 14.
     */
    @Override
    public Integer realmGet$hour() {
        proxyState.getRealm().checkIfValid();
        // A boxed column keeps null apart from 0, so a null cell is checked first.
        if (proxyState.getRow().isNull(columnInfo.hourIndex)) {
            return null;
        }
        return (int) proxyState.getRow().getLong(columnInfo.hourIndex);
    }

    /**
     * There are two paths. During construction the value is a default written through the table;
     * afterwards it is a normal write through the row.
     */
    @Override
    public void realmSet$hour(Integer value) {
        // While the constructor runs, the model's own initialisers are written only when the context
        // accepts default values; otherwise the row keeps its current data.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.hourIndex, row.getObjectKey(), true);
                return;
            }
            // The Integer unboxes to int and widens to long, so 7 is stored as 7L; the true flag
            // marks it as a default.
            row.getTable().setLong(columnInfo.hourIndex, row.getObjectKey(), value, true);
            return;
        }
        // A normal write checks the Realm first and then needs an open write transaction.
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.hourIndex);
            return;
        }
        // The value unboxes only here, after the null branch, and the row widens it to long.
        proxyState.getRow().setLong(columnInfo.hourIndex, value);
    }

    /**
     * Returns the stored double or null. A cell holding -2.5 returns -2.5, and an empty cell
     * returns null rather than 0.0.
     */
    @Override
    public Double realmGet$temperature() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNull(columnInfo.temperatureIndex)) {
            return null;
        }
        return proxyState.getRow().getDouble(columnInfo.temperatureIndex);
    }

    /**
     * Uses the same two paths as realmSet$hour but stores a double; null clears the cell.
     */
    @Override
    public void realmSet$temperature(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.temperatureIndex, row.getObjectKey(), true);
                return;
            }
            // value is unboxed only here, after the null branch, so a null Double never reaches
            // setDouble.
            row.getTable().setDouble(columnInfo.temperatureIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.temperatureIndex);
            return;
        }
        proxyState.getRow().setDouble(columnInfo.temperatureIndex, value);
    }

    /**
     * Reads rain the same way as temperature: an empty cell gives null, and any other cell gives
     * its double value.
     */
    @Override
    public Double realmGet$rain() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNull(columnInfo.rainIndex)) {
            return null;
        }
        return proxyState.getRow().getDouble(columnInfo.rainIndex);
    }

    /**
     * Writes rain with the same construction and null rules. For example, 0.0 is stored as 0.0,
     * and a later read keeps it apart from null.
     */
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
            row.getTable().setDouble(columnInfo.rainIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.rainIndex);
            return;
        }
        proxyState.getRow().setDouble(columnInfo.rainIndex, value);
    }

    /**
     * rainPercent is a plain double column, and no range is enforced, so 150.0 or -1.0 are
     * returned as stored.
     */
    @Override
    public Double realmGet$rainPercent() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNull(columnInfo.rainPercentIndex)) {
            return null;
        }
        return proxyState.getRow().getDouble(columnInfo.rainPercentIndex);
    }

    /**
     * Writes rainPercent with the same rules as rain.
     */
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
            row.getTable().setDouble(columnInfo.rainPercentIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.rainPercentIndex);
            return;
        }
        proxyState.getRow().setDouble(columnInfo.rainPercentIndex, value);
    }

    /**
     * Strings need no isNull check, because getString returns null for an empty cell.
     */
    @Override
    public String realmGet$skyIcon() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.skyIconIndex);
    }

    /**
     * Writes skyIcon with the same construction and null rules as the numeric setters, using
     * setString.
     */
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

    /**
     * Returns rainfallType as stored, null included.
     */
    @Override
    public String realmGet$rainfallType() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.rainfallTypeIndex);
    }

    /**
     * Writes rainfallType; null sets the cell to null rather than storing text.
     */
    @Override
    public void realmSet$rainfallType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.rainfallTypeIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.rainfallTypeIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.rainfallTypeIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.rainfallTypeIndex, value);
    }

    /**
     * Three results are possible: TRUE, FALSE, or null when the cell is empty.
     */
    @Override
    public Boolean realmGet$isNight() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNull(columnInfo.isNightIndex)) {
            return null;
        }
        // getBoolean is reached only for a non-null cell.
        return proxyState.getRow().getBoolean(columnInfo.isNightIndex);
    }

    /**
     * Writes isNight. Boolean.FALSE and null are stored differently, so a cleared cell still reads
     * back as null.
     */
    @Override
    public void realmSet$isNight(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.isNightIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.isNightIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.isNightIndex);
            return;
        }
        proxyState.getRow().setBoolean(columnInfo.isNightIndex, value);
    }

    /**
     * Read like hour: a long narrowed to int, or null for an empty cell.
     */
    @Override
    public Integer realmGet$position() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNull(columnInfo.positionIndex)) {
            return null;
        }
        return (int) proxyState.getRow().getLong(columnInfo.positionIndex);
    }

    /**
     * Writes position as a long; for example, 3 is stored as 3L, and null clears the cell.
     */
    @Override
    public void realmSet$position(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.positionIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.positionIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.positionIndex);
            return;
        }
        proxyState.getRow().setLong(columnInfo.positionIndex, value);
    }

    /**
     * Writes the object as a new row and returns its object key, without building a managed proxy.
     * ForecastHourlyBundle has no primary key, so there is no row to update: every call writes a new row.
     */
    public static long insertOrUpdate(Realm realm, ForecastHourlyBundle object, Map<RealmModel,Long> cache) {
        // An object already managed by this Realm keeps its existing row
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            // A proxy bound to a Realm at the same file path already has its row, so its key is
            // returned with no write. Frozen objects and proxies from other files fall through to
            // a new row.
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm() != null && proxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow().getObjectKey();
            }
        }
        // The table pointer and the column info are looked up once and reused for all eight
        // writes.
        Table table = realm.getTable(ForecastHourlyBundle.class);
        long tableNativePtr = table.getNativePtr();
        HourlyBundleColumnInfo columnInfo = (HourlyBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastHourlyBundle.class);
        // The new empty row's key is both cached and returned.
        long rowIndex = OsObject.createRow(table);
        // The source object is mapped to its new key before its fields are written.
        cache.put(object, rowIndex);
        // Each field is read through the interface, so object may be unmanaged or a proxy from
        // another Realm file.
        Integer realmGet$hour = ((ForecastHourlyBundleRealmProxyInterface) object).realmGet$hour();
        if (realmGet$hour != null) {
            // longValue widens the Integer for the native long column, so 23 is written as 23L.
            // The false argument marks a real value, not a default.
            Table.nativeSetLong(tableNativePtr, columnInfo.hourIndex, rowIndex, realmGet$hour.longValue(), false);
        } else {
            // A null field is written as an explicit null.
            Table.nativeSetNull(tableNativePtr, columnInfo.hourIndex, rowIndex, false);
        }
        Double realmGet$temperature = ((ForecastHourlyBundleRealmProxyInterface) object).realmGet$temperature();
        if (realmGet$temperature != null) {
            // doubleValue unboxes after the null check, so a missing temperature never causes a
            // NullPointerException.
            Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureIndex, rowIndex, realmGet$temperature.doubleValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.temperatureIndex, rowIndex, false);
        }
        Double realmGet$rain = ((ForecastHourlyBundleRealmProxyInterface) object).realmGet$rain();
        if (realmGet$rain != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.rainIndex, rowIndex, realmGet$rain.doubleValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rainIndex, rowIndex, false);
        }
        Double realmGet$rainPercent = ((ForecastHourlyBundleRealmProxyInterface) object).realmGet$rainPercent();
        if (realmGet$rainPercent != null) {
            // rainPercent is written unchanged; no range check happens on this path.
            Table.nativeSetDouble(tableNativePtr, columnInfo.rainPercentIndex, rowIndex, realmGet$rainPercent.doubleValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rainPercentIndex, rowIndex, false);
        }
        String realmGet$skyIcon = ((ForecastHourlyBundleRealmProxyInterface) object).realmGet$skyIcon();
        if (realmGet$skyIcon != null) {
            // Strings are passed as they are, and a null string takes the nativeSetNull branch.
            Table.nativeSetString(tableNativePtr, columnInfo.skyIconIndex, rowIndex, realmGet$skyIcon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.skyIconIndex, rowIndex, false);
        }
        String realmGet$rainfallType = ((ForecastHourlyBundleRealmProxyInterface) object).realmGet$rainfallType();
        if (realmGet$rainfallType != null) {
            // rainfallType follows the same string pattern as skyIcon.
            Table.nativeSetString(tableNativePtr, columnInfo.rainfallTypeIndex, rowIndex, realmGet$rainfallType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rainfallTypeIndex, rowIndex, false);
        }
        Boolean realmGet$isNight = ((ForecastHourlyBundleRealmProxyInterface) object).realmGet$isNight();
        if (realmGet$isNight != null) {
            // booleanValue runs only for a non-null Boolean.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isNightIndex, rowIndex, realmGet$isNight.booleanValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isNightIndex, rowIndex, false);
        }
        Integer realmGet$position = ((ForecastHourlyBundleRealmProxyInterface) object).realmGet$position();
        if (realmGet$position != null) {
            // position is widened to long like hour.
            Table.nativeSetLong(tableNativePtr, columnInfo.positionIndex, rowIndex, realmGet$position.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.positionIndex, rowIndex, false);
        }
        // The value returned is the object key from createRow, despite the rowIndex name.
        return rowIndex;
    }

    /**
     * Creates one managed ForecastHourlyBundle per call and sets only the keys present in json;
     * the update flag is not read.
     */
    public static ForecastHourlyBundle createFromJson(Realm realm, JSONObject json, boolean update) throws JSONException {
        // JSON keys that are missing leave the column at its default. An explicit JSON null stores
        // null.
        final ForecastHourlyBundle obj = realm.createObjectInternal(ForecastHourlyBundle.class, true, Collections.<String>emptyList());
        // createObjectInternal accepted default values, so the model's initialisers are already in
        // the row and the JSON values below overwrite them.
        final ForecastHourlyBundleRealmProxyInterface objProxy = (ForecastHourlyBundleRealmProxyInterface) obj;
        // json.has is also true for an explicit JSON null, which is why isNull is checked inside
        // it.
        if (json.has("hour")) {
            if (json.isNull("hour")) {
                objProxy.realmSet$hour(null);
            } else {
                // getInt narrows JSON numbers, so 12.9 is stored as 12.
                objProxy.realmSet$hour(json.getInt("hour"));
            }
        }
        if (json.has("temperature")) {
            if (json.isNull("temperature")) {
                objProxy.realmSet$temperature(null);
            } else {
                // getDouble reads any JSON number, so an integer 5 is stored as 5.0.
                objProxy.realmSet$temperature(json.getDouble("temperature"));
            }
        }
        if (json.has("rain")) {
            if (json.isNull("rain")) {
                objProxy.realmSet$rain(null);
            } else {
                objProxy.realmSet$rain(json.getDouble("rain"));
            }
        }
        if (json.has("rainPercent")) {
            if (json.isNull("rainPercent")) {
                objProxy.realmSet$rainPercent(null);
            } else {
                // rainPercent is stored exactly as the JSON double, so 40 becomes 40.0 with no
                // scaling.
                objProxy.realmSet$rainPercent(json.getDouble("rainPercent"));
            }
        }
        if (json.has("skyIcon")) {
            if (json.isNull("skyIcon")) {
                objProxy.realmSet$skyIcon(null);
            } else {
                objProxy.realmSet$skyIcon(json.getString("skyIcon"));
            }
        }
        if (json.has("rainfallType")) {
            if (json.isNull("rainfallType")) {
                objProxy.realmSet$rainfallType(null);
            } else {
                objProxy.realmSet$rainfallType(json.getString("rainfallType"));
            }
        }
        if (json.has("isNight")) {
            if (json.isNull("isNight")) {
                objProxy.realmSet$isNight(null);
            } else {
                // getBoolean stores true or false; a JSON null took the branch above and stores
                // null, not false.
                objProxy.realmSet$isNight(json.getBoolean("isNight"));
            }
        }
        if (json.has("position")) {
            if (json.isNull("position")) {
                objProxy.realmSet$position(null);
            } else {
                // position uses getInt like hour, so 2.7 is stored as 2.
                objProxy.realmSet$position(json.getInt("position"));
            }
        }
        return obj;
    }

    /**
     * Returns object unchanged when it is already bound to this Realm file. Objects bound to a
     * Realm on another thread are rejected with IllegalArgumentException, and anything else gets a
     * cached or new managed copy.
     */
    public static ForecastHourlyBundle copyOrUpdate(Realm realm, HourlyBundleColumnInfo columnInfo, ForecastHourlyBundle object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm();
                // Thread ids are compared before paths, so an object from another thread fails
                // even if it uses the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                // An object already in this Realm file is returned as is, with no new row.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // cache maps source objects to the managed copies made earlier in this copy run.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        // Returning the cached copy keeps one source object from producing two rows in the same
        // copy run.
        if (cachedRealmObject != null) {
            return (ForecastHourlyBundle) cachedRealmObject;
        }
        // Without a primary key there is no stored row to update, so update makes no difference.
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a proxy bound to row through the per-thread object context, then clears the context
     * before returning.
     */
    public static HourlyBundleProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Default values are refused, so ForecastHourlyBundle's initialisers cannot overwrite the
        // builder's values while the proxy is constructed; no fields are excluded.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ForecastHourlyBundle.class), false, Collections.<String>emptyList());
        HourlyBundleProxy obj = new HourlyBundleProxy();
        // Clearing stops a later object built on this thread from reusing this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Writes a new row from newObject's eight values in one builder call and returns its proxy;
     * update is not read.
     */
    public static ForecastHourlyBundle copy(Realm realm, HourlyBundleColumnInfo columnInfo, ForecastHourlyBundle newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked here too, since copy is public and may be reached without copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ForecastHourlyBundle) cachedRealmObject;
        }
        ForecastHourlyBundleRealmProxyInterface source = (ForecastHourlyBundleRealmProxyInterface) newObject;
        Table table = realm.getTable(ForecastHourlyBundle.class);
        // flags are handed to the builder, which applies them when it creates the row.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Boxed values go straight to the builder, and a null Integer, Double, String or Boolean
        // leaves that column null.
        builder.addInteger(columnInfo.hourIndex, source.realmGet$hour());
        builder.addDouble(columnInfo.temperatureIndex, source.realmGet$temperature());
        // The double fields are added boxed, and the builder writes either null or the double
        // value.
        builder.addDouble(columnInfo.rainIndex, source.realmGet$rain());
        builder.addDouble(columnInfo.rainPercentIndex, source.realmGet$rainPercent());
        builder.addString(columnInfo.skyIconIndex, source.realmGet$skyIcon());
        builder.addString(columnInfo.rainfallTypeIndex, source.realmGet$rainfallType());
        builder.addBoolean(columnInfo.isNightIndex, source.realmGet$isNight());
        // position is added as an Integer like hour and is stored in an integer column.
        builder.addInteger(columnInfo.positionIndex, source.realmGet$position());
        // All field values are collected in the builder first, and the row is created in one step.
        HourlyBundleProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached after creation, so the same source object later maps to this proxy rather than to
        // a second row.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Makes an unmanaged ForecastHourlyBundle with the row's current values. cache records, for
     * each managed object, its copy and the smallest depth at which it was seen.
     */
    public static ForecastHourlyBundle createDetachedCopy(ForecastHourlyBundle realmObject, int currentDepth, int maxDepth, Map<RealmModel,RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past maxDepth the result is null, not a partial object.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ForecastHourlyBundle unmanagedObject;
        // First visit: the empty copy is cached at currentDepth before it is filled.
        if (cachedObject == null) {
            unmanagedObject = new ForecastHourlyBundle();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already cached: reuse the copy and record the smaller depth
            if (currentDepth >= cachedObject.minDepth) {
                return (ForecastHourlyBundle) cachedObject.object;
            }
            // Seen before at a greater depth, for example first at 2 and now at 1: the same copy
            // is refilled and minDepth becomes 1.
            unmanagedObject = (ForecastHourlyBundle) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ForecastHourlyBundleRealmProxyInterface unmanagedCopy = (ForecastHourlyBundleRealmProxyInterface) unmanagedObject;
        ForecastHourlyBundleRealmProxyInterface realmSource = (ForecastHourlyBundleRealmProxyInterface) realmObject;
        // Each value is read from the row and handed to the plain object's setter, so the copy
        // keeps the values as they were at this call.
        unmanagedCopy.realmSet$hour(realmSource.realmGet$hour());
        unmanagedCopy.realmSet$temperature(realmSource.realmGet$temperature());
        unmanagedCopy.realmSet$rain(realmSource.realmGet$rain());
        unmanagedCopy.realmSet$rainPercent(realmSource.realmGet$rainPercent());
        unmanagedCopy.realmSet$skyIcon(realmSource.realmGet$skyIcon());
        unmanagedCopy.realmSet$rainfallType(realmSource.realmGet$rainfallType());
        unmanagedCopy.realmSet$isNight(realmSource.realmGet$isNight());
        unmanagedCopy.realmSet$position(realmSource.realmGet$position());
        // Returns the plain object, not a proxy, so it is not bound to any row.
        return unmanagedObject;
    }
}
