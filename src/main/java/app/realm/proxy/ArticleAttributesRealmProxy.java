/*
 * Backs ArticleAttributes with a stored row of the table "articles_attributes", so each of its 15
 * fields is read and written through a column key instead of an object field.
 * ArticleAttributesColumnInfo resolves those keys from the schema. The realmGet$ and realmSet$
 * overrides apply them to the Row held by proxyState, which realm$injectObjectContext() fills from
 * BaseRealm.objectContext. Static methods move data into the realm: createOrUpdateUsingJsonObject
 * from a JSONObject, copyOrUpdate and copy through an OsObjectBuilder, and insert through
 * Table.nativeSet calls. createDetachedCopy moves data back out into a plain ArticleAttributes.
 * Identity in equals and hashCode comes from realm path, table name and row key, not from field
 * values.
 */
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.ProxyUtils;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmList;
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.items.ArticleAttributes;

import io.realm.RealmFieldType;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

/**
 * Each instance stands for one stored row. The realmGet$ and realmSet$ overrides read and write
 * the row held by proxyState, not any state of ArticleAttributes. columnInfo, proxyState and
 * tagsRealmList are the only instance state this class adds, and all three start as null.
 */
public class ArticleAttributesRealmProxy extends ArticleAttributes implements RealmObjectProxy, ArticleAttributesRealmProxyInterface {

    /**
     * Holds the column key of each of the 15 fields of table "articles_attributes". The
     * constructor, copyColumnInfo() and createExpectedObjectSchemaInfo all list the same 15 fields, and the
     * count 15 appears in super(15) and in the schema builder. Adding a field means changing all
     * of them.
     */
    public static final class ArticleAttributesColumnInfo extends ColumnInfo {

        /**
         * Each of these 15 fields holds the long that addColumnDetails returned for one column
         * name. The accessors pass it to Row and Table calls, so a key taken from the wrong column
         * makes a getter or setter act on that other column without any error.
         */
        public long titleIndex;
        public long teaserIndex;
        public long stateIndex;
        public long publishAtIndex;
        public long createdAtIndex;
        public long updatedAtIndex;
        public long typeIndex;
        public long imageUrlIndex;
        public long thumbnailUrlIndex;
        public long urlIndex;
        public long columnIndex;
        public long columnSlugIndex;
        public long tagsIndex;
        public long galleryIDIndex;
        public long containsVideoIndex;

        /**
         * Resolves every key from the schema of "articles_attributes", the same table name
         * createExpectedObjectSchemaInfo declares. Each name is passed twice to addColumnDetails,
         * and the two arguments are equal for every one of the 15 columns.
         */
        public ArticleAttributesColumnInfo(OsSchemaInfo schemaInfo) {
            super(15);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("articles_attributes");
            this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
            this.teaserIndex = addColumnDetails("teaser", "teaser", objectSchemaInfo);
            this.stateIndex = addColumnDetails("state", "state", objectSchemaInfo);
            this.publishAtIndex = addColumnDetails("publishAt", "publishAt", objectSchemaInfo);
            this.createdAtIndex = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.updatedAtIndex = addColumnDetails("updatedAt", "updatedAt", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.imageUrlIndex = addColumnDetails("imageUrl", "imageUrl", objectSchemaInfo);
            this.thumbnailUrlIndex = addColumnDetails("thumbnailUrl", "thumbnailUrl", objectSchemaInfo);
            this.urlIndex = addColumnDetails("url", "url", objectSchemaInfo);
            this.columnIndex = addColumnDetails("column", "column", objectSchemaInfo);
            this.columnSlugIndex = addColumnDetails("columnSlug", "columnSlug", objectSchemaInfo);
            this.tagsIndex = addColumnDetails("tags", "tags", objectSchemaInfo);
            this.galleryIDIndex = addColumnDetails("galleryID", "galleryID", objectSchemaInfo);
            this.containsVideoIndex = addColumnDetails("containsVideo", "containsVideo", objectSchemaInfo);
        }

        @Override
        public final void copyColumnInfo(ColumnInfo rawSrcColumnInfo, ColumnInfo rawDstColumnInfo) {
            final ArticleAttributesColumnInfo src = (ArticleAttributesColumnInfo) rawSrcColumnInfo;
            final ArticleAttributesColumnInfo dst = (ArticleAttributesColumnInfo) rawDstColumnInfo;
            dst.titleIndex = src.titleIndex;
            dst.teaserIndex = src.teaserIndex;
            dst.stateIndex = src.stateIndex;
            dst.publishAtIndex = src.publishAtIndex;
            dst.createdAtIndex = src.createdAtIndex;
            dst.updatedAtIndex = src.updatedAtIndex;
            dst.typeIndex = src.typeIndex;
            dst.imageUrlIndex = src.imageUrlIndex;
            dst.thumbnailUrlIndex = src.thumbnailUrlIndex;
            dst.urlIndex = src.urlIndex;
            dst.columnIndex = src.columnIndex;
            dst.columnSlugIndex = src.columnSlugIndex;
            dst.tagsIndex = src.tagsIndex;
            dst.galleryIDIndex = src.galleryIDIndex;
            dst.containsVideoIndex = src.containsVideoIndex;
        }
    }

