package app.realm.proxy;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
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

import app.model.place.Town;
import app.realm.proxy.internal.ColumnInfo;
import app.realm.proxy.internal.Row;
import app.realm.proxy.internal.RealmObjectProxy;

/**
 * A Realm object proxy class represents the underlying Realm object instance and is used to access and manipulate
 * the underlying data instead of the model object itself.
 * Each field has a setter and a getter which read and write the underlying Realm row directly.
 */
public class PlaceRealmProxy extends Town
        implements RealmObjectProxy, PlaceRealmProxyInterface {

    /**
     * Holds the column keys of the "places" table for each of the twelve fields. Each key is
     * looked up by the property name used in createExpectedObjectSchema, so a renamed property
     * must change in both places.
     */
    public static final class PlaceColumnInfo extends ColumnInfo {
        public long idIndex;
        public long nameIndex;
        public long simplifiedNameIndex;
        public long engNameIndex;
        public long normalisedNameIndex;
        public long countyIdIndex;
        public long regionIdIndex;
        public long countryIdIndex;
        public long countryNameIndex;
        public long latIndex;
        public long lngIndex;
        public long lastDistanceIndex;

        public PlaceColumnInfo(OsSchemaInfo schemaInfo) {
            // The count of 12 must match the number of columns registered below and the count
            // given in createExpectedObjectSchema.
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("places");
            this.idIndex = this.a("id", "id", objectSchemaInfo);
            this.nameIndex = this.a("name", "name", objectSchemaInfo);
            this.simplifiedNameIndex = this.a("simplifiedName", "simplifiedName", objectSchemaInfo);
            this.engNameIndex = this.a("engName", "engName", objectSchemaInfo);
            this.normalisedNameIndex = this.a("normalisedName", "normalisedName", objectSchemaInfo);
            this.countyIdIndex = this.a("countyID", "countyID", objectSchemaInfo);
            this.regionIdIndex = this.a("regionID", "regionID", objectSchemaInfo);
            this.countryIdIndex = this.a("countryID", "countryID", objectSchemaInfo);
            this.countryNameIndex = this.a("countryName", "countryName", objectSchemaInfo);
            this.latIndex = this.a("lat", "lat", objectSchemaInfo);
            this.lngIndex = this.a("lng", "lng", objectSchemaInfo);
            this.lastDistanceIndex = this.a("lastDistance", "lastDistance", objectSchemaInfo);
        }

        /**
         * Copies every column key from src to dst. A field added to this class must also be copied
         * here, or dst keeps a stale key.
         */
        @Override
        public final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            PlaceColumnInfo src = (PlaceColumnInfo) rawSrc;
            PlaceColumnInfo dst = (PlaceColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.simplifiedNameIndex = src.simplifiedNameIndex;
            dst.engNameIndex = src.engNameIndex;
            dst.normalisedNameIndex = src.normalisedNameIndex;
            dst.countyIdIndex = src.countyIdIndex;
            dst.regionIdIndex = src.regionIdIndex;
            dst.countryIdIndex = src.countryIdIndex;
            dst.countryNameIndex = src.countryNameIndex;
            dst.latIndex = src.latIndex;
            dst.lngIndex = src.lngIndex;
            dst.lastDistanceIndex = src.lastDistanceIndex;
        }
    }

    private PlaceColumnInfo columnInfo;
    private ProxyState<Town> proxyState;

    public PlaceRealmProxy() {
        this.proxyState.p();
    }

    /**
     * Binds the proxy to its Realm, row and column info taken from the thread-local context. The
     * early return keeps a proxy bound to the context it was first given, so later calls never
     * rebind it.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        this.columnInfo = (PlaceColumnInfo) realmContext.c();
        this.proxyState = new ProxyState<>(this);
        this.proxyState.r(realmContext.e());
        this.proxyState.s(realmContext.f());
        this.proxyState.o(realmContext.b());
        this.proxyState.q(realmContext.d());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * The id column is read as a long and narrowed to int, matching the int field in Town.
     */
    @Override
    public int realmGet$id() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().A(this.columnInfo.idIndex);
    }

    /**
     * During construction the id is ignored here, since the primary key is written when the row is
     * created. After that, any call throws, because a primary key cannot change.
     */
    @Override
    public void realmSet$id(int value) {
        if (this.proxyState.i()) {
            // Nothing to do while the object is still being constructed.
            return;
        }
        this.proxyState.f().d();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$name() {
        this.proxyState.f().d();
        return this.proxyState.g().G(this.columnInfo.nameIndex);
    }

    /**
     * While proxyState.i() holds, the write goes through the row's table using the row key with a
     * trailing true flag, and it is skipped entirely when proxyState.d() is false. Outside that
     * state the row is written directly. The other setters below follow the same pattern.
     */
    @Override
    public void realmSet$name(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().M(this.columnInfo.nameIndex, row.M(), true);
                return;
            }
            row.j().N(this.columnInfo.nameIndex, row.M(), value, true);
            return;
        }
        this.proxyState.f().d();
        // Null is stored as a null column value, not as an empty string.
        if (value == null) {
            this.proxyState.g().n(this.columnInfo.nameIndex);
            return;
        }
        this.proxyState.g().a(this.columnInfo.nameIndex, value);
    }

    @Override
    public String getSimplifiedName() {
        this.proxyState.f().d();
        return this.proxyState.g().G(this.columnInfo.simplifiedNameIndex);
    }

    @Override
    public void setSimplifiedName(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().M(this.columnInfo.simplifiedNameIndex, row.M(), true);
                return;
            }
            row.j().N(this.columnInfo.simplifiedNameIndex, row.M(), value, true);
            return;
        }
        this.proxyState.f().d();
        if (value == null) {
            this.proxyState.g().n(this.columnInfo.simplifiedNameIndex);
            return;
        }
        this.proxyState.g().a(this.columnInfo.simplifiedNameIndex, value);
    }

    @Override
    public String getEngName() {
        this.proxyState.f().d();
        return this.proxyState.g().G(this.columnInfo.engNameIndex);
    }

    @Override
    public void setEngName(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().M(this.columnInfo.engNameIndex, row.M(), true);
                return;
            }
            row.j().N(this.columnInfo.engNameIndex, row.M(), value, true);
            return;
        }
        this.proxyState.f().d();
        if (value == null) {
            this.proxyState.g().n(this.columnInfo.engNameIndex);
            return;
        }
        this.proxyState.g().a(this.columnInfo.engNameIndex, value);
    }

    @Override
    public String getNormalisedName() {
        this.proxyState.f().d();
        return this.proxyState.g().G(this.columnInfo.normalisedNameIndex);
    }

    @Override
    public void setNormalisedName(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().M(this.columnInfo.normalisedNameIndex, row.M(), true);
                return;
            }
            row.j().N(this.columnInfo.normalisedNameIndex, row.M(), value, true);
            return;
        }
        this.proxyState.f().d();
        if (value == null) {
            this.proxyState.g().n(this.columnInfo.normalisedNameIndex);
            return;
        }
        this.proxyState.g().a(this.columnInfo.normalisedNameIndex, value);
    }

    /**
     * A null column reads back as null rather than 0. The long stored in the column is narrowed to
     * int.
     */
    @Override
    public Integer getCountyId() {
        this.proxyState.f().d();
        if (this.proxyState.g().m(this.columnInfo.countyIdIndex)) {
            return null;
        }
        return (int) this.proxyState.g().A(this.columnInfo.countyIdIndex);
    }

    @Override
    public void setCountyId(Integer value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().M(this.columnInfo.countyIdIndex, row.M(), true);
                return;
            }
            // The Integer is unboxed and widened to the long that the integer column stores.
            row.j().L(this.columnInfo.countyIdIndex, row.M(), (long) ((int) value), true);
            return;
        }
        this.proxyState.f().d();
        if (value == null) {
            this.proxyState.g().n(this.columnInfo.countyIdIndex);
            return;
        }
        this.proxyState.g().l(this.columnInfo.countyIdIndex, (long) ((int) value));
    }

    @Override
    public Integer getRegionId() {
        this.proxyState.f().d();
        if (this.proxyState.g().m(this.columnInfo.regionIdIndex)) {
            return null;
        }
        return (int) this.proxyState.g().A(this.columnInfo.regionIdIndex);
    }

    @Override
    public void setRegionId(Integer value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().M(this.columnInfo.regionIdIndex, row.M(), true);
                return;
            }
            row.j().L(this.columnInfo.regionIdIndex, row.M(), (long) ((int) value), true);
            return;
        }
        this.proxyState.f().d();
        if (value == null) {
            this.proxyState.g().n(this.columnInfo.regionIdIndex);
            return;
        }
        this.proxyState.g().l(this.columnInfo.regionIdIndex, (long) ((int) value));
    }

    @Override
    public String getCountryId() {
        this.proxyState.f().d();
        return this.proxyState.g().G(this.columnInfo.countryIdIndex);
    }

    @Override
    public void setCountryId(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().M(this.columnInfo.countryIdIndex, row.M(), true);
                return;
            }
            row.j().N(this.columnInfo.countryIdIndex, row.M(), value, true);
            return;
        }
        this.proxyState.f().d();
        if (value == null) {
            this.proxyState.g().n(this.columnInfo.countryIdIndex);
            return;
        }
        this.proxyState.g().a(this.columnInfo.countryIdIndex, value);
    }

    @Override
    public String getCountryName() {
        this.proxyState.f().d();
        return this.proxyState.g().G(this.columnInfo.countryNameIndex);
    }

    @Override
    public void setCountryName(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().M(this.columnInfo.countryNameIndex, row.M(), true);
                return;
            }
            row.j().N(this.columnInfo.countryNameIndex, row.M(), value, true);
            return;
        }
        this.proxyState.f().d();
        if (value == null) {
            this.proxyState.g().n(this.columnInfo.countryNameIndex);
            return;
        }
        this.proxyState.g().a(this.columnInfo.countryNameIndex, value);
    }

    /**
     * A null column reads back as null rather than 0.0.
     */
    @Override
    public Double getLat() {
        this.proxyState.f().d();
        if (this.proxyState.g().m(this.columnInfo.latIndex)) {
            return null;
        }
        return Double.valueOf(this.proxyState.g().q(this.columnInfo.latIndex));
    }

    @Override
    public void setLat(Double value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().M(this.columnInfo.latIndex, row.M(), true);
                return;
            }
            row.j().I(this.columnInfo.latIndex, row.M(), ((double) value), true);
            return;
        }
        this.proxyState.f().d();
        if (value == null) {
            this.proxyState.g().n(this.columnInfo.latIndex);
            return;
        }
        this.proxyState.g().I(this.columnInfo.latIndex, ((double) value));
    }

    @Override
    public Double getLng() {
        this.proxyState.f().d();
        if (this.proxyState.g().m(this.columnInfo.lngIndex)) {
            return null;
        }
        return Double.valueOf(this.proxyState.g().q(this.columnInfo.lngIndex));
    }

    @Override
    public void setLng(Double value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().M(this.columnInfo.lngIndex, row.M(), true);
                return;
            }
            row.j().I(this.columnInfo.lngIndex, row.M(), ((double) value), true);
            return;
        }
        this.proxyState.f().d();
        if (value == null) {
            this.proxyState.g().n(this.columnInfo.lngIndex);
            return;
        }
        this.proxyState.g().I(this.columnInfo.lngIndex, ((double) value));
    }

    /**
     * A null column reads back as null rather than 0.0f.
     */
    @Override
    public Float getLastDistance() {
        this.proxyState.f().d();
        if (this.proxyState.g().m(this.columnInfo.lastDistanceIndex)) {
            return null;
        }
        return Float.valueOf(this.proxyState.g().u(this.columnInfo.lastDistanceIndex));
    }

    @Override
    public void setLastDistance(Float value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().M(this.columnInfo.lastDistanceIndex, row.M(), true);
                return;
            }
            row.j().J(this.columnInfo.lastDistanceIndex, row.M(), (float) ((float) value), true);
            return;
        }
        this.proxyState.f().d();
        if (value == null) {
            this.proxyState.g().n(this.columnInfo.lastDistanceIndex);
            return;
        }
        this.proxyState.g().b(this.columnInfo.lastDistanceIndex, (float) ((float) value));
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Built once when the class loads and shared by every call to getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();

    public static OsObjectSchemaInfo createExpectedObjectSchema() {
        // The table name "places" must match the name looked up in PlaceColumnInfo, and 12 is the
        // property count.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("places", false, 12, 0);
        // id is the only property registered with the first flag true, and it is the column used
        // as the primary key elsewhere in this class. All other properties are registered with all
        // three flags false.
        builder.b("id", RealmFieldType.INTEGER, true, false, true);
        builder.b("name", RealmFieldType.STRING, false, false, false);
        builder.b("simplifiedName", RealmFieldType.STRING, false, false, false);
        builder.b("engName", RealmFieldType.STRING, false, false, false);
        builder.b("normalisedName", RealmFieldType.STRING, false, false, false);
        builder.b("countyID", RealmFieldType.INTEGER, false, false, false);
        builder.b("regionID", RealmFieldType.INTEGER, false, false, false);
        builder.b("countryID", RealmFieldType.STRING, false, false, false);
        builder.b("countryName", RealmFieldType.STRING, false, false, false);
        builder.b("lat", RealmFieldType.DOUBLE, false, false, false);
        builder.b("lng", RealmFieldType.DOUBLE, false, false, false);
        builder.b("lastDistance", RealmFieldType.FLOAT, false, false, false);
        return builder.d();
    }

    public static PlaceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PlaceColumnInfo(schemaInfo);
    }

    /**
     * Decides between returning the input, reusing a cached copy, updating an existing row or
     * inserting a new one. The local named freeze ends up true only when update is set and a row
     * with the same id already exists, and it then selects updateExistingPlace over insertPlace.
     * In every other case a new row is inserted.
     */
    public static Town copyOrUpdatePlace(Realm realm, PlaceColumnInfo columnInfo, Town object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        boolean freeze = false;
        // An unfrozen proxy that already belongs to a Realm with the same path is returned
        // unchanged, so nothing is copied. A Realm whose b field differs is rejected before the
        // path comparison is made.
        if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().f();
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        // The cache is checked before any table lookup. A source object reached twice in one copy
        // operation therefore maps to the same managed proxy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        PlaceRealmProxy realmObject = null;
        if (cachedRealmObject != null) {
            return (Town) cachedRealmObject;
        } else if (update) {
            Table table = realm.I0(Town.class);
            // The lookup is by primary key only, and -1 means no row has this id. In that case the
            // object falls through to insertPlace, even though update was requested.
            long realmObjectRow = table.h(columnInfo.idIndex, object.realmGet$id());
            if (realmObjectRow == -1) {
                freeze = false;
            } else {
                try {
                    // The thread-local context is filled just before the constructor runs, because
                    // realm$injectObjectContext reads it from there. The call in the finally block
                    // runs even if construction throws, so the context is paired with this one
                    // proxy only.
                    realmContext.g(realm, table.v(realmObjectRow), columnInfo, false, Collections.emptyList());
                    realmObject = new PlaceRealmProxy();
                    // The proxy is cached before its fields are overwritten. A second reference to
                    // the same source object during this operation then resolves to this row
                    // instead of starting another update.
                    cache.put(object, realmObject);
                } finally {
                    realmContext.a();
                }
                freeze = update;
            }
        } else {
            freeze = update;
        }
        return freeze ? updateExistingPlace(realm, columnInfo, realmObject, object, cache, flags) : insertPlace(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from all twelve fields of the object, including id, and caches the
     * resulting proxy against the source object. A null field is written as null through the
     * builder.
     */
    public static Town insertPlace(Realm realm, PlaceColumnInfo columnInfo, Town object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Town) cachedRealmObject;
        }
        Table table = realm.I0(Town.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.h(columnInfo.idIndex, object.realmGet$id());
        builder.r(columnInfo.nameIndex, object.realmGet$name());
        builder.r(columnInfo.simplifiedNameIndex, object.getSimplifiedName());
        builder.r(columnInfo.engNameIndex, object.getEngName());
        builder.r(columnInfo.normalisedNameIndex, object.getNormalisedName());
        builder.h(columnInfo.countyIdIndex, object.getCountyId());
        builder.h(columnInfo.regionIdIndex, object.getRegionId());
        builder.r(columnInfo.countryIdIndex, object.getCountryId());
        builder.r(columnInfo.countryNameIndex, object.getCountryName());
        builder.c(columnInfo.latIndex, object.getLat());
        builder.c(columnInfo.lngIndex, object.getLng());
        builder.f(columnInfo.lastDistanceIndex, object.getLastDistance());
        PlaceRealmProxy realmObjectCopy = newInstanceFromRow(realm, builder.x());
        cache.put(object, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Overwrites every column of the existing row with the values from newObject. A null in
     * newObject replaces whatever the row held, so this is a full overwrite rather than a merge.
     * The returned value is the proxy bound to the existing row, not newObject.
     */
    public static Town updateExistingPlace(Realm realm, PlaceColumnInfo columnInfo, Town realmObject, Town newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.I0(Town.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.h(columnInfo.idIndex, newObject.realmGet$id());
        builder.r(columnInfo.nameIndex, newObject.realmGet$name());
        builder.r(columnInfo.simplifiedNameIndex, newObject.getSimplifiedName());
        builder.r(columnInfo.engNameIndex, newObject.getEngName());
        builder.r(columnInfo.normalisedNameIndex, newObject.getNormalisedName());
        builder.h(columnInfo.countyIdIndex, newObject.getCountyId());
        builder.h(columnInfo.regionIdIndex, newObject.getRegionId());
        builder.r(columnInfo.countryIdIndex, newObject.getCountryId());
        builder.r(columnInfo.countryNameIndex, newObject.getCountryName());
        builder.c(columnInfo.latIndex, newObject.getLat());
        builder.c(columnInfo.lngIndex, newObject.getLng());
        builder.f(columnInfo.lastDistanceIndex, newObject.getLastDistance());
        builder.K();
        return realmObject;
    }

    /**
     * Returns the row key for the object. A managed, unfrozen object from a Realm with the same
     * path already has a row, so its key is returned and no columns are touched.
     */
    public static long insertPlaceRow(Realm realm, Town object, Map<RealmModel, Long> cache) {
        if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().g().M();
            }
        }
        Table table = realm.I0(Town.class);
        long tableNativePtr = table.getNativePtr();
        PlaceRealmProxy.PlaceColumnInfo columnInfo = (PlaceRealmProxy.PlaceColumnInfo) realm.K().e(Town.class);
        long primaryKeyValue = object.realmGet$id();
        // If a row with this id exists it is reused, and every column below is overwritten.
        // Otherwise a row is created with the id as its primary key, so the id is never set again
        // afterwards.
        long objKey = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idIndex, primaryKeyValue);
        if (objKey == -1L) {
            objKey = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
        }
        // The key is cached before the columns are written, matching the order used in
        // copyOrUpdatePlace.
        cache.put(object, objKey);
        // Each nullable field writes either its value or an explicit null. A null in the source
        // therefore clears the column of a reused row.
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, objKey, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, objKey, false);
        }
        String simplifiedName = object.getSimplifiedName();
        if (simplifiedName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.simplifiedNameIndex, objKey, simplifiedName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.simplifiedNameIndex, objKey, false);
        }
        String engName = object.getEngName();
        if (engName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.engNameIndex, objKey, engName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.engNameIndex, objKey, false);
        }
        String normalisedName = object.getNormalisedName();
        if (normalisedName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.normalisedNameIndex, objKey, normalisedName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.normalisedNameIndex, objKey, false);
        }
        Integer countyId = object.getCountyId();
        if (countyId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.countyIdIndex, objKey, (long) countyId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countyIdIndex, objKey, false);
        }
        Integer regionId = object.getRegionId();
        if (regionId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.regionIdIndex, objKey, (long) regionId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.regionIdIndex, objKey, false);
        }
        String countryId = object.getCountryId();
        if (countryId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryIdIndex, objKey, countryId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryIdIndex, objKey, false);
        }
        String countryName = object.getCountryName();
        if (countryName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryNameIndex, objKey, countryName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryNameIndex, objKey, false);
        }
        Double lat = object.getLat();
        if (lat != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, objKey, (double) lat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.latIndex, objKey, false);
        }
        Double lng = object.getLng();
        if (lng != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.lngIndex, objKey, (double) lng, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lngIndex, objKey, false);
        }
        Float lastDistance = object.getLastDistance();
        if (lastDistance != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.lastDistanceIndex, objKey, (float) lastDistance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastDistanceIndex, objKey, false);
        }
        return objKey;
    }

    /**
     * Builds an unmanaged Town holding the same field values. It returns null when realmObject is
     * null or currentDepth exceeds maxDepth; for example, depth 2 with maxDepth 1 gives null.
     */
    public static Town createDetachedCopy(Town realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Town unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Town();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            // A copy already made at the same or a shallower depth is returned as is. A copy first
            // reached deeper is refilled below, and its recorded depth is lowered to the current
            // one.
            if (currentDepth >= cachedObject.a) {
                return (Town) cachedObject.b;
            }
            unmanagedObject = (Town) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.setSimplifiedName(realmObject.getSimplifiedName());
        unmanagedObject.setEngName(realmObject.getEngName());
        unmanagedObject.setNormalisedName(realmObject.getNormalisedName());
        unmanagedObject.setCountyId(realmObject.getCountyId());
        unmanagedObject.setRegionId(realmObject.getRegionId());
        unmanagedObject.setCountryId(realmObject.getCountryId());
        unmanagedObject.setCountryName(realmObject.getCountryName());
        unmanagedObject.setLat(realmObject.getLat());
        unmanagedObject.setLng(realmObject.getLng());
        unmanagedObject.setLastDistance(realmObject.getLastDistance());
        return unmanagedObject;
    }

    /**
     * The proxy constructor picks up its Realm, row and column info from the thread-local context
     * set just before it.
     */
    public static PlaceRealmProxy newInstanceFromRow(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        realmContext.g(realm, row, realm.K().e(Town.class), false, Collections.emptyList());
        PlaceRealmProxy obj = new PlaceRealmProxy();
        realmContext.a();
        return obj;
    }

    /**
     * Fills a Place from JSON. With update set, an existing row is looked up by a non-null "id"
     * and reused. Otherwise a new object is created through y0, and a missing "id" key raises
     * IllegalArgumentException.
     */
    public static Town createOrUpdateFromJson(Realm realm, JSONObject json, boolean update) throws JSONException {
        List<String> excludeFields = Collections.emptyList();
        PlaceRealmProxy obj = null;
        if (update) {
            Table table = realm.I0(Town.class);
            long pkColumnIndex = ((PlaceColumnInfo) realm.K().e(Town.class)).idIndex;
            long rowIndex = -1;
            // A JSON null id skips the lookup, so with update set it goes on to create an object
            // with a null primary key.
            if (!json.isNull("id")) {
                rowIndex = table.h(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != -1) {
                BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
                try {
                    realmContext.g(realm, table.v(rowIndex), realm.K().e(Town.class), false, Collections.emptyList());
                    obj = new PlaceRealmProxy();
                } finally {
                    realmContext.a();
                }
            }
        }
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (PlaceRealmProxy) realm.y0(Town.class, null, true, excludeFields);
                } else {
                    obj = (PlaceRealmProxy) realm.y0(Town.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Only keys present in the JSON are written. On a reused row, absent keys keep their
        // stored values, while keys present with JSON null clear the column.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("simplifiedName")) {
            if (json.isNull("simplifiedName")) {
                obj.setSimplifiedName(null);
            } else {
                obj.setSimplifiedName((String) json.getString("simplifiedName"));
            }
        }
        if (json.has("engName")) {
            if (json.isNull("engName")) {
                obj.setEngName(null);
            } else {
                obj.setEngName((String) json.getString("engName"));
            }
        }
        if (json.has("normalisedName")) {
            if (json.isNull("normalisedName")) {
                obj.setNormalisedName(null);
            } else {
                obj.setNormalisedName((String) json.getString("normalisedName"));
            }
        }
        if (json.has("countyID")) {
            if (json.isNull("countyID")) {
                obj.setCountyId(null);
            } else {
                // getInt is used for countyID and regionID, so the value must be convertible to a
                // Java int.
                obj.setCountyId((int) json.getInt("countyID"));
            }
        }
        if (json.has("regionID")) {
            if (json.isNull("regionID")) {
                obj.setRegionId(null);
            } else {
                obj.setRegionId((int) json.getInt("regionID"));
            }
        }
        if (json.has("countryID")) {
            if (json.isNull("countryID")) {
                obj.setCountryId(null);
            } else {
                obj.setCountryId((String) json.getString("countryID"));
            }
        }
        if (json.has("countryName")) {
            if (json.isNull("countryName")) {
                obj.setCountryName(null);
            } else {
                obj.setCountryName((String) json.getString("countryName"));
            }
        }
        if (json.has("lat")) {
            if (json.isNull("lat")) {
                obj.setLat(null);
            } else {
                obj.setLat(Double.valueOf((double) json.getDouble("lat")));
            }
        }
        if (json.has("lng")) {
            if (json.isNull("lng")) {
                obj.setLng(null);
            } else {
                obj.setLng(Double.valueOf((double) json.getDouble("lng")));
            }
        }
        if (json.has("lastDistance")) {
            if (json.isNull("lastDistance")) {
                obj.setLastDistance(null);
            } else {
                // The value is read as a double and narrowed to float. For example, 0.1 is stored
                // as the nearest float, which reads back as about 0.100000001.
                obj.setLastDistance(Float.valueOf((float) json.getDouble("lastDistance")));
            }
        }
        return obj;
    }
}
