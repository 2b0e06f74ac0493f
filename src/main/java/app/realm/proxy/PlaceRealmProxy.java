/*
 * Maps a place record (the "places" table) between the Town model and Realm's native storage,
 * reading and writing each of twelve columns through a row held in a ProxyState. PlaceColumnInfo
 * resolves column keys from the schema once, and every getter and setter uses those keys on the
 * current row. The static helpers copy an unmanaged Town into the Realm by primary key id, write
 * rows directly through native calls, build detached copies with depth limits, and create or
 * update rows from JSON. Creating a proxy follows one order: fill the thread-local object context,
 * construct the proxy so realm$injectObjectContext can take its realm, row and column info from
 * that context, then clear the context.
 */
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;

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
import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;

/**
 * A Realm object proxy class represents the underlying Realm object instance and is used to access and manipulate
 * the underlying data instead of the model object itself.
 * Each field has a setter and a getter which read and write the underlying Realm row directly.
 */
public class PlaceRealmProxy extends Town
        implements RealmObjectProxy, PlaceRealmProxyInterface {

    /**
     * Holds the native column key of each of the twelve persisted properties of "places"; each key
     * is what the row getters and setters and the native setters in insertPlaceRow take as their
     * column argument.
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

        /**
         * Resolves keys against the live schema rather than fixed positions; each addColumnDetails
         * call maps a Java field name to a column name (identical here) and returns the column key
         * stored in the matching field.
         */
        public PlaceColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 12 matches the twelve addColumnDetails calls below.
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("places");
            this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.nameIndex = this.addColumnDetails("name", "name", objectSchemaInfo);
            this.simplifiedNameIndex = this.addColumnDetails("simplifiedName", "simplifiedName", objectSchemaInfo);
            this.engNameIndex = this.addColumnDetails("engName", "engName", objectSchemaInfo);
            this.normalisedNameIndex = this.addColumnDetails("normalisedName", "normalisedName", objectSchemaInfo);
            this.countyIdIndex = this.addColumnDetails("countyID", "countyID", objectSchemaInfo);
            this.regionIdIndex = this.addColumnDetails("regionID", "regionID", objectSchemaInfo);
            this.countryIdIndex = this.addColumnDetails("countryID", "countryID", objectSchemaInfo);
            this.countryNameIndex = this.addColumnDetails("countryName", "countryName", objectSchemaInfo);
            this.latIndex = this.addColumnDetails("lat", "lat", objectSchemaInfo);
            this.lngIndex = this.addColumnDetails("lng", "lng", objectSchemaInfo);
            this.lastDistanceIndex = this.addColumnDetails("lastDistance", "lastDistance", objectSchemaInfo);
        }

        /**
         * Both arguments are cast to PlaceColumnInfo, so passing any other ColumnInfo subtype
         * fails with a ClassCastException; all twelve keys are copied so the destination refers to
         * the same columns as the source.
         */
        @Override
        protected final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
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

    /**
     * Set only by realm$injectObjectContext from the thread-local context; every accessor indexes
     * the row through it.
     */
    private PlaceColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs; every accessor dereferences it, so a proxy
     * is only usable after that injection.
     */
    private ProxyState<Town> proxyState;

    /**
     * Dereferences proxyState, so the context must already be injected when this body runs; once
     * construction is marked finished, setters stop taking their under-construction branch and
     * write to the row directly.
     */
    public PlaceRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Idempotent: a non-null proxyState means the context was already taken, and returning early
     * keeps a second call from replacing the row this proxy is bound to.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The thread-local context is filled by copyOrUpdatePlace, newInstanceFromRow and
        // createOrUpdateFromJson just before they construct a proxy, and each clears it
        // afterwards; reading it at any other time yields whatever the last caller left there.
        BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        this.columnInfo = (PlaceColumnInfo) realmContext.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        this.proxyState.setRealm(realmContext.getRealm());
        this.proxyState.setRow(realmContext.getRow());
        this.proxyState.setAcceptDefaultValue(realmContext.getAcceptDefaultValue());
        this.proxyState.setExcludeFields(realmContext.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Every getter first calls checkIfValid on the owning Realm, so reading after that Realm is
     * closed throws rather than touching a stale row.
     */
    @Override
    public int realmGet$id() {
        this.proxyState.getRealm().checkIfValid();
        // The column holds a long; the cast keeps only its low 32 bits, matching the int type of
        // the model field.
        return (int) this.proxyState.getRow().getLong(this.columnInfo.idIndex);
    }

    /**
     * Writing id is allowed only during construction, where it is a no-op because the primary key
     * was already set when the row was created.
     */
    @Override
    public void realmSet$id(int value) {
        if (this.proxyState.isUnderConstruction()) {
            // Nothing to do while the object is still being constructed.
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        // Outside construction the Realm is validated first, so a closed Realm reports that error
        // before this primary-key error.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns the stored string or null, since the schema marks name as nullable.
     */
    @Override
    public String realmGet$name() {
        this.proxyState.getRealm().checkIfValid();
        return this.proxyState.getRow().getString(this.columnInfo.nameIndex);
    }

    /**
     * While proxyState.isUnderConstruction() holds, the write goes through the row's table using the row key with a
     * trailing true flag, and it is skipped entirely when proxyState.getAcceptDefaultValue() is false. Outside that
     * state the row is written directly. The other setters below follow the same pattern.
     */
    @Override
    public void realmSet$name(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.nameIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.nameIndex, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow().setNull(this.columnInfo.nameIndex);
            return;
        }
        this.proxyState.getRow().setString(this.columnInfo.nameIndex, value);
    }

    @Override
    public String realmGet$simplifiedName() {
        this.proxyState.getRealm().checkIfValid();
        return this.proxyState.getRow().getString(this.columnInfo.simplifiedNameIndex);
    }

    @Override
    public void realmSet$simplifiedName(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.simplifiedNameIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.simplifiedNameIndex, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow().setNull(this.columnInfo.simplifiedNameIndex);
            return;
        }
        this.proxyState.getRow().setString(this.columnInfo.simplifiedNameIndex, value);
    }

    @Override
    public String realmGet$engName() {
        this.proxyState.getRealm().checkIfValid();
        return this.proxyState.getRow().getString(this.columnInfo.engNameIndex);
    }

    @Override
    public void realmSet$engName(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.engNameIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.engNameIndex, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow().setNull(this.columnInfo.engNameIndex);
            return;
        }
        this.proxyState.getRow().setString(this.columnInfo.engNameIndex, value);
    }

    @Override
    public String realmGet$normalisedName() {
        this.proxyState.getRealm().checkIfValid();
        return this.proxyState.getRow().getString(this.columnInfo.normalisedNameIndex);
    }

    @Override
    public void realmSet$normalisedName(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.normalisedNameIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.normalisedNameIndex, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow().setNull(this.columnInfo.normalisedNameIndex);
            return;
        }
        this.proxyState.getRow().setString(this.columnInfo.normalisedNameIndex, value);
    }

    /**
     * A nullable integer column: isNull is checked before getLong, because getLong on a null cell
     * would not distinguish null from zero.
     */
    @Override
    public Integer realmGet$countyID() {
        this.proxyState.getRealm().checkIfValid();
        if (this.proxyState.getRow().isNull(this.columnInfo.countyIdIndex)) {
            return null;
        }
        return (int) this.proxyState.getRow().getLong(this.columnInfo.countyIdIndex);
    }

    /**
     * Unlike id, these integer columns accept null, which is written as a real null rather than
     * zero.
     */
    @Override
    public void realmSet$countyID(Integer value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.countyIdIndex, row.getObjectKey(), true);
                return;
            }
            // The Integer is unboxed to int and widened to long, the only integer width the table
            // setters take; value is non-null here because the null case returned above.
            row.getTable().setLong(this.columnInfo.countyIdIndex, row.getObjectKey(), (long) ((int) value), true);
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow().setNull(this.columnInfo.countyIdIndex);
            return;
        }
        this.proxyState.getRow().setLong(this.columnInfo.countyIdIndex, (long) ((int) value));
    }

    @Override
    public Integer realmGet$regionID() {
        this.proxyState.getRealm().checkIfValid();
        if (this.proxyState.getRow().isNull(this.columnInfo.regionIdIndex)) {
            return null;
        }
        return (int) this.proxyState.getRow().getLong(this.columnInfo.regionIdIndex);
    }

    @Override
    public void realmSet$regionID(Integer value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.regionIdIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(this.columnInfo.regionIdIndex, row.getObjectKey(), (long) ((int) value), true);
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow().setNull(this.columnInfo.regionIdIndex);
            return;
        }
        this.proxyState.getRow().setLong(this.columnInfo.regionIdIndex, (long) ((int) value));
    }

    /**
     * countryID is stored as a string column, unlike the integer countyID and regionID.
     */
    @Override
    public String realmGet$countryID() {
        this.proxyState.getRealm().checkIfValid();
        return this.proxyState.getRow().getString(this.columnInfo.countryIdIndex);
    }

    @Override
    public void realmSet$countryID(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.countryIdIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.countryIdIndex, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow().setNull(this.columnInfo.countryIdIndex);
            return;
        }
        this.proxyState.getRow().setString(this.columnInfo.countryIdIndex, value);
    }

    @Override
    public String realmGet$countryName() {
        this.proxyState.getRealm().checkIfValid();
        return this.proxyState.getRow().getString(this.columnInfo.countryNameIndex);
    }

    @Override
    public void realmSet$countryName(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.countryNameIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.countryNameIndex, row.getObjectKey(), value, true);
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow().setNull(this.columnInfo.countryNameIndex);
            return;
        }
        this.proxyState.getRow().setString(this.columnInfo.countryNameIndex, value);
    }

    /**
     * Same null check as the integer columns, then the primitive double is boxed.
     */
    @Override
    public Double realmGet$lat() {
        this.proxyState.getRealm().checkIfValid();
        if (this.proxyState.getRow().isNull(this.columnInfo.latIndex)) {
            return null;
        }
        return Double.valueOf(this.proxyState.getRow().getDouble(this.columnInfo.latIndex));
    }

    /**
     * Follows the setter pattern described above realmSet$name, with setDouble for non-null
     * values.
     */
    @Override
    public void realmSet$lat(Double value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.latIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(this.columnInfo.latIndex, row.getObjectKey(), ((double) value), true);
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow().setNull(this.columnInfo.latIndex);
            return;
        }
        this.proxyState.getRow().setDouble(this.columnInfo.latIndex, ((double) value));
    }

    @Override
    public Double realmGet$lng() {
        this.proxyState.getRealm().checkIfValid();
        if (this.proxyState.getRow().isNull(this.columnInfo.lngIndex)) {
            return null;
        }
        return Double.valueOf(this.proxyState.getRow().getDouble(this.columnInfo.lngIndex));
    }

    @Override
    public void realmSet$lng(Double value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.lngIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(this.columnInfo.lngIndex, row.getObjectKey(), ((double) value), true);
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow().setNull(this.columnInfo.lngIndex);
            return;
        }
        this.proxyState.getRow().setDouble(this.columnInfo.lngIndex, ((double) value));
    }

    /**
     * Stored as a single-precision float column, so values read back carry float precision.
     */
    @Override
    public Float realmGet$lastDistance() {
        this.proxyState.getRealm().checkIfValid();
        if (this.proxyState.getRow().isNull(this.columnInfo.lastDistanceIndex)) {
            return null;
        }
        return Float.valueOf(this.proxyState.getRow().getFloat(this.columnInfo.lastDistanceIndex));
    }

    @Override
    public void realmSet$lastDistance(Float value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = this.proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.lastDistanceIndex, row.getObjectKey(), true);
                return;
            }
            // The double cast to float only unboxes the Float; no precision changes here.
            row.getTable().setFloat(this.columnInfo.lastDistanceIndex, row.getObjectKey(), (float) ((float) value), true);
            return;
        }
        this.proxyState.getRealm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow().setNull(this.columnInfo.lastDistanceIndex);
            return;
        }
        this.proxyState.getRow().setFloat(this.columnInfo.lastDistanceIndex, (float) ((float) value));
    }

    /**
     * Returns the schema built once at class initialisation rather than rebuilding it on each
     * call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Initialised when the class loads, so createExpectedObjectSchema runs exactly once per class
     * loader for this field.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();

    /**
     * Declares the schema this proxy expects: table "places", not embedded, twelve persisted
     * properties and no computed ones.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchema() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("places", false, 12, 0);
        // id is the only property flagged as primary key and required; every other property below
        // passes false for all three flags, which is why their accessors handle null.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("simplifiedName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("engName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("normalisedName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("countyID", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("regionID", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("countryID", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("countryName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lat", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("lng", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("lastDistance", RealmFieldType.FLOAT, false, false, false);
        return builder.build();
    }

    /**
     * A fresh PlaceColumnInfo resolves its keys from the given schema info each time it is called.
     */
    public static PlaceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PlaceColumnInfo(schemaInfo);
    }

    /**
     * Returns the managed Town for object: the object itself when it already belongs to this
     * Realm's file on the same thread, a cached proxy, the existing row by id when update is set,
     * or a newly inserted row. Example: update true and id 7 found in the table gives
     * updateExistingPlace; update true and id 7 absent, or update false, gives insertPlace.
     */
    public static Town copyOrUpdatePlace(Realm realm, PlaceColumnInfo columnInfo, Town object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        boolean freeze = false;
        // Frozen objects skip this shortcut and are copied like unmanaged ones.
        if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm();
                // Managed objects from another thread are rejected before any row lookup or write
                // happens.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed proxies, so an object seen earlier in the
        // same copy operation is returned rather than copied again.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        PlaceRealmProxy realmObject = null;
        if (cachedRealmObject != null) {
            return (Town) cachedRealmObject;
        } else if (update) {
            Table table = realm.getTable(Town.class);
            // Looks up the row whose id column equals the source id; -1 means no such row.
            long realmObjectRow = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
            if (realmObjectRow == -1) {
                freeze = false;
            } else {
                try {
                    // The context must be set before the constructor so injection binds the proxy
                    // to the found row; the finally block clears it even if construction throws.
                    realmContext.set(realm, table.getUncheckedRow(realmObjectRow), columnInfo, false, Collections.emptyList());
                    realmObject = new PlaceRealmProxy();
                    // Caching before the update lets later references to the same source object
                    // resolve to this proxy.
                    cache.put(object, realmObject);
                } finally {
                    realmContext.clear();
                }
                // Only reached when update is true, so the flag becomes true and the existing row
                // is overwritten.
                freeze = update;
            }
        } else {
            // update is false on this path, so the flag is false and a new row is inserted.
            freeze = update;
        }
        // realmObject is non-null whenever the flag is true, because only the found-row branch
        // sets both.
        return freeze ? updateExistingPlace(realm, columnInfo, realmObject, object, cache, flags) : insertPlace(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * The cache is checked again because insertPlace can be called directly, not only through
     * copyOrUpdatePlace.
     */
    public static Town insertPlace(Realm realm, PlaceColumnInfo columnInfo, Town object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Town) cachedRealmObject;
        }
        Table table = realm.getTable(Town.class);
        // The builder gathers all twelve values and writes them in one createNewObject call, with
        // behaviour shaped by flags.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idIndex, object.realmGet$id());
        builder.addString(columnInfo.nameIndex, object.realmGet$name());
        builder.addString(columnInfo.simplifiedNameIndex, object.realmGet$simplifiedName());
        builder.addString(columnInfo.engNameIndex, object.realmGet$engName());
        builder.addString(columnInfo.normalisedNameIndex, object.realmGet$normalisedName());
        builder.addInteger(columnInfo.countyIdIndex, object.realmGet$countyID());
        builder.addInteger(columnInfo.regionIdIndex, object.realmGet$regionID());
        builder.addString(columnInfo.countryIdIndex, object.realmGet$countryID());
        builder.addString(columnInfo.countryNameIndex, object.realmGet$countryName());
        builder.addDouble(columnInfo.latIndex, object.realmGet$lat());
        builder.addDouble(columnInfo.lngIndex, object.realmGet$lng());
        builder.addFloat(columnInfo.lastDistanceIndex, object.realmGet$lastDistance());
        // createNewObject returns the new row, which newInstanceFromRow wraps in a proxy bound to
        // it.
        PlaceRealmProxy realmObjectCopy = newInstanceFromRow(realm, builder.createNewObject());
        // Recording the copy lets repeated references to the same source object map to this one
        // row.
        cache.put(object, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes every column of newObject over the row matched by id and returns realmObject, the
     * proxy already bound to that row; absent fields in newObject become null in the row, since
     * each getter's value is written as is.
     */
    public static Town updateExistingPlace(Realm realm, PlaceColumnInfo columnInfo, Town realmObject, Town newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(Town.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.nameIndex, newObject.realmGet$name());
        builder.addString(columnInfo.simplifiedNameIndex, newObject.realmGet$simplifiedName());
        builder.addString(columnInfo.engNameIndex, newObject.realmGet$engName());
        builder.addString(columnInfo.normalisedNameIndex, newObject.realmGet$normalisedName());
        builder.addInteger(columnInfo.countyIdIndex, newObject.realmGet$countyID());
        builder.addInteger(columnInfo.regionIdIndex, newObject.realmGet$regionID());
        builder.addString(columnInfo.countryIdIndex, newObject.realmGet$countryID());
        builder.addString(columnInfo.countryNameIndex, newObject.realmGet$countryName());
        builder.addDouble(columnInfo.latIndex, newObject.realmGet$lat());
        builder.addDouble(columnInfo.lngIndex, newObject.realmGet$lng());
        builder.addFloat(columnInfo.lastDistanceIndex, newObject.realmGet$lastDistance());
        // The id value passed to addInteger lets the builder locate the existing row by primary
        // key.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Writes object straight through native table calls and returns the row key, without building
     * a proxy; the cache maps each source object to that key.
     */
    public static long insertPlaceRow(Realm realm, Town object, Map<RealmModel, Long> cache) {
        if ((object instanceof RealmObjectProxy) && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An object already managed by a Realm at this path returns its own row key with no
            // writes; unlike copyOrUpdatePlace, no thread check is made here.
            if (proxy.realmGet$proxyState().getRealm() != null && proxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow().getObjectKey();
            }
        }
        Table table = realm.getTable(Town.class);
        long tableNativePtr = table.getNativePtr();
        // Column keys come from the Realm's schema on each call, so this method needs no
        // PlaceColumnInfo argument.
        PlaceRealmProxy.PlaceColumnInfo columnInfo = (PlaceRealmProxy.PlaceColumnInfo) realm.getSchema().getColumnInfo(Town.class);
        long primaryKeyValue = object.realmGet$id();
        // Finds an existing row with the same id, so re-inserting an object overwrites that row
        // rather than adding a duplicate.
        long objKey = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idIndex, primaryKeyValue);
        // -1 means no row has this id, so a row is created with the id as its primary key.
        if (objKey == -1L) {
            objKey = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
        }
        // The key is cached before the field writes, so it is recorded even if a later write
        // fails.
        cache.put(object, objKey);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            // The trailing false, unlike the true used by the setters under construction, marks
            // these as ordinary writes; null values are written as explicit nulls so a reused row
            // loses its old value.
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, objKey, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, objKey, false);
        }
        String simplifiedName = object.realmGet$simplifiedName();
        if (simplifiedName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.simplifiedNameIndex, objKey, simplifiedName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.simplifiedNameIndex, objKey, false);
        }
        String engName = object.realmGet$engName();
        if (engName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.engNameIndex, objKey, engName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.engNameIndex, objKey, false);
        }
        String normalisedName = object.realmGet$normalisedName();
        if (normalisedName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.normalisedNameIndex, objKey, normalisedName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.normalisedNameIndex, objKey, false);
        }
        Integer countyId = object.realmGet$countyID();
        if (countyId != null) {
            // Unboxing and widening give the long that nativeSetLong takes; the null branch below
            // keeps null distinct from zero.
            Table.nativeSetLong(tableNativePtr, columnInfo.countyIdIndex, objKey, (long) countyId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countyIdIndex, objKey, false);
        }
        Integer regionId = object.realmGet$regionID();
        if (regionId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.regionIdIndex, objKey, (long) regionId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.regionIdIndex, objKey, false);
        }
        String countryId = object.realmGet$countryID();
        if (countryId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryIdIndex, objKey, countryId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryIdIndex, objKey, false);
        }
        String countryName = object.realmGet$countryName();
        if (countryName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryNameIndex, objKey, countryName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryNameIndex, objKey, false);
        }
        Double lat = object.realmGet$lat();
        if (lat != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, objKey, (double) lat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.latIndex, objKey, false);
        }
        Double lng = object.realmGet$lng();
        if (lng != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.lngIndex, objKey, (double) lng, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lngIndex, objKey, false);
        }
        Float lastDistance = object.realmGet$lastDistance();
        if (lastDistance != null) {
            // Float is unboxed to a primitive float for the native setter; null goes to
            // nativeSetNull as with every other column.
            Table.nativeSetFloat(tableNativePtr, columnInfo.lastDistanceIndex, objKey, (float) lastDistance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastDistanceIndex, objKey, false);
        }
        return objKey;
    }

    /**
     * Builds an unmanaged Town holding the current field values of realmObject, reusing copies
     * through cache keyed by the source object.
     */
    public static Town createDetachedCopy(Town realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null source, no copy is made and null is returned. Example:
        // currentDepth 2 with maxDepth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Town unmanagedObject;
        // A first visit creates the copy and records it with the current depth as its minimum.
        if (cachedObject == null) {
            unmanagedObject = new Town();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            // A copy already made at this depth or shallower is reused as is. Example: minDepth 1
            // and currentDepth 2 returns the cached copy; currentDepth 0 falls through and refills
            // it.
            if (currentDepth >= cachedObject.minDepth) {
                return (Town) cachedObject.object;
            }
            unmanagedObject = (Town) cachedObject.object;
            // The shallower depth is recorded so a later visit at the same or a greater depth
            // reuses this copy.
            cachedObject.minDepth = currentDepth;
        }
        // Each value is read through the source's getter, so a managed source is read from its row
        // at this moment.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$simplifiedName(realmObject.realmGet$simplifiedName());
        unmanagedObject.realmSet$engName(realmObject.realmGet$engName());
        unmanagedObject.realmSet$normalisedName(realmObject.realmGet$normalisedName());
        unmanagedObject.realmSet$countyID(realmObject.realmGet$countyID());
        unmanagedObject.realmSet$regionID(realmObject.realmGet$regionID());
        unmanagedObject.realmSet$countryID(realmObject.realmGet$countryID());
        unmanagedObject.realmSet$countryName(realmObject.realmGet$countryName());
        unmanagedObject.realmSet$lat(realmObject.realmGet$lat());
        unmanagedObject.realmSet$lng(realmObject.realmGet$lng());
        unmanagedObject.realmSet$lastDistance(realmObject.realmGet$lastDistance());
        return unmanagedObject;
    }

    /**
     * The context is set, the proxy constructed so injection binds it to row, and the context
     * cleared so the next construction on this thread does not pick up this row.
     */
    public static PlaceRealmProxy newInstanceFromRow(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
        realmContext.set(realm, row, realm.getSchema().getColumnInfo(Town.class), false, Collections.emptyList());
        PlaceRealmProxy obj = new PlaceRealmProxy();
        realmContext.clear();
        return obj;
    }

    /**
     * Returns a managed Town filled from json: with update set, the row whose id matches is
     * reused; otherwise, or when none matches, a new row is created with the JSON id. Only keys
     * present in json are written, so absent keys leave columns untouched.
     */
    public static Town createOrUpdateFromJson(Realm realm, JSONObject json, boolean update) throws JSONException {
        List<String> excludeFields = Collections.emptyList();
        PlaceRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Town.class);
            long pkColumnIndex = ((PlaceColumnInfo) realm.getSchema().getColumnInfo(Town.class)).idIndex;
            long rowIndex = -1;
            // A JSON null id skips the lookup, leaving rowIndex at -1 so a new object is created
            // below.
            if (!json.isNull("id")) {
                // getLong throws JSONException when the id value is not numeric.
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != -1) {
                BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
                try {
                    // Set inside try so the finally block clears the thread-local context even if
                    // the proxy constructor throws.
                    realmContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Town.class), false, Collections.emptyList());
                    obj = new PlaceRealmProxy();
                } finally {
                    realmContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the id.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A present but null id creates the object with a null primary key; the
                    // createObjectInternal call decides whether that is accepted.
                    obj = (PlaceRealmProxy) realm.createObjectInternal(Town.class, null, true, excludeFields);
                } else {
                    obj = (PlaceRealmProxy) realm.createObjectInternal(Town.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                // A JSON object lacking the id key is rejected before any row is created.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Each field follows the same rule: absent key, no write; JSON null, column set to null;
        // otherwise the typed value is written through the setter, which writes the row directly
        // because construction has finished.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("simplifiedName")) {
            if (json.isNull("simplifiedName")) {
                obj.realmSet$simplifiedName(null);
            } else {
                obj.realmSet$simplifiedName((String) json.getString("simplifiedName"));
            }
        }
        if (json.has("engName")) {
            if (json.isNull("engName")) {
                obj.realmSet$engName(null);
            } else {
                obj.realmSet$engName((String) json.getString("engName"));
            }
        }
        if (json.has("normalisedName")) {
            if (json.isNull("normalisedName")) {
                obj.realmSet$normalisedName(null);
            } else {
                obj.realmSet$normalisedName((String) json.getString("normalisedName"));
            }
        }
        if (json.has("countyID")) {
            if (json.isNull("countyID")) {
                obj.realmSet$countyID(null);
            } else {
                // getInt throws JSONException if the value cannot be read as a number.
                obj.realmSet$countyID((int) json.getInt("countyID"));
            }
        }
        if (json.has("regionID")) {
            if (json.isNull("regionID")) {
                obj.realmSet$regionID(null);
            } else {
                obj.realmSet$regionID((int) json.getInt("regionID"));
            }
        }
        if (json.has("countryID")) {
            if (json.isNull("countryID")) {
                obj.realmSet$countryID(null);
            } else {
                obj.realmSet$countryID((String) json.getString("countryID"));
            }
        }
        if (json.has("countryName")) {
            if (json.isNull("countryName")) {
                obj.realmSet$countryName(null);
            } else {
                obj.realmSet$countryName((String) json.getString("countryName"));
            }
        }
        if (json.has("lat")) {
            if (json.isNull("lat")) {
                obj.realmSet$lat(null);
            } else {
                obj.realmSet$lat(Double.valueOf((double) json.getDouble("lat")));
            }
        }
        if (json.has("lng")) {
            if (json.isNull("lng")) {
                obj.realmSet$lng(null);
            } else {
                obj.realmSet$lng(Double.valueOf((double) json.getDouble("lng")));
            }
        }
        if (json.has("lastDistance")) {
            if (json.isNull("lastDistance")) {
                obj.realmSet$lastDistance(null);
            } else {
                // lastDistance is parsed as a double and narrowed to float, so JSON values carry
                // float precision once stored.
                obj.realmSet$lastDistance(Float.valueOf((float) json.getDouble("lastDistance")));
            }
        }
        return obj;
    }
}