    /**
     * Assigned when the class is initialized. createExpectedObjectSchemaInfo reads no static
     * field, so it does not depend on the order of static declarations in this class.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * This runs once, into the static expectedObjectSchemaInfo, and getExpectedObjectSchemaInfo
     * returns that same instance. Every column is declared through addPersistedProperty() except tags, which goes
     * through addPersistedValueListProperty() as STRING_LIST.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The table name given here has to match the one ArticleAttributesColumnInfo passes to
        // getObjectSchemaInfo. If the two differed, keys would be resolved against a schema other
        // than the one declared here.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("articles_attributes",
                false, 15, 0);
        // Every scalar property is added with the same three flags, all false. The setters, copy
        // and insert all write null into these columns when given null, so each of them is
        // expected to accept null values.
        builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("teaser", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("state", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("publishAt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("createdAt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("updatedAt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("imageUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("thumbnailUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("url", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("column", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("columnSlug", RealmFieldType.STRING, false, false, false);
        // tags is the only value list in the table. That is why it has its own accessor pair built
        // on OsList instead of the setString and setNull calls the other columns use.
        builder.addPersistedValueListProperty("tags", RealmFieldType.STRING_LIST, false);
        // galleryID is stored as INTEGER while the Java side uses Integer. realmSet$galleryID
        // writes value.intValue() and realmGet$galleryID narrows the stored long back with an int
        // cast.
        builder.addPersistedProperty("galleryID", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("containsVideo", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    /**
     * Assigned only in realm$injectObjectContext(), from the column info held by the object
     * context. Every accessor reads its key from this field, so it must be set before any getter
     * or setter runs.
     */
    public ArticleAttributesColumnInfo columnInfo;
    /**
     * Holds the realm and row this object is bound to, together with the acceptDefaultValue flag
     * and excludeFields set that the setters consult while the object is under construction.
     */
    public ProxyState<ArticleAttributes> proxyState;
    /**
     * Filled on the first realmGet$tags() call and returned unchanged on later calls.
     * realmSet$tags writes through a new OsList and does not reset this field.
     */
    public RealmList<String> tagsRealmList;

    /**
     * The only assignment of proxyState shown is in realm$injectObjectContext(), so it must
     * already have run when this line executes. newProxyInstance prepares the object context that
     * method reads.
     */
    public ArticleAttributesRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // If the context holds column info for another class, this cast throws ClassCastException.
        // newProxyInstance puts ArticleAttributes' column info there before construction.
        this.columnInfo = (ArticleAttributesColumnInfo) context.getColumnInfo();
        // The ProxyState is built around this same object, cast to ArticleAttributes, so it refers
        // back to the proxy it belongs to.
        this.proxyState = new ProxyState<ArticleAttributes>((ArticleAttributes)this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        // newProxyInstance passes false and an empty list as the last two values of the context. A
        // proxy made there therefore writes nothing in the construction branch of the scalar
        // setters.
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.titleIndex);
    }

