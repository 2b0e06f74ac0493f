/*
 * Maps a forecast model onto a Realm table named "forecast" whose primary key is placeID. The
 * instance getters and setters read and write the backing Row, using the column keys held in
 * ColumnInfo2. The static helpers build the schema, import JSON, copy an unmanaged object graph in
 * (copyOrUpdate picks updateFromSource or copy), write rows directly without proxies
 * (insertOrUpdate), and copy managed objects back out to a bounded depth (createDetachedCopy). A
 * proxy gets its realm, row and column info from the thread-local BaseRealm.objectContext, which
 * callers set just before the constructor and clear right after. Nested link and list values go to
 * the matching sibling proxy for each field, and an identity cache makes sure each source object
 * is handled only once per pass.
 */
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmList;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.FullForecastResponse;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastAstronomyBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastDailyBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastHourlyBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastNowBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastPlaceBundle;
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastTimeZoneBundle;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of one "forecast" row. Every realmGet$/realmSet$ override goes to the Row held in
 * proxyState instead of the fields of FullForecastResponse, so values are read live from the
 * database and writes land in the row.
 */
public class ForecastBundleProxy extends FullForecastResponse implements RealmObjectProxy, ForecastBundleProxyInterface {

    /**
     * Holds the column key of each of the eight persisted properties. The keys are resolved by
     * name once per schema, so the accessors can index the Row with plain longs instead of looking
     * up names on every call.
     */
    public static final class ColumnInfo2 extends ColumnInfo {
        public long placeIDIndex;
        public long timeZoneIndex;
        public long astronomyIndex;
        public long placeIndex;
        public long nowBundleIndex;
        public long hourlyBundleIndex;
        public long dailyBundleIndex;
        public long downloadedAtTimeIndex;

        public ColumnInfo2(OsSchemaInfo schemaInfo) {
            // The capacity 8 matches the eight addColumnDetails calls below and the eight
            // properties declared in createExpectedSchemaInfo. Adding a field means changing all
            // three places together.
            super(8);
            // The lookup uses the internal class name "forecast", which must equal the name given
            // to the Builder in createExpectedSchemaInfo, or no schema is found for this class.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("forecast");
            // The Java field name and the internal column name are the same for every property
            // here, so each call passes the same string twice.
            this.placeIDIndex = addColumnDetails("placeID", "placeID", objectSchemaInfo);
            this.timeZoneIndex = addColumnDetails("timeZone", "timeZone", objectSchemaInfo);
            this.astronomyIndex = addColumnDetails("astronomy", "astronomy", objectSchemaInfo);
            this.placeIndex = addColumnDetails("place", "place", objectSchemaInfo);
            this.nowBundleIndex = addColumnDetails("nowBundle", "nowBundle", objectSchemaInfo);
            this.hourlyBundleIndex = addColumnDetails("hourlyBundle", "hourlyBundle", objectSchemaInfo);
            this.dailyBundleIndex = addColumnDetails("dailyBundle", "dailyBundle", objectSchemaInfo);
            this.downloadedAtTimeIndex = addColumnDetails("downloadedAtTime", "downloadedAtTime", objectSchemaInfo);
        }

