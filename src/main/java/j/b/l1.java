package j.b;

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

public class l1 extends ForecastNowBundle
        implements RealmObjectProxy, m1 {

    /**
     * Column keys for the forecast_sub_current_info table, read from the schema by field name.
     * Each field uses its own name for both the internal and the public name.
     */
    public static final class ForecastNowBundleColumnInfo extends ColumnInfo {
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
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("forecast_sub_current_info");
            this.skyIconIndex = this.a("skyIcon", "skyIcon", objectSchemaInfo);
            this.isNightIndex = this.a("isNight", "isNight", objectSchemaInfo);
            this.frontEffectIndex = this.a("frontEffect", "frontEffect", objectSchemaInfo);
            this.temperatureIndex = this.a("temperature", "temperature", objectSchemaInfo);
            this.humidityIndex = this.a("humidity", "humidity", objectSchemaInfo);
            this.windChillIndex = this.a("windChill", "windChill", objectSchemaInfo);
            this.evIndex = this.a("ev", "ev", objectSchemaInfo);
            this.uvIndex = this.a("uv", "uv", objectSchemaInfo);
            this.windIndex = this.a("wind", "wind", objectSchemaInfo);
            this.rainfallTypeIndex = this.a("rainfallType", "rainfallType", objectSchemaInfo);
            this.pressureIndex = this.a("pressure", "pressure", objectSchemaInfo);
        }

        /**
         * Copies every column key from source to target. Both must be of this class, or the cast
         * fails.
         */
        @Override
        public final void b(ColumnInfo source, ColumnInfo target) {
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

    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    private ForecastNowBundleColumnInfo columnInfo;
    private ProxyState<ForecastNowBundle> proxyState;

    public l1() {
        this.proxyState.p();
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Expected schema for the table: 11 properties and no computed ones. All scalar columns
        // are nullable and not indexed. uv and wind are links to the uv and wind tables, and
        // renaming any table name here breaks the lookup by name in the column info.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("forecast_sub_current_info", false, 11, 0);
        builder.b("skyIcon", RealmFieldType.STRING, false, false, false);
        builder.b("isNight", RealmFieldType.BOOLEAN, false, false, false);
        builder.b("frontEffect", RealmFieldType.STRING, false, false, false);
        builder.b("temperature", RealmFieldType.DOUBLE, false, false, false);
        builder.b("humidity", RealmFieldType.DOUBLE, false, false, false);
        builder.b("windChill", RealmFieldType.DOUBLE, false, false, false);
        builder.b("ev", RealmFieldType.STRING, false, false, false);
        builder.a("uv", RealmFieldType.OBJECT, "forecast_sub_uv_info");
        builder.a("wind", RealmFieldType.OBJECT, "forecast_sub_wind_info");
        builder.b("rainfallType", RealmFieldType.STRING, false, false, false);
        builder.b("pressure", RealmFieldType.DOUBLE, false, false, false);

        return builder.d();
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
    public static ForecastNowBundle createDetachedCopy(final ForecastNowBundle bundle, final int currentDepth, final int maxDepth, final Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        if (currentDepth > maxDepth || bundle == null) {
            return null;
        }
        // The map tracks objects already copied in this walk, so shared or cyclic links reuse one
        // detached instance instead of recursing forever.
        final RealmObjectProxy.CacheData<RealmModel> cacheData = map.get(bundle);
        ForecastNowBundle detached;
        if (cacheData == null) {
            detached = new ForecastNowBundle();
            map.put(bundle, new RealmObjectProxy.CacheData<>(currentDepth, detached));
        } else {
            // A cached copy made at the same or a shallower depth already holds at least as many
            // levels, so it is returned as is. A copy made deeper is refilled from this shallower
            // depth, and its recorded depth is lowered so later visits compare against the new
            // value.
            if (currentDepth >= cacheData.a) {
                return (ForecastNowBundle) cacheData.b;
            }
            detached = (ForecastNowBundle) cacheData.b;
            cacheData.a = currentDepth;
        }
        final ForecastNowBundle target = detached;
        target.realmSet$skyIcon(bundle.realmGet$skyIcon());
        target.realmSet$isNight(bundle.realmGet$isNight());
        target.realmSet$frontEffect(bundle.realmGet$frontEffect());
        target.realmSet$temperature(bundle.realmGet$temperature());
        target.realmSet$humidity(bundle.realmGet$humidity());
        target.realmSet$windChill(bundle.realmGet$windChill());
        target.realmSet$ev(bundle.realmGet$ev());
        // Children are requested at currentDepth + 1, so each link level counts once against
        // maxDepth.
        target.realmSet$uv(r1.createDetachedCopy(bundle.realmGet$uv(), currentDepth + 1, maxDepth, map));
        target.realmSet$wind(t1.createDetachedCopy(bundle.realmGet$wind(), currentDepth + 1, maxDepth, map));
        target.realmSet$rainfallType(bundle.realmGet$rainfallType());
        target.realmSet$pressure(bundle.realmGet$pressure());

        return detached;
    }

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
        final ForecastNowBundle bundle = realm.z0(ForecastNowBundle.class, true, list);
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
                bundle.realmSet$uv(r1.createFromJson(realm, json.getJSONObject("uv"), update));
            }
        }
        if (json.has("wind")) {
            if (json.isNull("wind")) {
                bundle.realmSet$wind(null);
            } else {
                bundle.realmSet$wind(t1.createFromJson(realm, json.getJSONObject("wind"), update));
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

        return bundle;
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
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy)obj;
            if (realmObjectProxy.u().f() != null && realmObjectProxy.u().f().getPath().equals(realm.getPath())) {
                return realmObjectProxy.u().g().M();
            }
        }

        long nativeAddEmptyRow;
        final Table table = realm.I0(ForecastNowBundle.class);
        final long nativePtr = table.getNativePtr();
        final app.realm.proxy.ForecastNowBundleColumnInfo ForecastNowBundleColumnInfo = (app.realm.proxy.ForecastNowBundleColumnInfo)realm.K().e(ForecastNowBundle.class);
        final ForecastNowBundle obj2 = obj;
        nativeAddEmptyRow = OsObject.createRow(table);
        // The row key is recorded before the links are followed, so a cycle that leads back to
        // this object finds it in the map instead of inserting it again.
        map.put(obj, nativeAddEmptyRow);
        final String realmGet$skyIcon = obj2.realmGet$skyIcon();
        // Every column is written explicitly, null included, so the new row never keeps a leftover
        // value from the empty-row default.
        if (realmGet$skyIcon != null) {
            Table.nativeSetString(nativePtr, ForecastNowBundleColumnInfo.skyIconIndex, nativeAddEmptyRow, realmGet$skyIcon, false);
        }
        else {
            Table.nativeSetNull(nativePtr, ForecastNowBundleColumnInfo.skyIconIndex, nativeAddEmptyRow, false);
        }
        final Boolean realmGet$isNight = obj2.realmGet$isNight();
        if (realmGet$isNight != null) {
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
            final Long n = value = map.get(realmGet$uv);
            if (n == null) {
                value = r1.insert(realm, realmGet$uv, map);
            }
            Table.nativeSetLink(nativePtr, ForecastNowBundleColumnInfo.uvIndex, nativeAddEmptyRow, value, false);
        }
        else {
            Table.nativeNullifyLink(nativePtr, ForecastNowBundleColumnInfo.uvIndex, nativeAddEmptyRow);
        }
        final ForecastWindBundle realmGet$wind = obj2.realmGet$wind();
        if (realmGet$wind != null) {
            Long value2;
            final Long n2 = value2 = map.get(realmGet$wind);
            if (n2 == null) {
                value2 = t1.insert(realm, realmGet$wind, map);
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

        return nativeAddEmptyRow;
    }

    /**
     * Returns the input itself when it is already managed by a realm with the same path. Otherwise
     * it returns a copy from the map, or makes a new copy.
     */
    public static ForecastNowBundle copyOrUpdate(final Realm realm, final ForecastNowBundleColumnInfo ForecastNowBundleColumnInfo, final ForecastNowBundle bundle, final boolean update, final Map<RealmModel, RealmObjectProxy> map, final Set<ImportFlag> set) {
        if (bundle instanceof RealmObjectProxy && !RealmObject.isFrozen(bundle)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy)bundle;
            if (realmObjectProxy.u().f() != null) {
                final BaseRealm otherRealm = realmObjectProxy.u().f();
                // Managed objects can only be copied on the thread of their own realm. A mismatch
                // on this field throws instead of copying.
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return bundle;
                }
            }
        }
        // The result of this call is not used here.
        BaseRealm.j_3.get();
        final RealmObjectProxy obj = map.get(bundle);
        if (obj != null) {
            return (ForecastNowBundle)obj;
        }
        return copy(realm, ForecastNowBundleColumnInfo, bundle, update, map, set);
    }

    public static ForecastNowBundleColumnInfo createColumnInfo(final OsSchemaInfo osSchemaInfo) {
        return new ForecastNowBundleColumnInfo(osSchemaInfo);
    }

    /**
     * The object context is filled before the proxy is constructed, and is read back through M()
     * when proxyState is first needed. It is cleared right after construction, so it must not be
     * relied on once this method returns.
     */
    public static l1 createProxy(final BaseRealm baseRealm, final Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.j_3.get();
        objectContext.g(baseRealm, row, baseRealm.K().e(ForecastNowBundle.class), false, Collections.<String>emptyList());
        final l1 proxy = new l1();
        objectContext.a();

        return proxy;
    }

    /**
     * Builds a managed row from the scalar fields in one builder call, then sets the links
     * afterwards through the proxy setters. Links are left out of the builder because they need
     * managed targets, which are copied recursively below.
     */
    public static ForecastNowBundle copy(final Realm realm, final ForecastNowBundleColumnInfo ForecastNowBundleColumnInfo, final ForecastNowBundle bundle, final boolean update, final Map<RealmModel, RealmObjectProxy> map, final Set<ImportFlag> set) {
        final RealmObjectProxy realmObjectProxy = map.get(bundle);
        if (realmObjectProxy != null) {
            return (ForecastNowBundle)realmObjectProxy;
        }
        final ForecastNowBundle source = bundle;
        final Table table = realm.I0(ForecastNowBundle.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, set);
        builder.r(ForecastNowBundleColumnInfo.skyIconIndex, source.realmGet$skyIcon());
        builder.b(ForecastNowBundleColumnInfo.isNightIndex, source.realmGet$isNight());
        builder.r(ForecastNowBundleColumnInfo.frontEffectIndex, source.realmGet$frontEffect());
        builder.c(ForecastNowBundleColumnInfo.temperatureIndex, source.realmGet$temperature());
        builder.c(ForecastNowBundleColumnInfo.humidityIndex, source.realmGet$humidity());
        builder.c(ForecastNowBundleColumnInfo.windChillIndex, source.realmGet$windChill());
        builder.r(ForecastNowBundleColumnInfo.evIndex, source.realmGet$ev());
        builder.r(ForecastNowBundleColumnInfo.rainfallTypeIndex, source.realmGet$rainfallType());
        builder.c(ForecastNowBundleColumnInfo.pressureIndex, source.realmGet$pressure());
        final l1 proxy = createProxy(realm, builder.x());
        // The new proxy is mapped before the links are copied, so a child that links back to this
        // object gets this proxy instead of starting a second copy.
        map.put(bundle, proxy);
        final ForecastUvBundle realmGet$uv = source.realmGet$uv();
        if (realmGet$uv == null) {
            proxy.realmSet$uv(null);
        } else {
            // A child already copied in this call is reused. Otherwise it goes through
            // copyOrUpdate, which also returns it unchanged when it is already managed in this
            // realm.
            final ForecastUvBundle cachedUv = (ForecastUvBundle)map.get(realmGet$uv);
            if (cachedUv != null) {
                proxy.realmSet$uv(cachedUv);
            } else {
                proxy.realmSet$uv(r1.copyOrUpdate(realm, (r1.ForecastUvBundleColumnInfo)realm.K().e(ForecastUvBundle.class), realmGet$uv, update, map, set));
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
                proxy.realmSet$wind(t1.copyOrUpdate(realm, (app.realm.proxy.ForecastWindBundleColumnInfo)realm.K().e(ForecastWindBundle.class), realmGet$wind, update, map, set));
            }
        }

        return proxy;
    }

    @Override
    public String realmGet$ev() {
        this.proxyState.f().d();
        return this.proxyState.g().G(this.columnInfo.evIndex);
    }

    @Override
    public String realmGet$frontEffect() {
        this.proxyState.f().d();
        return this.proxyState.g().G(this.columnInfo.frontEffectIndex);
    }

    @Override
    public Double realmGet$humidity() {
        this.proxyState.f().d();
        // Doubles and booleans are checked for null before reading, because the raw getter returns
        // a primitive. A null column therefore maps to a null boxed value, not to 0 or false.
        if (this.proxyState.g().m(this.columnInfo.humidityIndex)) {
            return null;
        }
        return this.proxyState.g().q(this.columnInfo.humidityIndex);
    }

    @Override
    public Boolean realmGet$isNight() {
        this.proxyState.f().d();
        if (this.proxyState.g().m(this.columnInfo.isNightIndex)) {
            return null;
        }
        return this.proxyState.g().z(this.columnInfo.isNightIndex);
    }

    @Override
    public Double realmGet$pressure() {
        this.proxyState.f().d();
        if (this.proxyState.g().m(this.columnInfo.pressureIndex)) {
            return null;
        }
        return this.proxyState.g().q(this.columnInfo.pressureIndex);
    }

    @Override
    public String realmGet$rainfallType() {
        this.proxyState.f().d();
        return this.proxyState.g().G(this.columnInfo.rainfallTypeIndex);
    }

    @Override
    public String realmGet$skyIcon() {
        this.proxyState.f().d();
        return this.proxyState.g().G(this.columnInfo.skyIconIndex);
    }

    @Override
    public Double realmGet$temperature() {
        this.proxyState.f().d();
        if (this.proxyState.g().m(this.columnInfo.temperatureIndex)) {
            return null;
        }
        return this.proxyState.g().q(this.columnInfo.temperatureIndex);
    }

    @Override
    public ForecastUvBundle realmGet$uv() {
        this.proxyState.f().d();
        // A null link returns null. Otherwise a fresh proxy for the linked row is returned on
        // every call, so callers should compare results with equals, not ==.
        if (this.proxyState.g().F(this.columnInfo.uvIndex)) {
            return null;
        }
        return this.proxyState.f().q(ForecastUvBundle.class, this.proxyState.g().s(this.columnInfo.uvIndex), false, Collections.<String>emptyList());
    }

    @Override
    public ForecastWindBundle realmGet$wind() {
        this.proxyState.f().d();
        if (this.proxyState.g().F(this.columnInfo.windIndex)) {
            return null;
        }
        return this.proxyState.f().q(ForecastWindBundle.class, this.proxyState.g().s(this.columnInfo.windIndex), false, Collections.<String>emptyList());
    }

    @Override
    public Double realmGet$windChill() {
        this.proxyState.f().d();
        if (this.proxyState.g().m(this.columnInfo.windChillIndex)) {
            return null;
        }
        return this.proxyState.g().q(this.columnInfo.windChillIndex);
    }

    @Override
    public void realmSet$ev(final String s) {
        // This branch handles the state set by proxyState.i(). It writes through the table at this
        // row's key with the default flag set, and returns without writing when proxyState.d() is
        // false.
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            final Row row = this.proxyState.g();
            if (s == null) {
                row.j().M(this.columnInfo.evIndex, row.M(), true);
            } else {
                row.j().N(this.columnInfo.evIndex, row.M(), s, true);
            }
            return;
        }
        // A direct write. The call on the realm is made first, before the row is changed.
        this.proxyState.f().d();
        if (s == null) {
            this.proxyState.g().n(this.columnInfo.evIndex);
            return;
        }
        this.proxyState.g().a(this.columnInfo.evIndex, s);
    }

    @Override
    public void realmSet$frontEffect(final String s) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            final Row row = this.proxyState.g();
            if (s == null) {
                row.j().M(this.columnInfo.frontEffectIndex, row.M(), true);
            } else {
                row.j().N(this.columnInfo.frontEffectIndex, row.M(), s, true);
            }
            return;
        }
        this.proxyState.f().d();
        if (s == null) {
            this.proxyState.g().n(this.columnInfo.frontEffectIndex);
            return;
        }
        this.proxyState.g().a(this.columnInfo.frontEffectIndex, s);
    }

    @Override
    public void realmSet$humidity(final Double n) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            final Row row = this.proxyState.g();
            if (n == null) {
                row.j().M(this.columnInfo.humidityIndex, row.M(), true);
            } else {
                row.j().I(this.columnInfo.humidityIndex, row.M(), n, true);
            }
            return;
        }
        this.proxyState.f().d();
        if (n == null) {
            this.proxyState.g().n(this.columnInfo.humidityIndex);
            return;
        }
        this.proxyState.g().I(this.columnInfo.humidityIndex, n);
    }

    @Override
    public void realmSet$isNight(final Boolean b) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            final Row row = this.proxyState.g();
            if (b == null) {
                row.j().M(this.columnInfo.isNightIndex, row.M(), true);
            } else {
                row.j().H(this.columnInfo.isNightIndex, row.M(), b, true);
            }
            return;
        }
        this.proxyState.f().d();
        if (b == null) {
            this.proxyState.g().n(this.columnInfo.isNightIndex);
            return;
        }
        this.proxyState.g().x(this.columnInfo.isNightIndex, b);
    }

    @Override
    public void realmSet$pressure(final Double n) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            final Row row = this.proxyState.g();
            if (n == null) {
                row.j().M(this.columnInfo.pressureIndex, row.M(), true);
            } else {
                row.j().I(this.columnInfo.pressureIndex, row.M(), n, true);
            }
            return;
        }
        this.proxyState.f().d();
        if (n == null) {
            this.proxyState.g().n(this.columnInfo.pressureIndex);
            return;
        }
        this.proxyState.g().I(this.columnInfo.pressureIndex, n);
    }

    @Override
    public void realmSet$rainfallType(final String s) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            final Row row = this.proxyState.g();
            if (s == null) {
                row.j().M(this.columnInfo.rainfallTypeIndex, row.M(), true);
            } else {
                row.j().N(this.columnInfo.rainfallTypeIndex, row.M(), s, true);
            }
            return;
        }
        this.proxyState.f().d();
        if (s == null) {
            this.proxyState.g().n(this.columnInfo.rainfallTypeIndex);
            return;
        }
        this.proxyState.g().a(this.columnInfo.rainfallTypeIndex, s);
    }

    @Override
    public void realmSet$skyIcon(final String s) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            final Row row = this.proxyState.g();
            if (s == null) {
                row.j().M(this.columnInfo.skyIconIndex, row.M(), true);
            } else {
                row.j().N(this.columnInfo.skyIconIndex, row.M(), s, true);
            }
            return;
        }
        this.proxyState.f().d();
        if (s == null) {
            this.proxyState.g().n(this.columnInfo.skyIconIndex);
            return;
        }
        this.proxyState.g().a(this.columnInfo.skyIconIndex, s);
    }

    @Override
    public void realmSet$temperature(final Double n) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            final Row row = this.proxyState.g();
            if (n == null) {
                row.j().M(this.columnInfo.temperatureIndex, row.M(), true);
            } else {
                row.j().I(this.columnInfo.temperatureIndex, row.M(), n, true);
            }
            return;
        }
        this.proxyState.f().d();
        if (n == null) {
            this.proxyState.g().n(this.columnInfo.temperatureIndex);
            return;
        }
        this.proxyState.g().I(this.columnInfo.temperatureIndex, n);
    }

    @Override
    public void realmSet$uv(ForecastUvBundle bundle) {
        final Realm realm = (Realm)this.proxyState.f();
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            // Fields in the excluded set are skipped, so links named in the createFromJson list
            // are never overwritten here.
            if (this.proxyState.e().contains("uv")) {
                return;
            }
            // An unmanaged child is copied into this realm first, because a link can only point at
            // a managed row.
            if (bundle != null && !RealmObject.isManaged(bundle)) {
                bundle = realm.o0(bundle);
            }
            final Row row = this.proxyState.g();
            if (bundle == null) {
                row.D(this.columnInfo.uvIndex);
                return;
            }
            // This call comes before the link is written, using the child's row key.
            this.proxyState.c(bundle);
            row.j().K(this.columnInfo.uvIndex, row.M(), ((RealmObjectProxy)bundle).u().g().M(), true);
            return;
        } else {
            this.proxyState.f().d();
            if (bundle == null) {
                this.proxyState.g().D(this.columnInfo.uvIndex);
                return;
            }
            this.proxyState.c(bundle);
            this.proxyState.g().k(this.columnInfo.uvIndex, ((RealmObjectProxy)bundle).u().g().M());
        }
    }

    @Override
    public void realmSet$wind(ForecastWindBundle bundle) {
        final Realm realm = (Realm)this.proxyState.f();
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            if (this.proxyState.e().contains("wind")) {
                return;
            }
            if (bundle != null && !RealmObject.isManaged(bundle)) {
                bundle = realm.o0(bundle);
            }
            final Row row = this.proxyState.g();
            if (bundle == null) {
                row.D(this.columnInfo.windIndex);
                return;
            }
            this.proxyState.c(bundle);
            row.j().K(this.columnInfo.windIndex, row.M(), ((RealmObjectProxy)bundle).u().g().M(), true);
            return;
        } else {
            this.proxyState.f().d();
            if (bundle == null) {
                this.proxyState.g().D(this.columnInfo.windIndex);
                return;
            }
            this.proxyState.c(bundle);
            this.proxyState.g().k(this.columnInfo.windIndex, ((RealmObjectProxy)bundle).u().g().M());
        }
    }

    @Override
    public void realmSet$windChill(final Double n) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            final Row row = this.proxyState.g();
            if (n == null) {
                row.j().M(this.columnInfo.windChillIndex, row.M(), true);
            } else {
                row.j().I(this.columnInfo.windChillIndex, row.M(), n, true);
            }
            return;
        }
        this.proxyState.f().d();
        if (n == null) {
            this.proxyState.g().n(this.columnInfo.windChillIndex);
            return;
        }
        this.proxyState.g().I(this.columnInfo.windChillIndex, n);
    }

    @Override
    public ProxyState<?> u() {
        return this.proxyState;
    }

    @Override
    public void M() {
        // Lazy init. It runs once; after that proxyState is non-null and the method returns at
        // once. The values come from the thread-local object context that createProxy fills, so
        // this must run while that context is still set.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.j_3.get();
        this.columnInfo = (ForecastNowBundleColumnInfo) objectContext.c();
        (this.proxyState = new ProxyState<ForecastNowBundle>(this)).r(objectContext.e());
        this.proxyState.s(objectContext.f());
        this.proxyState.o(objectContext.b());
        this.proxyState.q(objectContext.d());
    }

    /**
     * Two proxies are equal only if they point to the same row: the same realm path, the same S()
     * result, the same version ID, the same table name and the same row key. Nulls on both sides
     * count as equal for the path and the table name.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && this.getClass() == o.getClass()) {
            final l1 other = (l1)o;
            final BaseRealm realm = this.proxyState.f();
            final BaseRealm otherRealm = other.proxyState.f();
            final String path = realm.getPath();
            final String path2 = otherRealm.getPath();
            if (path != null) {
                if (!path.equals(path2)) {
                    return false;
                }
            } else if (path2 != null) {
                return false;
            }
            if (realm.S() != otherRealm.S()) {
                return false;
            }
            // Proxies from different versions of the same realm count as different objects, even
            // when they point at the same row.
            if (!realm.e.getVersionID().equals(otherRealm.e.getVersionID())) {
                return false;
            }
            final String s = this.proxyState.g().j().s();
            final String s2 = other.proxyState.g().j().s();
            if (s != null) {
                if (!s.equals(s2)) {
                    return false;
                }
            } else if (s2 != null) {
                return false;
            }
            return this.proxyState.g().M() == other.proxyState.g().M();
        }
        return false;
    }

 }