    /**
     * There are two write paths. When isUnderConstruction() is true, the value goes through the row's table keyed by
     * row.getObjectKey(), and only if getAcceptDefaultValue() is also true. Otherwise the row is written directly. In both paths
     * null has its own call rather than being passed to the value setter. The other scalar setters
     * follow the same shape.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                // The row is fetched once, and both its table and its object key are used, so the
                // write goes to the row this proxy is bound to even though it is made through the
                // Table API.
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.titleIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.titleIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            // checkIfValid() runs only on this direct path. The construction branch above writes
            // through the table without it.
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.titleIndex);
            } else {
                proxyState.getRow().setString(columnInfo.titleIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$teaser() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.teaserIndex);
    }

    @Override
    public void realmSet$teaser(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.teaserIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.teaserIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.teaserIndex);
            } else {
                proxyState.getRow().setString(columnInfo.teaserIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$state() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.stateIndex);
    }

    @Override
    public void realmSet$state(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.stateIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.stateIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.stateIndex);
            } else {
                proxyState.getRow().setString(columnInfo.stateIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$publishAt() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.publishAtIndex);
    }

    @Override
    public void realmSet$publishAt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.publishAtIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.publishAtIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.publishAtIndex);
            } else {
                proxyState.getRow().setString(columnInfo.publishAtIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$createdAt() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.createdAtIndex);
    }

    @Override
    public void realmSet$createdAt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.createdAtIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.createdAtIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.createdAtIndex);
            } else {
                proxyState.getRow().setString(columnInfo.createdAtIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$updatedAt() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.updatedAtIndex);
    }

    @Override
    public void realmSet$updatedAt(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.updatedAtIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.updatedAtIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.updatedAtIndex);
            } else {
                proxyState.getRow().setString(columnInfo.updatedAtIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.typeIndex);
    }

    @Override
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.typeIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.typeIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.typeIndex);
            } else {
                proxyState.getRow().setString(columnInfo.typeIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$imageUrl() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.imageUrlIndex);
    }

    @Override
    public void realmSet$imageUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.imageUrlIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.imageUrlIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.imageUrlIndex);
            } else {
                proxyState.getRow().setString(columnInfo.imageUrlIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$thumbnailUrl() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.thumbnailUrlIndex);
    }

    @Override
    public void realmSet$thumbnailUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.thumbnailUrlIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.thumbnailUrlIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.thumbnailUrlIndex);
            } else {
                proxyState.getRow().setString(columnInfo.thumbnailUrlIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$url() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.urlIndex);
    }

    @Override
    public void realmSet$url(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.urlIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.urlIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.urlIndex);
            } else {
                proxyState.getRow().setString(columnInfo.urlIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$column() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.columnIndex);
    }

    @Override
    public void realmSet$column(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.columnIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.columnIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.columnIndex);
            } else {
                proxyState.getRow().setString(columnInfo.columnIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$columnSlug() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.columnSlugIndex);
    }

    @Override
    public void realmSet$columnSlug(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.columnSlugIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.columnSlugIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.columnSlugIndex);
            } else {
                proxyState.getRow().setString(columnInfo.columnSlugIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<String> realmGet$tags() {
        proxyState.getRealm().checkIfValid();
        // use the cached value if available
        if (tagsRealmList != null) {
            return tagsRealmList;
        } else {
            // getValueList is given STRING_LIST, the type createExpectedObjectSchemaInfo declares
            // for tags. The realm passed to the RealmList is the one held by proxyState.
            OsList osList = proxyState.getRow().getValueList(columnInfo.tagsIndex, RealmFieldType.STRING_LIST);
            tagsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm());
            return tagsRealmList;
        }
    }

    /**
     * Replaces the stored list. removeAll() runs on it first, then each element of value is added in
     * order; a null value adds nothing after removeAll(). When isUnderConstruction() is true, the write happens only if getAcceptDefaultValue()
     * is true and the set returned by getExcludeFields() does not contain "tags".
     */
    @Override
    public void realmSet$tags(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            if (proxyState.getExcludeFields().contains("tags")) {
                return;
            }
        }

        // Unlike the scalar setters, the construction case falls through to the same direct write
        // as the normal case once its two checks pass, so checkIfValid() runs on both paths.
        proxyState.getRealm().checkIfValid();
        OsList osList = proxyState.getRow().getValueList(columnInfo.tagsIndex, RealmFieldType.STRING_LIST);
        // Example: with a stored list [x, y, z] and value [a, null], removeAll() empties the list,
        // the loop adds a and then a null, and the stored list ends as [a, null].
        osList.removeAll();