        /**
         * Overwrites every key in dst with the key from src, so an existing ColumnInfo2 instance
         * can take on the keys of another one without being replaced. Both casts throw
         * ClassCastException if either argument is a different ColumnInfo subtype.
         */
        @Override
        public final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ColumnInfo2 src = (ColumnInfo2) rawSrc;
            final ColumnInfo2 dst = (ColumnInfo2) rawDst;
            dst.placeIDIndex = src.placeIDIndex;
            dst.timeZoneIndex = src.timeZoneIndex;
            dst.astronomyIndex = src.astronomyIndex;
            dst.placeIndex = src.placeIndex;
            dst.nowBundleIndex = src.nowBundleIndex;
            dst.hourlyBundleIndex = src.hourlyBundleIndex;
            dst.dailyBundleIndex = src.dailyBundleIndex;
            dst.downloadedAtTimeIndex = src.downloadedAtTimeIndex;
        }
    }

    /**
     * Built once when the class loads. getSchemaInfo hands out this same instance, so
     * createExpectedSchemaInfo runs only once here.
     */
    public static final OsObjectSchemaInfo expectedSchemaInfo = createExpectedSchemaInfo();
    /**
     * Set only by realm$injectObjectContext. Like proxyState, it stays null until that method has
     * run.
     */
    private ForecastBundleProxy.ColumnInfo2 columnInfo;
    private ProxyState<FullForecastResponse> proxyState;
    /**
     * Cached RealmList wrappers. Repeated getter calls return the same list object over the row's
     * native list instead of building a new wrapper each time.
     */
    private RealmList<ForecastHourlyBundle> hourlyBundleRealmList;
    private RealmList<ForecastDailyBundle> dailyBundleRealmList;

    /**
     * proxyState must already be set by realm$injectObjectContext when this runs. Marking
     * construction finished switches every setter from its under-construction branch, which
     * applies the default and exclude rules, to its checked branch, which validates the realm and
     * writes to the Row.
     */
    public ForecastBundleProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // Reads the context that newProxyInstance, createOrUpdateFromJson or copyOrUpdate placed
        // on this thread just before calling the constructor. That context is cleared right after
        // construction, so it must be read here and not later.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (ForecastBundleProxy.ColumnInfo2) context.getColumnInfo();
        proxyState = new ProxyState<FullForecastResponse>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        // These two settings decide whether setter calls made while the object is still being
        // built write anything at all.
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    @Override
    public int realmGet$placeID() {
        // checkIfValid guards against reading through a Realm instance that is closed or is being
        // used from another thread.
        proxyState.getRealm().checkIfValid();
        // The key is persisted as a 64-bit INTEGER column and is narrowed to int here to match the
        // model's field type.
        return (int) proxyState.getRow().getLong(((ForecastBundleProxy.ColumnInfo2) columnInfo).placeIDIndex);
    }

    @Override
    public void realmSet$placeID(int value) {
        if (!this.proxyState.isUnderConstruction()) {
            this.proxyState.getRealm().checkIfValid();
            throw new RealmException("Primary key field 'placeID' cannot be changed after object was created.");
        }
    }

    @Override
    public ForecastTimeZoneBundle realmGet$timeZone() {
        proxyState.getRealm().checkIfValid();
        // A null link returns null without building a proxy. Otherwise realm.get wraps the linked
        // row as a ForecastTimeZoneBundle, with defaults off and no excluded fields.
        if(this.proxyState.getRow().isNullLink(((ForecastBundleProxy.ColumnInfo2) columnInfo).timeZoneIndex)) {
            return null;
        }
        return (ForecastTimeZoneBundle) proxyState.getRealm().get(ForecastTimeZoneBundle.class, this.proxyState.getRow().getLink(((ForecastBundleProxy.ColumnInfo2) columnInfo).timeZoneIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$timeZone(ForecastTimeZoneBundle value) {
        // The cast to Realm is needed because copyToRealm, used below for unmanaged values, is
        // called on Realm rather than BaseRealm.
        Realm realm = (Realm) this.proxyState.getRealm();
        if(this.proxyState.isUnderConstruction()) {
            // While the object is being built, an assignment is dropped unless the context allowed
            // default values.
            if(!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            // createOrUpdateFromJson excludes fields that appear in the JSON, so a
            // constructor-time write does not land before the JSON value is applied.
            if(this.proxyState.getExcludeFields().contains("timeZone")) {
                return;
            }
            // A link can only point at an existing row, so an unmanaged value is first copied into
            // this Realm and the managed copy is linked instead.
            if(value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            Row row = this.proxyState.getRow();
            if(value == null) {
                row.nullifyLink(columnInfo.timeZoneIndex);
            } else {
                this.proxyState.checkValidObject(value);
                // Writes through the Table with the final isDefault flag set to true, so the link
                // is recorded as a default value set during construction.
                row.getTable().setLink(columnInfo.timeZoneIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey(), true);
            }
        } else {
            // After construction, the realm is checked first and then the Row is written directly.
            this.proxyState.getRealm().checkIfValid();
            if(value == null) {
                this.proxyState.getRow().nullifyLink(columnInfo.timeZoneIndex);
            } else {
                // checkValidObject rejects a value that is not a managed object of this same Realm
                // before its row key is taken for the link.
                this.proxyState.checkValidObject(value);
                this.proxyState.getRow().setLink(columnInfo.timeZoneIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey());
            }
        }
    }

    @Override
    public ForecastAstronomyBundle realmGet$astronomy() {
        proxyState.getRealm().checkIfValid();
        if(this.proxyState.getRow().isNullLink(((ForecastBundleProxy.ColumnInfo2) columnInfo).astronomyIndex)) {
            return null;
        }
        return (ForecastAstronomyBundle) proxyState.getRealm().get(ForecastAstronomyBundle.class, this.proxyState.getRow().getLink(((ForecastBundleProxy.ColumnInfo2) columnInfo).astronomyIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$astronomy(ForecastAstronomyBundle value) {
        Realm realm = (Realm) this.proxyState.getRealm();
        if(this.proxyState.isUnderConstruction()) {
            if(!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            if(this.proxyState.getExcludeFields().contains("astronomy")) {
                return;
            }
            if(value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            Row row = this.proxyState.getRow();
            if(value == null) {
                row.nullifyLink(columnInfo.astronomyIndex);
            } else {
                this.proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.astronomyIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey(), true);
            }
        } else {
            this.proxyState.getRealm().checkIfValid();
            if(value == null) {
                this.proxyState.getRow().nullifyLink(columnInfo.astronomyIndex);
            } else {
                this.proxyState.checkValidObject(value);
                this.proxyState.getRow().setLink(columnInfo.astronomyIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey());
            }
        }
    }

    @Override
    public ForecastPlaceBundle realmGet$place() {
        proxyState.getRealm().checkIfValid();
        if(this.proxyState.getRow().isNullLink(((ForecastBundleProxy.ColumnInfo2) columnInfo).placeIndex)) {
            return null;
        }
        return (ForecastPlaceBundle) proxyState.getRealm().get(ForecastPlaceBundle.class, this.proxyState.getRow().getLink(((ForecastBundleProxy.ColumnInfo2) columnInfo).placeIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$place(ForecastPlaceBundle value) {
        Realm realm = (Realm) this.proxyState.getRealm();
        if(this.proxyState.isUnderConstruction()) {
            if(!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            if(this.proxyState.getExcludeFields().contains("place")) {
                return;
            }
            if(value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            Row row = this.proxyState.getRow();
            if(value == null) {
                row.nullifyLink(columnInfo.placeIndex);
            } else {
                this.proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.placeIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey(), true);
            }
        } else {
            this.proxyState.getRealm().checkIfValid();
            if(value == null) {
                this.proxyState.getRow().nullifyLink(columnInfo.placeIndex);
            } else {
                this.proxyState.checkValidObject(value);
                this.proxyState.getRow().setLink(columnInfo.placeIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey());
            }
        }
    }

    @Override
    public ForecastNowBundle realmGet$nowBundle() {
        proxyState.getRealm().checkIfValid();
        if(this.proxyState.getRow().isNullLink(((ForecastBundleProxy.ColumnInfo2) columnInfo).nowBundleIndex)) {
            return null;
        }
        return (ForecastNowBundle) proxyState.getRealm().get(ForecastNowBundle.class, this.proxyState.getRow().getLink(((ForecastBundleProxy.ColumnInfo2) columnInfo).nowBundleIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$nowBundle(ForecastNowBundle value) {
        Realm realm = (Realm) this.proxyState.getRealm();
        if(this.proxyState.isUnderConstruction()) {
            if(!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            if(this.proxyState.getExcludeFields().contains("nowBundle")) {
                return;
            }
            if(value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            Row row = this.proxyState.getRow();
            if(value == null) {
                row.nullifyLink(columnInfo.nowBundleIndex);
            } else {
                this.proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.nowBundleIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey(), true);
            }
        } else {
            this.proxyState.getRealm().checkIfValid();
            if(value == null) {
                this.proxyState.getRow().nullifyLink(columnInfo.nowBundleIndex);
            } else {
                this.proxyState.checkValidObject(value);
                this.proxyState.getRow().setLink(columnInfo.nowBundleIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey());
            }
        }
    }

    @Override
    public RealmList<ForecastHourlyBundle> realmGet$hourlyBundle() {
        proxyState.getRealm().checkIfValid();

        // The cached RealmList is a live view over the row's list, so returning it again still
        // shows any later changes to that list.
        if(this.hourlyBundleRealmList != null) {
            return this.hourlyBundleRealmList;
        }
        // getModelList gives the native list of linked row keys stored in the hourlyBundle column.
        OsList link = this.proxyState.getRow().getModelList(this.columnInfo.hourlyBundleIndex);
        this.hourlyBundleRealmList = new RealmList<ForecastHourlyBundle>(ForecastHourlyBundle.class, link, this.proxyState.getRealm());
        return this.hourlyBundleRealmList;
    }

    @Override
    public void realmSet$hourlyBundle(RealmList<ForecastHourlyBundle> value) {
        if(this.proxyState.isUnderConstruction()) {
            if(!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            if(this.proxyState.getExcludeFields().contains("hourlyBundle")) {
                return;
            }
            // Copy unmanaged items into the Realm before linking them
            if(value != null && !value.isManaged()) {
                Realm realm = (Realm) this.proxyState.getRealm();
                RealmList<ForecastHourlyBundle> managedList = new RealmList<ForecastHourlyBundle>();
                // Items that are already managed are added as they are. Unmanaged items are copied
                // into the Realm first, so every entry has a row key to store.
                for(ForecastHourlyBundle item : value) {
                    if(item != null && !RealmObject.isManaged(item)) {
                        managedList.add(realm.copyToRealm(item));
                        continue;
                    }
                    managedList.add(item);
                }

                value = managedList;
            }
        }

        // Runs in both phases, so an under-construction call that passed the guards also writes to
        // the native list.
        this.proxyState.getRealm().checkIfValid();
        OsList osList = this.proxyState.getRow().getModelList(this.columnInfo.hourlyBundleIndex);
        // When the new list has the same length as the stored one, each slot is overwritten in
        // place with setRow. For example, 24 stored entries and 24 new ones give 24 setRow calls,
        // while 24 stored entries and 23 new ones fall to removeAll followed by 23 addRow calls.
        if(value != null && value.size() == osList.size()) {
            int size = value.size();

            for(int i = 0; i < size; ++i) {
                ForecastHourlyBundle item = value.get(i);
                this.proxyState.checkValidObject(item);
                osList.setRow(i, ((RealmObjectProxy) item).realmGet$proxyState().getRow().getObjectKey());
            }
        } else {
            // Clears first. A null argument then returns and leaves the stored list empty, because
            // the list column itself is never set to null.
            osList.removeAll();
            if(value == null) {
                return;
            }

            int size = value.size();

            for(int i = 0; i < size; ++i) {
                ForecastHourlyBundle item = value.get(i);
                this.proxyState.checkValidObject(item);
                osList.addRow(((RealmObjectProxy) item).realmGet$proxyState().getRow().getObjectKey());
            }
        }

    }

    @Override
    public RealmList<ForecastDailyBundle> realmGet$dailyBundle() {
        proxyState.getRealm().checkIfValid();

        if(this.dailyBundleRealmList != null) {
            return this.dailyBundleRealmList;
        }
        OsList link = this.proxyState.getRow().getModelList(this.columnInfo.dailyBundleIndex);
        this.dailyBundleRealmList = new RealmList<ForecastDailyBundle>(ForecastDailyBundle.class, link, this.proxyState.getRealm());
        return this.dailyBundleRealmList;
    }

    @Override
    public void realmSet$dailyBundle(RealmList<ForecastDailyBundle> value) {
        if(this.proxyState.isUnderConstruction()) {
            if(!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            if(this.proxyState.getExcludeFields().contains("dailyBundle")) {
                return;
            }
            // Copy unmanaged items into the Realm before linking them
            if(value != null && !value.isManaged()) {
                Realm realm = (Realm) this.proxyState.getRealm();
                RealmList<ForecastDailyBundle> managedList = new RealmList<ForecastDailyBundle>();
                for(ForecastDailyBundle item : value) {
                    if(item != null && !RealmObject.isManaged(item)) {
                        managedList.add(realm.copyToRealm(item));
                        continue;
                    }
                    managedList.add(item);
                }

                value = managedList;
            }
        }

        this.proxyState.getRealm().checkIfValid();
        OsList osList = this.proxyState.getRow().getModelList(this.columnInfo.dailyBundleIndex);
        // Same length means in-place setRow for each index. Any other case, including null, goes
        // to removeAll, and the items are appended after it unless the argument is null.
        if(value != null && value.size() == osList.size()) {
            int size = value.size();

            for(int i = 0; i < size; ++i) {
                ForecastDailyBundle item = value.get(i);
                this.proxyState.checkValidObject(item);
                osList.setRow(i, ((RealmObjectProxy) item).realmGet$proxyState().getRow().getObjectKey());
            }
        } else {
            osList.removeAll();
            if(value == null) {
                return;
            }

            int size = value.size();

            for(int i = 0; i < size; ++i) {
                ForecastDailyBundle item = value.get(i);
                this.proxyState.checkValidObject(item);
                osList.addRow(((RealmObjectProxy) item).realmGet$proxyState().getRow().getObjectKey());
            }
        }

    }

    @Override
    public Long realmGet$downloadedAtTime() {
        proxyState.getRealm().checkIfValid();
        // The column is nullable (not required, see createExpectedSchemaInfo), so isNull is
        // checked first. A null cell becomes a null Long instead of reading it as 0.
        return !this.proxyState.getRow().isNull(((ForecastBundleProxy.ColumnInfo2) columnInfo).downloadedAtTimeIndex)?Long.valueOf(this.proxyState.getRow().getLong(((ForecastBundleProxy.ColumnInfo2) columnInfo).downloadedAtTimeIndex)):null;
    }

    @Override
    public void realmSet$downloadedAtTime(Long value) {
        if(this.proxyState.isUnderConstruction()) {
            if(!this.proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = this.proxyState.getRow();
            if(value == null) {
                // Both branches write through the Table with isDefault true, the same as the
                // construction-time link writes.
                row.getTable().setNull(columnInfo.downloadedAtTimeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.downloadedAtTimeIndex, row.getObjectKey(), value, true);
            }
        } else {
            this.proxyState.getRealm().checkIfValid();
            if(value == null) {
                this.proxyState.getRow().setNull(columnInfo.downloadedAtTimeIndex);
            } else {
                // Unboxes the Long. The null case is handled just above, so longValue is only
                // called on a non-null value.
                this.proxyState.getRow().setLong(columnInfo.downloadedAtTimeIndex, value.longValue());
            }
        }
    }

    /**
     * Returns the shared instance built when the class loaded instead of building a new one.
     */
    public static OsObjectSchemaInfo getSchemaInfo() {
        return expectedSchemaInfo;
    }

    public static OsObjectSchemaInfo createExpectedSchemaInfo() {
        // Declares the "forecast" class with room for 8 persisted properties and 0 computed ones.
        // The name must match the one looked up in ColumnInfo2.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("forecast", false, 8, 0);
                // Flags, in order, are primary key, indexed and required. placeID is a required
                // primary key that is not indexed.
                builder.addPersistedProperty("placeID", RealmFieldType.INTEGER, true, false, true);
                // Each link names the internal class of its target schema, not the Java class
                // name.
                builder.addPersistedLinkProperty("timeZone", RealmFieldType.OBJECT, "forecast_sub_current_timezone");
                builder.addPersistedLinkProperty("astronomy", RealmFieldType.OBJECT, "forecast_sub_current_astronomy");
                builder.addPersistedLinkProperty("place", RealmFieldType.OBJECT, "forecast_sub_extra_place_info");
                builder.addPersistedLinkProperty("nowBundle", RealmFieldType.OBJECT, "forecast_sub_current_info");
                // LIST links hold ordered row keys of the target class. The hourlyBundle and
                // dailyBundle accessors work on these.
                builder.addPersistedLinkProperty("hourlyBundle", RealmFieldType.LIST, "forecast_sub_hourly_info");
                builder.addPersistedLinkProperty("dailyBundle", RealmFieldType.LIST, "forecast_sub_daily_info");
                // Neither primary key, indexed nor required, which makes downloadedAtTime
                // nullable. That is why its getter and setter handle null.
                builder.addPersistedProperty("downloadedAtTime", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Builds fresh column info by resolving every property's key against the given schema.
     */
    public static ForecastBundleProxy.ColumnInfo2 createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ForecastBundleProxy.ColumnInfo2(schemaInfo);
    }

    /**
     * Builds an unmanaged copy of a managed object, following links and lists down to maxDepth.
     * The cache maps each managed object to its copy and to the smallest depth at which that copy
     * was filled, so shared or cyclic references reuse one copy.
     */
    public static FullForecastResponse createDetachedCopy(FullForecastResponse realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond the depth limit, or for a null source, the result is null. For example, with
        // maxDepth 0 the root is copied at depth 0, each link call runs at depth 1 and returns
        // null, and both lists are set to null.
        if(currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData cachedObject = cache.get(realmObject);
        FullForecastResponse unmanagedObject;
        if(cachedObject == null) {
            unmanagedObject = new FullForecastResponse();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy already filled at this depth or shallower reaches at least as far as this
            // call could, so it is reused as is. Otherwise the same object is filled again from
            // this shallower depth so it can reach further down.
            if(currentDepth >= cachedObject.minDepth) {
                return (FullForecastResponse)cachedObject.object;
            }

            unmanagedObject = (FullForecastResponse)cachedObject.object;
            // Example: a forecast first reached at depth 3 with maxDepth 3 got null lists. If it
            // is reached again at depth 1, minDepth drops to 1 and the object is refilled, this
            // time with lists.
            cachedObject.minDepth = currentDepth;
        }

        // unmanagedObject is a plain FullForecastResponse, so these realmSet$ calls just set its
        // fields with no Realm involved.
        unmanagedObject.realmSet$placeID(realmObject.realmGet$placeID());
        int nextDepth = currentDepth + 1;
        unmanagedObject.realmSet$timeZone(TimeZoneBundleProxy.createDetachedCopy(realmObject.realmGet$timeZone(), nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$astronomy(AstronomyBundleRealmProxy.createDetachedCopy(realmObject.realmGet$astronomy(), nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$place(ForecastPlaceBundleRealmProxy.createDetachedCopy(realmObject.realmGet$place(), nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$nowBundle(ForecastNowBundleRealmProxy.createDetachedCopy(realmObject.realmGet$nowBundle(), nextDepth, maxDepth, cache));
        // At the depth limit the lists become null, not empty, because no elements could be copied
        // from there.
        if(currentDepth == maxDepth) {
            unmanagedObject.realmSet$hourlyBundle(null);
        } else {
            RealmList<ForecastHourlyBundle> managedHourlyList = realmObject.realmGet$hourlyBundle();
            RealmList<ForecastHourlyBundle> unmanagedHourlyList = new RealmList<ForecastHourlyBundle>();
            // The new list is attached first and then filled, so the object holds the same list
            // instance that the loop adds to.
            unmanagedObject.realmSet$hourlyBundle(unmanagedHourlyList);
            int size = managedHourlyList.size();

            for(int i = 0; i < size; ++i) {
                unmanagedHourlyList.add(HourlyBundleProxy.createDetachedCopy(managedHourlyList.get(i), nextDepth, maxDepth, cache));
            }
        }

        if(currentDepth == maxDepth) {
            unmanagedObject.realmSet$dailyBundle(null);
        } else {
            RealmList<ForecastDailyBundle> managedDailyList = realmObject.realmGet$dailyBundle();
            RealmList<ForecastDailyBundle> unmanagedDailyList = new RealmList<ForecastDailyBundle>();
            unmanagedObject.realmSet$dailyBundle(unmanagedDailyList);
            int size = managedDailyList.size();

            for(int i = 0; i < size; ++i) {
                unmanagedDailyList.add(ForecastDailyBundleProxy.createDetachedCopy(managedDailyList.get(i), nextDepth, maxDepth, cache));
            }
        }

        // The nullable Long is passed through unchanged, so a null cell stays null in the copy.
        unmanagedObject.realmSet$downloadedAtTime(realmObject.realmGet$downloadedAtTime());
        return unmanagedObject;
    }

    /**
     * Imports one forecast from JSON. With update set, a row whose placeID matches is reused. If
     * none is found, or update is off, a new row is created. Keys present in the JSON are then
     * applied, and keys that are absent leave the field as it is.
     */
    public static FullForecastResponse createOrUpdateFromJson(Realm realm, JSONObject json, boolean update) throws JSONException {
        ForecastBundleProxy obj = null;
        // Capacity 6 fits the six link and list field names that may be added below.
        List excludeFields = new ArrayList(6);
        if(update) {
            Table table = realm.getTable(FullForecastResponse.class);
                long pkColumnIndex = ((ColumnInfo2) realm.getSchema().getColumnInfo(FullForecastResponse.class)).placeIDIndex;
                long rowIndex = -1L;
                // A null or missing placeID leaves rowIndex at -1, so the method falls through to
                // the create path.
                if(!json.isNull("placeID")) {
                    rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("placeID"));
                }

                if(rowIndex != -1L) {
                    BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();

                    try {
                        // Binds the found row to the thread context for the constructor. Defaults
                        // are off and nothing is excluded, because the JSON values are set
                        // afterwards through the normal setters.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(FullForecastResponse.class), false, Collections.<String>emptyList());
                        obj = new ForecastBundleProxy();
                    } finally {
                        // Clearing in finally keeps this context from leaking into the next proxy
                        // built on this thread, even if construction throws.
                        objectContext.clear();
                    }
                }
        }

        // Reached when update was off or no row matched. Link and list fields present in the JSON
        // are excluded so construction does not write defaults for them that the JSON writes would
        // then replace.
        if(obj == null) {
            if(json.has("timeZone")) {
                excludeFields.add("timeZone");
            }

            if(json.has("astronomy")) {
                excludeFields.add("astronomy");
            }

            if(json.has("place")) {
                excludeFields.add("place");
            }

            if(json.has("nowBundle")) {
                excludeFields.add("nowBundle");
            }

            if(json.has("hourlyBundle")) {
                excludeFields.add("hourlyBundle");
            }

            if(json.has("dailyBundle")) {
                excludeFields.add("dailyBundle");
            }

            // The key must be present even when the object is only being created. A missing key
            // throws IllegalArgumentException, while an explicit JSON null passes a null key to
            // createObjectInternal.
            if(!json.has("placeID")) {
                throw new IllegalArgumentException("JSON object doesn\'t have the primary key field \'placeID\'.");
            }

            if(json.isNull("placeID")) {
                obj = (ForecastBundleProxy)realm.createObjectInternal(FullForecastResponse.class, null, true, excludeFields);
            } else {
                // The key is read with getInt to match the int placeID field.
                obj = (ForecastBundleProxy)realm.createObjectInternal(FullForecastResponse.class, json.getInt("placeID"), true, excludeFields);
            }
        }

            // From here the steps are the same for an updated row and a new one. A present
            // non-null value is set, an explicit null clears the field, and a missing key is
            // skipped.
            if(json.has("timeZone")) {
                if(json.isNull("timeZone")) {
                    obj.realmSet$timeZone(null);
                } else {
                    // The nested object is built or updated by its own proxy with the same update
                    // flag, and then linked.
                    ForecastTimeZoneBundle timeZoneObj = TimeZoneBundleProxy.createFromJson(realm, json.getJSONObject("timeZone"), update);
                    obj.realmSet$timeZone(timeZoneObj);
                }
            }

            if(json.has("astronomy")) {
                if(json.isNull("astronomy")) {
                    obj.realmSet$astronomy(null);
                } else {
                    ForecastAstronomyBundle astronomyObj = AstronomyBundleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("astronomy"), update);
                    obj.realmSet$astronomy(astronomyObj);
                }
            }

            if(json.has("place")) {
                if(json.isNull("place")) {
                    obj.realmSet$place(null);
                } else {
                    ForecastPlaceBundle placeObj = ForecastPlaceBundleRealmProxy.createFromJson(realm, json.getJSONObject("place"), update);
                    obj.realmSet$place(placeObj);
                }
            }

            if(json.has("nowBundle")) {
                if(json.isNull("nowBundle")) {
                    obj.realmSet$nowBundle(null);
                } else {
                    ForecastNowBundle nowBundleObj = ForecastNowBundleRealmProxy.createFromJson(realm, json.getJSONObject("nowBundle"), update);
                    obj.realmSet$nowBundle(nowBundleObj);
                }
            }

            if(json.has("hourlyBundle")) {
                if(json.isNull("hourlyBundle")) {
                    obj.realmSet$hourlyBundle(null);
                } else {
                    // Removes the existing entries before appending, so the JSON array replaces
                    // the stored list. It does not merge with it.
                    obj.realmGet$hourlyBundle().clear();
                    JSONArray hourlyArray = json.getJSONArray("hourlyBundle");

                    // Each element is created through HourlyBundleProxy and appended in the
                    // array's order.
                    for(int i = 0; i < hourlyArray.length(); ++i) {
                        ForecastHourlyBundle item = HourlyBundleProxy.createFromJson(realm, hourlyArray.getJSONObject(i), update);
                        obj.realmGet$hourlyBundle().add(item);
                    }
                }
            }

            if(json.has("dailyBundle")) {
                if(json.isNull("dailyBundle")) {
                    obj.realmSet$dailyBundle(null);
                } else {
                    // Same replacement as for hourlyBundle, with elements built by
                    // ForecastDailyBundleProxy.
                    obj.realmGet$dailyBundle().clear();
                    JSONArray dailyArray = json.getJSONArray("dailyBundle");

                    for(int i = 0; i < dailyArray.length(); ++i) {
                        ForecastDailyBundle item = ForecastDailyBundleProxy.createFromJson(realm, dailyArray.getJSONObject(i), update);
                        obj.realmGet$dailyBundle().add(item);
                    }
                }
            }

            if(json.has("downloadedAtTime")) {
                if(json.isNull("downloadedAtTime")) {
                    obj.realmSet$downloadedAtTime(null);
                } else {
                    // The JSON number is read as a long and boxed for the nullable setter.
                    obj.realmSet$downloadedAtTime(Long.valueOf(json.getLong("downloadedAtTime")));
                }
            }

        return obj;
    }

    /**
     * Sets the thread context, constructs the proxy, which reads that context during injection,
     * and then clears it. Other code calls this to wrap an existing row.
     */
    public static ForecastBundleProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(FullForecastResponse.class), false, Collections.<String>emptyList());
        ForecastBundleProxy proxy = new ForecastBundleProxy();
        objectContext.clear();
        return proxy;
    }

    /**
     * Returns the managed counterpart of a source object. A managed object from this same Realm
     * file is returned as it is. With update set and a row matching placeID found, that row is
     * updated from the source. Otherwise a new row is created by copy.
     */
    public static FullForecastResponse copyOrUpdate(Realm realm, ColumnInfo2 columnInfo, FullForecastResponse object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip the shortcut and are always copied or updated as data.
        if(object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if(proxy.realmGet$proxyState().getRealm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm();
                // Copying across threads is refused with IllegalArgumentException before any path
                // comparison.
                if(otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }

                // The same file path means the object already lives in this Realm, so no copy is
                // made.
                if(otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }

        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results, so an object reached twice in
        // one pass, including through a cycle, is handled once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if(cachedRealmObject != null) {
            return (FullForecastResponse)cachedRealmObject;
        }
        ForecastBundleProxy realmObject = null;
        boolean canUpdate;
        if(update) {
            Table table = realm.getTable(FullForecastResponse.class);
            // Looks up the existing row by primary key. A result of -1 means no row has that
            // placeID.
            long rowIndex = table.findFirstLong(columnInfo.placeIDIndex, object.realmGet$placeID());
            if(rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new ForecastBundleProxy();
                    // The wrapper is cached before updateFromSource runs, so a child that links
                    // back to this source gets this row instead of starting another copy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }

        FullForecastResponse result = realmObject;
        if(canUpdate) {
            updateFromSource(realm, columnInfo, result, object, cache, flags);
        } else {
            // copy still receives the caller's update flag, so nested objects may be updated even
            // though this row is new.
            result = copy(realm, columnInfo, object, update, cache, flags);
        }
        return result;
    }

    /**
     * Creates a new row with the scalar columns through OsObjectBuilder, wraps it, and then sets
     * the links and lists through the proxy setters, which by then are past their construction
     * phase.
     */
    public static FullForecastResponse copy(Realm realm, ColumnInfo2 columnInfo, FullForecastResponse newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if(cachedRealmObject != null) {
            return (FullForecastResponse)cachedRealmObject;
        }
        Table table = realm.getTable(FullForecastResponse.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The primary key and downloadedAtTime are given to the builder, so the row is created
        // with them in a single step.
        builder.addInteger(columnInfo.placeIDIndex, newObject.realmGet$placeID());
        builder.addInteger(columnInfo.downloadedAtTimeIndex, newObject.realmGet$downloadedAtTime());
        ForecastBundleProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Cached before the links are copied, so a child pointing back at newObject resolves to
        // this new row instead of recursing forever.
        cache.put(newObject, realmObject);

                ForecastTimeZoneBundle timeZoneObj = newObject.realmGet$timeZone();
                if(timeZoneObj == null) {
                    realmObject.realmSet$timeZone(null);
                } else {
                    // A child already handled in this pass is linked from the cache. Otherwise it
                    // is copied or updated through its own proxy.
                    ForecastTimeZoneBundle cacheTimeZone = (ForecastTimeZoneBundle)cache.get(timeZoneObj);
                    if(cacheTimeZone != null) {
                        realmObject.realmSet$timeZone(cacheTimeZone);
                    } else {
                        realmObject.realmSet$timeZone(TimeZoneBundleProxy.copyOrUpdate(realm, (TimeZoneBundleProxy.TimeZoneBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastTimeZoneBundle.class), timeZoneObj, update, cache, flags));
                    }
                }

                ForecastAstronomyBundle astronomyObj = newObject.realmGet$astronomy();
                if(astronomyObj == null) {
                    realmObject.realmSet$astronomy(null);
                } else {
                    ForecastAstronomyBundle cacheAstronomy = (ForecastAstronomyBundle)cache.get(astronomyObj);
                    if(cacheAstronomy != null) {
                        realmObject.realmSet$astronomy(cacheAstronomy);
                    } else {
                        realmObject.realmSet$astronomy(AstronomyBundleRealmProxy.copyOrUpdate(realm, (AstronomyBundleRealmProxy.AstronomyBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastAstronomyBundle.class), astronomyObj, update, cache, flags));
                    }
                }

                ForecastPlaceBundle placeObj = newObject.realmGet$place();
                if(placeObj == null) {
                    realmObject.realmSet$place(null);
                } else {
                    ForecastPlaceBundle cachePlace = (ForecastPlaceBundle)cache.get(placeObj);
                    if(cachePlace != null) {
                        realmObject.realmSet$place(cachePlace);
                    } else {
                        realmObject.realmSet$place(ForecastPlaceBundleRealmProxy.copyOrUpdate(realm, (ForecastPlaceBundleRealmProxy.ForecastPlaceBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastPlaceBundle.class), placeObj, update, cache, flags));
                    }
                }

                ForecastNowBundle nowBundleObj = newObject.realmGet$nowBundle();
                if(nowBundleObj == null) {
                    realmObject.realmSet$nowBundle(null);
                } else {
                    ForecastNowBundle cacheNowBundle = (ForecastNowBundle)cache.get(nowBundleObj);
                    if(cacheNowBundle != null) {
                        realmObject.realmSet$nowBundle(cacheNowBundle);
                    } else {
                        realmObject.realmSet$nowBundle(ForecastNowBundleRealmProxy.copyOrUpdate(realm, (ForecastNowBundleRealmProxy.ForecastNowBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastNowBundle.class), nowBundleObj, update, cache, flags));
                    }
                }

                // A null source list skips this block, so the new row's list stays empty.
                RealmList<ForecastHourlyBundle> hourlyList = newObject.realmGet$hourlyBundle();
                if(hourlyList != null) {
                    RealmList<ForecastHourlyBundle> managedHourlyList = realmObject.realmGet$hourlyBundle();
                    // Emptied before filling, so the list ends up holding exactly the source items
                    // in source order.
                    managedHourlyList.clear();

                    for(int i = 0; i < hourlyList.size(); ++i) {
                        ForecastHourlyBundle hourlyItem = hourlyList.get(i);
                        ForecastHourlyBundle cacheHourly = (ForecastHourlyBundle)cache.get(hourlyItem);
                        if(cacheHourly != null) {
                            managedHourlyList.add(cacheHourly);
                        } else {
                            // Each hourly item is resolved through the cache first, and otherwise
                            // through HourlyBundleProxy.copyOrUpdate with the same update flag.
                            managedHourlyList.add(HourlyBundleProxy.copyOrUpdate(realm, (HourlyBundleProxy.HourlyBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastHourlyBundle.class), hourlyItem, update, cache, flags));
                        }
                    }
                }

                RealmList<ForecastDailyBundle> dailyList = newObject.realmGet$dailyBundle();
                if(dailyList != null) {
                    RealmList<ForecastDailyBundle> managedDailyList = realmObject.realmGet$dailyBundle();
                    managedDailyList.clear();

                    for(int i = 0; i < dailyList.size(); ++i) {
                        ForecastDailyBundle dailyItem = dailyList.get(i);
                        ForecastDailyBundle cacheDaily = (ForecastDailyBundle)cache.get(dailyItem);
                        if(cacheDaily != null) {
                            managedDailyList.add(cacheDaily);
                        } else {
                            // Daily items follow the same cache-then-copyOrUpdate path through
                            // ForecastDailyBundleProxy.
                            managedDailyList.add(ForecastDailyBundleProxy.copyOrUpdate(realm, (ForecastDailyBundleProxy.ForecastDailyBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastDailyBundle.class), dailyItem, update, cache, flags));
                        }
                    }
                }

                return realmObject;
    }

    /**
     * Writes an object graph straight into the tables through native calls, without building
     * proxies, and returns the row key. The cache maps each source object to its row key, so
     * shared objects are written once.
     */
    public static long insertOrUpdate(Realm realm, FullForecastResponse object, Map<RealmModel, Long> cache) {
        if(object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            // A managed, non-frozen object from this same file already has a row, so its key is
            // returned and nothing is written.
            if(proxy.realmGet$proxyState().getRealm() != null && proxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow().getObjectKey();
            }
        }

        Table table = realm.getTable(FullForecastResponse.class);
            long tableNativePtr = table.getNativePtr();
            ColumnInfo2 columnInfo = (ColumnInfo2)realm.getSchema().getColumnInfo(FullForecastResponse.class);
            long pkColumnIndex = columnInfo.placeIDIndex;
            // Searches for an existing row by placeID. -1 means none was found.
            long foundRowKey = Integer.valueOf(object.realmGet$placeID())!=null? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$placeID()):-1L;
            long rowKey;
            if(foundRowKey == -1L) {
                // No match, so a new row is created with the key set.
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Integer.valueOf(object.realmGet$placeID()));
            } else {
                rowKey = foundRowKey;
            }

            // Cached before the children are written, so references back to this object reuse
            // rowKey.
            cache.put(object, Long.valueOf(rowKey));
            ForecastTimeZoneBundle timeZoneObj = object.realmGet$timeZone();
            if(timeZoneObj != null) {
                Long cacheTimeZone = cache.get(timeZoneObj);
                if(cacheTimeZone == null) {
                    // The time zone goes through its proxy's insertOrUpdate. Astronomy and
                    // nowBundle below go through insert instead.
                    cacheTimeZone = Long.valueOf(TimeZoneBundleProxy.insertOrUpdate(realm, timeZoneObj, cache));
                }

                // The final false marks the write as an ordinary value, not a default.
                Table.nativeSetLink(tableNativePtr, columnInfo.timeZoneIndex, rowKey, cacheTimeZone.longValue(), false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.timeZoneIndex, rowKey);
            }

            ForecastAstronomyBundle astronomyObj = object.realmGet$astronomy();
            if(astronomyObj != null) {
                Long cacheAstronomy = cache.get(astronomyObj);
                if(cacheAstronomy == null) {
                    cacheAstronomy = Long.valueOf(AstronomyBundleRealmProxy.insert(realm, astronomyObj, cache));
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.astronomyIndex, rowKey, cacheAstronomy.longValue(), false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.astronomyIndex, rowKey);
            }

            ForecastPlaceBundle placeObj = object.realmGet$place();
            if(placeObj != null) {
                Long cachePlace = cache.get(placeObj);
                if(cachePlace == null) {
                    cachePlace = Long.valueOf(ForecastPlaceBundleRealmProxy.insertOrUpdate(realm, placeObj, cache));
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.placeIndex, rowKey, cachePlace.longValue(), false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.placeIndex, rowKey);
            }

            ForecastNowBundle nowBundleObj = object.realmGet$nowBundle();
            if(nowBundleObj != null) {
                Long cacheNowBundle = cache.get(nowBundleObj);
                if(cacheNowBundle == null) {
                    cacheNowBundle = Long.valueOf(ForecastNowBundleRealmProxy.insert(realm, nowBundleObj, cache));
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.nowBundleIndex, rowKey, cacheNowBundle.longValue(), false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.nowBundleIndex, rowKey);
            }

            // Wraps the row's hourlyBundle column as a native list of row keys.
            OsList hourlyOsList = new OsList(table.getUncheckedRow(rowKey), columnInfo.hourlyBundleIndex);
            RealmList<ForecastHourlyBundle> hourlyList = object.realmGet$hourlyBundle();
            // As in the list setters, a matching length overwrites slots in place. Otherwise the
            // list is emptied and refilled, and a null source list leaves it empty.
            if(hourlyList != null && hourlyList.size() == hourlyOsList.size()) {
                int size = hourlyList.size();
                for(int i = 0; i < size; i++){
                    ForecastHourlyBundle hourlyItem = hourlyList.get(i);
                    Long cacheItemIndex = cache.get(hourlyItem);
                    if(cacheItemIndex == null) {
                        cacheItemIndex = HourlyBundleProxy.insertOrUpdate(realm, hourlyItem, cache);
                    }

                    hourlyOsList.setRow(i, cacheItemIndex.longValue());
                }
            } else {
                hourlyOsList.removeAll();
                if(hourlyList != null) {
                    for(ForecastHourlyBundle hourlyItem : hourlyList) {
                        Long cacheItemIndex = cache.get(hourlyItem);
                        if(cacheItemIndex == null) {
                            cacheItemIndex = HourlyBundleProxy.insertOrUpdate(realm, hourlyItem, cache);
                        }

                        hourlyOsList.addRow(cacheItemIndex.longValue());
                    }
                }
            }

            OsList dailyOsList = new OsList(table.getUncheckedRow(rowKey), columnInfo.dailyBundleIndex);
            RealmList<ForecastDailyBundle> dailyList = object.realmGet$dailyBundle();
            if(dailyList != null && dailyList.size() == dailyOsList.size()) {
                int size = dailyList.size();
                for(int i = 0; i < size; i++){
                    ForecastDailyBundle dailyItem = dailyList.get(i);
                    Long cacheItemIndex = cache.get(dailyItem);
                    if(cacheItemIndex == null) {
                        // Daily items are written through ForecastDailyBundleProxy.insert, not
                        // insertOrUpdate.
                        cacheItemIndex = ForecastDailyBundleProxy.insert(realm, dailyItem, cache);
                    }

                    dailyOsList.setRow(i, cacheItemIndex.longValue());
                }
            } else {
                dailyOsList.removeAll();
                if(dailyList != null) {
                    for(ForecastDailyBundle dailyItem : dailyList) {
                        Long cacheItemIndex = cache.get(dailyItem);
                        if(cacheItemIndex == null) {
                            cacheItemIndex = ForecastDailyBundleProxy.insert(realm, dailyItem, cache);
                        }

                        dailyOsList.addRow(cacheItemIndex.longValue());
                    }
                }
            }

            // A null value writes a null cell instead of 0, which the nullable column allows.
            Number downloadedAtTime = object.realmGet$downloadedAtTime();
            if(downloadedAtTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.downloadedAtTimeIndex, rowKey, downloadedAtTime.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.downloadedAtTimeIndex, rowKey, false);
            }

            return rowKey;
    }

    /**
     * Writes every field of source into the existing row that instance wraps. Links and list items
     * are resolved through the cache or through copyOrUpdate with update forced to true, and all
     * values are applied in one builder call. instance itself is returned.
     */
    public static FullForecastResponse updateFromSource(Realm realm, ColumnInfo2 columnInfo, FullForecastResponse instance, FullForecastResponse source, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(FullForecastResponse.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The builder carries the primary key that the top-level update is matched on, along with
        // the other columns.
        builder.addInteger(columnInfo.placeIDIndex, source.realmGet$placeID());

        ForecastTimeZoneBundle timeZoneObj = source.realmGet$timeZone();
        if (timeZoneObj == null) {
            builder.addNull(columnInfo.timeZoneIndex);
        } else {
            ForecastTimeZoneBundle cacheTimeZone = (ForecastTimeZoneBundle) cache.get(timeZoneObj);
            if (cacheTimeZone != null) {
                builder.addObject(columnInfo.timeZoneIndex, cacheTimeZone);
            } else {
                // Children go through copyOrUpdate with update set to true regardless of the
                // caller, so nested objects with existing keys are also updated.
                builder.addObject(columnInfo.timeZoneIndex, TimeZoneBundleProxy.copyOrUpdate(realm, (TimeZoneBundleProxy.TimeZoneBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastTimeZoneBundle.class), timeZoneObj, true, cache, flags));
            }
        }

        ForecastAstronomyBundle astronomyObj = source.realmGet$astronomy();
        if (astronomyObj == null) {
            builder.addNull(columnInfo.astronomyIndex);
        } else {
            ForecastAstronomyBundle cacheAstronomy = (ForecastAstronomyBundle) cache.get(astronomyObj);
            if (cacheAstronomy != null) {
                builder.addObject(columnInfo.astronomyIndex, cacheAstronomy);
            } else {
                builder.addObject(columnInfo.astronomyIndex, AstronomyBundleRealmProxy.copyOrUpdate(realm, (AstronomyBundleRealmProxy.AstronomyBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastAstronomyBundle.class), astronomyObj, true, cache, flags));
            }
        }

        ForecastPlaceBundle placeObj = source.realmGet$place();
        if (placeObj == null) {
            builder.addNull(columnInfo.placeIndex);
        } else {
            ForecastPlaceBundle cachePlace = (ForecastPlaceBundle) cache.get(placeObj);
            if (cachePlace != null) {
                builder.addObject(columnInfo.placeIndex, cachePlace);
            } else {
                builder.addObject(columnInfo.placeIndex, ForecastPlaceBundleRealmProxy.copyOrUpdate(realm, (ForecastPlaceBundleRealmProxy.ForecastPlaceBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastPlaceBundle.class), placeObj, true, cache, flags));
            }
        }

        ForecastNowBundle nowBundleObj = source.realmGet$nowBundle();
        if (nowBundleObj == null) {
            builder.addNull(columnInfo.nowBundleIndex);
        } else {
            ForecastNowBundle cacheNowBundle = (ForecastNowBundle) cache.get(nowBundleObj);
            if (cacheNowBundle != null) {
                builder.addObject(columnInfo.nowBundleIndex, cacheNowBundle);
            } else {
                builder.addObject(columnInfo.nowBundleIndex, ForecastNowBundleRealmProxy.copyOrUpdate(realm, (ForecastNowBundleRealmProxy.ForecastNowBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastNowBundle.class), nowBundleObj, true, cache, flags));
            }
        }

        // list
        RealmList<ForecastHourlyBundle> hourlyList = source.realmGet$hourlyBundle();
        if (hourlyList != null) {
            RealmList<ForecastHourlyBundle> managedHourlyList = new RealmList<ForecastHourlyBundle>();

            for (int i = 0; i < hourlyList.size(); ++i) {
                ForecastHourlyBundle hourlyItem = hourlyList.get(i);
                ForecastHourlyBundle cacheHourly = (ForecastHourlyBundle) cache.get(hourlyItem);
                if (cacheHourly != null) {
                    managedHourlyList.add(cacheHourly);
                } else {
                    managedHourlyList.add(HourlyBundleProxy.copyOrUpdate(realm, (HourlyBundleProxy.HourlyBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastHourlyBundle.class), hourlyItem, true, cache, flags));
                }
            }

            // The finished list replaces the stored list as a whole. Items are not merged.
            builder.addObjectList(columnInfo.hourlyBundleIndex, managedHourlyList);
        } else {
            // A null source list writes an empty list, which clears any entries the row had.
            builder.addObjectList(columnInfo.hourlyBundleIndex, new RealmList<ForecastHourlyBundle>());
        }

        // list
        RealmList<ForecastDailyBundle> dailyList = source.realmGet$dailyBundle();
        if (dailyList != null) {
            RealmList<ForecastDailyBundle> managedDailyList = new RealmList<ForecastDailyBundle>();

            for (int i = 0; i < dailyList.size(); ++i) {
                ForecastDailyBundle dailyItem = dailyList.get(i);
                ForecastDailyBundle cacheDaily = (ForecastDailyBundle) cache.get(dailyItem);
                if (cacheDaily != null) {
                    managedDailyList.add(cacheDaily);
                } else {
                    managedDailyList.add(ForecastDailyBundleProxy.copyOrUpdate(realm, (ForecastDailyBundleProxy.ForecastDailyBundleColumnInfo) realm.getSchema().getColumnInfo(ForecastDailyBundle.class), dailyItem, true, cache, flags));
                }
            }

            builder.addObjectList(columnInfo.dailyBundleIndex, managedDailyList);
        } else {
            // Same handling as hourlyBundle: a null source list empties the stored daily list.
            builder.addObjectList(columnInfo.dailyBundleIndex, new RealmList<ForecastDailyBundle>());
        }

        // simple
        builder.addInteger(columnInfo.downloadedAtTimeIndex, source.realmGet$downloadedAtTime());

        // Applies all collected values to the existing row in one operation. Nothing is written
        // until this call.
        builder.updateExistingTopLevelObject();

        return instance;
    }

    /**
     * Exposes the row and realm binding. Setters and copy helpers use it on other proxies to read
     * their row keys and check which Realm they belong to.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }
}