        if (value == null) {
            return;
        }

        Iterator<String> it = value.iterator();
        while (it.hasNext()) {
            String linkedObject = it.next();
            // Null elements go to addNull() and strings go to addString(), so every element of value is passed
            // on, including nulls.
            if (linkedObject == null) {
                osList.addNull();
            } else {
                osList.addString((String) linkedObject);
            }
        }
    }

    @Override
    public Integer realmGet$galleryID() {
        // When isNull() is true for the column, null is returned without reading the value.
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNull(columnInfo.galleryIDIndex)) {
            return null;
        }
        // The stored long is narrowed to int, which keeps its low 32 bits. A stored 4294967297
        // would read back as 1. realmSet$galleryID and insert only write values taken from an
        // Integer, so those always fit.
        return (int) proxyState.getRow().getLong(columnInfo.galleryIDIndex);
    }

    @Override
    public void realmSet$galleryID(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.galleryIDIndex, row.getObjectKey(), true);
                } else {
                    // intValue() unboxes only after the null check above, so a null Integer never
                    // reaches setLong.
                    row.getTable().setLong(columnInfo.galleryIDIndex, row.getObjectKey(), value.intValue(), true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.galleryIDIndex);
            } else {
                proxyState.getRow().setLong(columnInfo.galleryIDIndex, value.intValue());
            }
        }
    }

    @Override
    public Boolean realmGet$containsVideo() {
        proxyState.getRealm().checkIfValid();
        // A null column gives null rather than false, so callers see three states: true, false and
        // null.
        if (proxyState.getRow().isNull(columnInfo.containsVideoIndex)) {
            return null;
        }
        return proxyState.getRow().getBoolean(columnInfo.containsVideoIndex);
    }

    @Override
    public void realmSet$containsVideo(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.containsVideoIndex, row.getObjectKey(), true);
                } else {
                    // value is unboxed here only after the null branch above has taken the null
                    // case.
                    row.getTable().setBoolean(columnInfo.containsVideoIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.containsVideoIndex);
            } else {
                proxyState.getRow().setBoolean(columnInfo.containsVideoIndex, value);
            }
        }
    }

    @SuppressWarnings("ArrayList")
    public static ArticleAttributes createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // When the JSON carries "tags", that name goes into the list passed to createObjectInternal. The list is
        // then filled from the same JSON by ProxyUtils.setRealmListWithJsonObject further down.
        ArrayList<String> excludeFields = new ArrayList<String>(1);
        if (json.has("tags")) {
            excludeFields.add("tags");
        }
        // excludeFields is created with capacity 1 because "tags" is the only name that can be
        // added to it.
        ArticleAttributes obj = realm.createObjectInternal(ArticleAttributes.class, true, excludeFields);

        // Each field is set only when its key is present. A key holding JSON null writes null, and
        // a missing key leaves the field as it was after createObjectInternal.
        if (json.has("title")) {
            if (json.isNull("title")) {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$title(null);
            } else {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("teaser")) {
            if (json.isNull("teaser")) {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$teaser(null);
            } else {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$teaser((String) json.getString("teaser"));
            }
        }
        if (json.has("state")) {
            if (json.isNull("state")) {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$state(null);
            } else {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$state((String) json.getString("state"));
            }
        }
        if (json.has("publishAt")) {
            if (json.isNull("publishAt")) {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$publishAt(null);
            } else {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$publishAt((String) json.getString("publishAt"));
            }
        }
        if (json.has("createdAt")) {
            if (json.isNull("createdAt")) {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$createdAt(null);
            } else {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$createdAt((String) json.getString("createdAt"));
            }
        }
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$updatedAt(null);
            } else {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$updatedAt((String) json.getString("updatedAt"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$type(null);
            } else {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("imageUrl")) {
            if (json.isNull("imageUrl")) {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$imageUrl(null);
            } else {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$imageUrl((String) json.getString("imageUrl"));
            }
        }
        if (json.has("thumbnailUrl")) {
            if (json.isNull("thumbnailUrl")) {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$thumbnailUrl(null);
            } else {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$thumbnailUrl((String) json.getString("thumbnailUrl"));
            }
        }
        if (json.has("url")) {
            if (json.isNull("url")) {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$url(null);
            } else {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$url((String) json.getString("url"));
            }
        }
        if (json.has("column")) {
            if (json.isNull("column")) {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$column(null);
            } else {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$column((String) json.getString("column"));
            }
        }
        if (json.has("columnSlug")) {
            if (json.isNull("columnSlug")) {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$columnSlug(null);
            } else {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$columnSlug((String) json.getString("columnSlug"));
            }
        }
        // Unlike the scalar fields, this line has no json.has guard, so it runs for every JSON
        // object, with or without a "tags" key. It sits between columnSlug and galleryID, in the
        // same order as the schema.
        ProxyUtils.setRealmListWithJsonObject(((ArticleAttributesRealmProxyInterface) obj).realmGet$tags(), json, "tags");
        if (json.has("galleryID")) {
            if (json.isNull("galleryID")) {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$galleryID(null);
            } else {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$galleryID((int) json.getInt("galleryID"));
            }
        }
        if (json.has("containsVideo")) {
            if (json.isNull("containsVideo")) {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$containsVideo(null);
            } else {
                ((ArticleAttributesRealmProxyInterface) obj).realmSet$containsVideo((boolean) json.getBoolean("containsVideo"));
            }
        }
        return obj;
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the instance built at class initialization, not a new one, so every caller
        // shares it.
        return expectedObjectSchemaInfo;
    }

    /**
     * realm$injectObjectContext() reads its state from this same context, so the context is filled with realm and row
     * before the constructor runs. clear() is called only after construction, and these three calls
     * must stay in this order.
     */
    public static ArticleAttributesRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Column info comes from the realm's schema for ArticleAttributes, so the new proxy uses
        // that realm's keys, not the columnInfo that copy receives as an argument.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ArticleAttributes.class), false, Collections.emptyList());
        ArticleAttributesRealmProxy obj = new ArticleAttributesRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the argument itself when it is a non-frozen proxy whose realm has the same path as
     * realm. If that realm's threadId differs from realm's threadId, IllegalArgumentException is thrown before
     * anything is copied. Anything else is looked up in cache and copied only when absent.
     */
    public static ArticleAttributes copyOrUpdate(Realm realm, ArticleAttributesColumnInfo columnInfo, ArticleAttributes object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip this block and always go on to the cache lookup or a copy, even when
        // they belong to the same file as realm.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm();
            if (otherRealm != null) {
                // The thread check comes before the path check, so an object from another thread
                // throws even when both realms have the same path.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    // Returning object here means no copy is made and no cache entry is added. A
                    // proxy from a different path falls through and is copied.
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object, so a hit returns the copy made earlier with
        // this cache. On a miss, copy repeats the lookup before it builds anything.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ArticleAttributes) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * All 15 columns go into one builder, and the row is created at createNewObject(). The result is cached
     * under the source object before it is returned, so a source met again with the same cache
     * maps to this copy.
     */
    public static ArticleAttributes copy(Realm realm, ArticleAttributesColumnInfo columnInfo, ArticleAttributes newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // When copy is called directly rather than through copyOrUpdate, this lookup is what keeps
        // one source from being copied twice with the same cache.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ArticleAttributes) cachedRealmObject;
        } else {
            Table table = realm.getTable(ArticleAttributes.class);
            // flags are handed to the builder unchanged. Each value below is read from newObject
            // through its realmGet$ method, which for a proxy source runs that source's
            // checkIfValid().
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.addString(columnInfo.titleIndex, newObject.realmGet$title());
            builder.addString(columnInfo.teaserIndex, newObject.realmGet$teaser());
            builder.addString(columnInfo.stateIndex, newObject.realmGet$state());
            builder.addString(columnInfo.publishAtIndex, newObject.realmGet$publishAt());
            builder.addString(columnInfo.createdAtIndex, newObject.realmGet$createdAt());
            builder.addString(columnInfo.updatedAtIndex, newObject.realmGet$updatedAt());
            builder.addString(columnInfo.typeIndex, newObject.realmGet$type());
            builder.addString(columnInfo.imageUrlIndex, newObject.realmGet$imageUrl());
            builder.addString(columnInfo.thumbnailUrlIndex, newObject.realmGet$thumbnailUrl());
            builder.addString(columnInfo.urlIndex, newObject.realmGet$url());
            builder.addString(columnInfo.columnIndex, newObject.realmGet$column());
            builder.addString(columnInfo.columnSlugIndex, newObject.realmGet$columnSlug());
            builder.addStringList(columnInfo.tagsIndex, newObject.realmGet$tags());
            builder.addInteger(columnInfo.galleryIDIndex, newObject.realmGet$galleryID());
            builder.addBoolean(columnInfo.containsVideoIndex, newObject.realmGet$containsVideo());

            // The row is created only at this call. newProxyInstance then binds a new proxy to it,
            // and that proxy, not newObject, is what the caller gets back.
            Row row = builder.createNewObject();
            ArticleAttributesRealmProxy realmObjectCopy = newProxyInstance(realm, row);
            cache.put(newObject, realmObjectCopy);

            return realmObjectCopy;
        }
    }

    public static ArticleAttributesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Returns a new ArticleAttributesColumnInfo on every call, with keys resolved against the
        // schemaInfo passed in.
        return new ArticleAttributesColumnInfo(schemaInfo);
    }

    /**
     * Writes the object's values into a new row and returns that row's key without creating a
     * proxy. A non-frozen proxy from the same path returns its existing key instead. Unlike
     * copyOrUpdate, this method makes no thread check before that early return.
     */
    public static long insert(Realm realm, ArticleAttributes object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Object already managed by this Realm
            if (proxy.realmGet$proxyState().getRealm() != null && proxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow().getObjectKey();
            }
        }
        Table table = realm.getTable(ArticleAttributes.class);
        long tableNativePtr = table.getNativePtr();
        ArticleAttributesColumnInfo columnInfo = (ArticleAttributesColumnInfo) realm.getSchema().getColumnInfo(ArticleAttributes.class);
        // The value returned by createRow is put into cache before any column is written, so the
        // cache maps object to its new row's key.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$title = ((ArticleAttributesRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            // Every native setter in this method passes false as its last argument, where the
            // construction branch of the realmSet$ methods passes true in the same position.
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String realmGet$teaser = ((ArticleAttributesRealmProxyInterface) object).realmGet$teaser();
        if (realmGet$teaser != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.teaserIndex, rowIndex, realmGet$teaser, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.teaserIndex, rowIndex, false);
        }
        String realmGet$state = ((ArticleAttributesRealmProxyInterface) object).realmGet$state();
        if (realmGet$state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, realmGet$state, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stateIndex, rowIndex, false);
        }
        String realmGet$publishAt = ((ArticleAttributesRealmProxyInterface) object).realmGet$publishAt();
        if (realmGet$publishAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.publishAtIndex, rowIndex, realmGet$publishAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.publishAtIndex, rowIndex, false);
        }
        String realmGet$createdAt = ((ArticleAttributesRealmProxyInterface) object).realmGet$createdAt();
        if (realmGet$createdAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdAtIndex, rowIndex, realmGet$createdAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createdAtIndex, rowIndex, false);
        }
        String realmGet$updatedAt = ((ArticleAttributesRealmProxyInterface) object).realmGet$updatedAt();
        if (realmGet$updatedAt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, realmGet$updatedAt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updatedAtIndex, rowIndex, false);
        }
        String realmGet$type = ((ArticleAttributesRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        String realmGet$imageUrl = ((ArticleAttributesRealmProxyInterface) object).realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, realmGet$imageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageUrlIndex, rowIndex, false);
        }
        String realmGet$thumbnailUrl = ((ArticleAttributesRealmProxyInterface) object).realmGet$thumbnailUrl();
        if (realmGet$thumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, realmGet$thumbnailUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, false);
        }
        String realmGet$url = ((ArticleAttributesRealmProxyInterface) object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
        }
        String realmGet$column = ((ArticleAttributesRealmProxyInterface) object).realmGet$column();
        if (realmGet$column != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.columnIndex, rowIndex, realmGet$column, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.columnIndex, rowIndex, false);
        }
        String realmGet$columnSlug = ((ArticleAttributesRealmProxyInterface) object).realmGet$columnSlug();
        if (realmGet$columnSlug != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.columnSlugIndex, rowIndex, realmGet$columnSlug, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.columnSlugIndex, rowIndex, false);
        }

        // Unlike the scalar columns, tags is written through an OsList on the new row. removeAll() runs on
        // it before anything is added, and a null list adds no elements. Each element is handled
        // in iteration order: null elements take addNull(), strings take addString().
        OsList osList0 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.tagsIndex);
        osList0.removeAll();
        // realmGet$tags runs on the source object. A proxy source returns its cached RealmList,
        // and the null check covers a source that holds no list.
        RealmList<String> tagsList = ((ArticleAttributesRealmProxyInterface) object).realmGet$tags();
        if (tagsList != null) {
            Iterator<String> it = tagsList.iterator();
            while (it.hasNext()) {
                String item = it.next();
                if (item == null) {
                    osList0.addNull();
                } else {
                    osList0.addString(item);
                }
            }
        }

        Integer realmGet$galleryID = ((ArticleAttributesRealmProxyInterface) object).realmGet$galleryID();
        if (realmGet$galleryID != null) {
            // longValue() widens the Integer before the write, so galleryID 42 is stored as 42L.
            Table.nativeSetLong(tableNativePtr, columnInfo.galleryIDIndex, rowIndex, realmGet$galleryID.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.galleryIDIndex, rowIndex, false);
        }
        Boolean realmGet$containsVideo = ((ArticleAttributesRealmProxyInterface) object).realmGet$containsVideo();
        if (realmGet$containsVideo != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.containsVideoIndex, rowIndex, realmGet$containsVideo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.containsVideoIndex, rowIndex, false);
        }

        // Returns the same value that was stored in cache for object.
        return rowIndex;
    }

    /**
     * Builds an unmanaged ArticleAttributes from realmObject, or null when realmObject is null or
     * currentDepth exceeds maxDepth. The cache records for each source its copy and the smallest
     * depth at which it was reached, so a source met again is copied at most once per shallower
     * depth.
     */
    public static ArticleAttributes createDetachedCopy(ArticleAttributes realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ArticleAttributes unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ArticleAttributes();
            // The new copy is cached before its fields are set, with currentDepth as its minDepth.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy unless this object is now reached at a smaller depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ArticleAttributes) cachedObject.object;
            } else {
                unmanagedObject = (ArticleAttributes) cachedObject.object;
                // Example: a source cached at depth 2 and now reached at depth 1 gets minDepth 1,
                // and its fields are copied again into the same object.
                cachedObject.minDepth = currentDepth;
            }
        }
        ((ArticleAttributesRealmProxyInterface) unmanagedObject).realmSet$title(((ArticleAttributesRealmProxyInterface) realmObject).realmGet$title());
        ((ArticleAttributesRealmProxyInterface) unmanagedObject).realmSet$teaser(((ArticleAttributesRealmProxyInterface) realmObject).realmGet$teaser());
        ((ArticleAttributesRealmProxyInterface) unmanagedObject).realmSet$state(((ArticleAttributesRealmProxyInterface) realmObject).realmGet$state());
        ((ArticleAttributesRealmProxyInterface) unmanagedObject).realmSet$publishAt(((ArticleAttributesRealmProxyInterface) realmObject).realmGet$publishAt());
        ((ArticleAttributesRealmProxyInterface) unmanagedObject).realmSet$createdAt(((ArticleAttributesRealmProxyInterface) realmObject).realmGet$createdAt());
        ((ArticleAttributesRealmProxyInterface) unmanagedObject).realmSet$updatedAt(((ArticleAttributesRealmProxyInterface) realmObject).realmGet$updatedAt());
        ((ArticleAttributesRealmProxyInterface) unmanagedObject).realmSet$type(((ArticleAttributesRealmProxyInterface) realmObject).realmGet$type());
        ((ArticleAttributesRealmProxyInterface) unmanagedObject).realmSet$imageUrl(((ArticleAttributesRealmProxyInterface) realmObject).realmGet$imageUrl());
        ((ArticleAttributesRealmProxyInterface) unmanagedObject).realmSet$thumbnailUrl(((ArticleAttributesRealmProxyInterface) realmObject).realmGet$thumbnailUrl());
        ((ArticleAttributesRealmProxyInterface) unmanagedObject).realmSet$url(((ArticleAttributesRealmProxyInterface) realmObject).realmGet$url());
        ((ArticleAttributesRealmProxyInterface) unmanagedObject).realmSet$column(((ArticleAttributesRealmProxyInterface) realmObject).realmGet$column());
        ((ArticleAttributesRealmProxyInterface) unmanagedObject).realmSet$columnSlug(((ArticleAttributesRealmProxyInterface) realmObject).realmGet$columnSlug());

        // Deep copy of tags
        ((ArticleAttributesRealmProxyInterface) unmanagedObject).realmSet$tags(new RealmList<String>());
        ((ArticleAttributesRealmProxyInterface) unmanagedObject).realmGet$tags().addAll(((ArticleAttributesRealmProxyInterface) realmObject).realmGet$tags());

        ((ArticleAttributesRealmProxyInterface) unmanagedObject).realmSet$galleryID(((ArticleAttributesRealmProxyInterface) realmObject).realmGet$galleryID());
        ((ArticleAttributesRealmProxyInterface) unmanagedObject).realmSet$containsVideo(((ArticleAttributesRealmProxyInterface) realmObject).realmGet$containsVideo());

        // unmanagedObject is a plain ArticleAttributes, so the realmSet$ calls above ran its own
        // setters and wrote to no row. The same object is both in the cache and returned.
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid((ArticleAttributes)this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ArticleAttributes = proxy[");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{teaser:");
        stringBuilder.append(realmGet$teaser() != null ? realmGet$teaser() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        stringBuilder.append(realmGet$state() != null ? realmGet$state() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publishAt:");
        stringBuilder.append(realmGet$publishAt() != null ? realmGet$publishAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(realmGet$createdAt() != null ? realmGet$createdAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt() != null ? realmGet$updatedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageUrl:");
        stringBuilder.append(realmGet$imageUrl() != null ? realmGet$imageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumbnailUrl:");
        stringBuilder.append(realmGet$thumbnailUrl() != null ? realmGet$thumbnailUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url() != null ? realmGet$url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{column:");
        stringBuilder.append(realmGet$column() != null ? realmGet$column() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{columnSlug:");
        stringBuilder.append(realmGet$columnSlug() != null ? realmGet$columnSlug() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tags:");
        stringBuilder.append("RealmList<String>[").append(realmGet$tags().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{galleryID:");
        stringBuilder.append(realmGet$galleryID() != null ? (Object) realmGet$galleryID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{containsVideo:");
        stringBuilder.append(realmGet$containsVideo() != null ? (Object) realmGet$containsVideo() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns proxyState as is. It stays null until realm$injectObjectContext() has run, since that is the only method in
     * this class that assigns it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Uses only realm path, table name and row key. equals compares all three, so equal
        // proxies hash alike. Frozen state and version, which equals also checks, are left out,
        // and this still keeps hashCode consistent with equals.
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long rowIndex = proxyState.getRow().getObjectKey();

        int result = 17;
        // Starting at 17 and multiplying by 31 at each step makes the order of the parts matter.
        // Swapping the path and the table name would change the result.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its halves. Key 1 gives 1, and key
        // 4294967296 also gives 1, so distinct keys can collide.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equality means the same stored row, not the same contents. Two proxies are equal only when
     * realm path, isFrozen(), version ID, table name and row key all match. Two rows holding identical
     * data are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass() is compared, a plain ArticleAttributes is never equal to a proxy,
        // even when they hold the same values.
        if (o == null || getClass() != o.getClass()) return false;

        ArticleAttributesRealmProxy aArticleAttributes = (ArticleAttributesRealmProxy)o;

        BaseRealm realm = proxyState.getRealm();
        BaseRealm otherRealm = aArticleAttributes.proxyState.getRealm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Because the version ID is compared, the same row seen at two versions of the file counts
        // as two different objects.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aArticleAttributes.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow().getObjectKey() != aArticleAttributes.proxyState.getRow().getObjectKey()) return false;

        return true;
    }
}
