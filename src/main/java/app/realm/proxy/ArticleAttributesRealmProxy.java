package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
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
 * Proxy subclass of ArticleAttributes whose getters and setters read and write a row of table
 * "articles_attributes" through proxyState instead of Java fields. The static helpers create,
 * copy, insert and detach objects of this model.
 */
public class ArticleAttributesRealmProxy extends ArticleAttributes implements RealmObjectProxy, ArticleAttributesRealmProxyInterface {

    /**
     * Holds the column key of each of the 15 fields of table "articles_attributes". The
     * constructor, b() and createExpectedObjectSchemaInfo all list the same 15 fields, and the
     * count 15 appears in super(15) and in the schema builder. Adding a field means changing all
     * of them.
     */
    public static final class ArticleAttributesColumnInfo extends ColumnInfo {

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

        public ArticleAttributesColumnInfo(OsSchemaInfo schemaInfo) {
            super(15);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("articles_attributes");
            this.titleIndex = a("title", "title", objectSchemaInfo);
            this.teaserIndex = a("teaser", "teaser", objectSchemaInfo);
            this.stateIndex = a("state", "state", objectSchemaInfo);
            this.publishAtIndex = a("publishAt", "publishAt", objectSchemaInfo);
            this.createdAtIndex = a("createdAt", "createdAt", objectSchemaInfo);
            this.updatedAtIndex = a("updatedAt", "updatedAt", objectSchemaInfo);
            this.typeIndex = a("type", "type", objectSchemaInfo);
            this.imageUrlIndex = a("imageUrl", "imageUrl", objectSchemaInfo);
            this.thumbnailUrlIndex = a("thumbnailUrl", "thumbnailUrl", objectSchemaInfo);
            this.urlIndex = a("url", "url", objectSchemaInfo);
            this.columnIndex = a("column", "column", objectSchemaInfo);
            this.columnSlugIndex = a("columnSlug", "columnSlug", objectSchemaInfo);
            this.tagsIndex = a("tags", "tags", objectSchemaInfo);
            this.galleryIDIndex = a("galleryID", "galleryID", objectSchemaInfo);
            this.containsVideoIndex = a("containsVideo", "containsVideo", objectSchemaInfo);
        }

        /**
         * Copies every column key from src to dst. A field left out here would keep dst's previous
         * value.
         */
        @Override
        public final void b(ColumnInfo rawSrcColumnInfo, ColumnInfo rawDstColumnInfo) {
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

    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * This runs once, into the static expectedObjectSchemaInfo, and getExpectedObjectSchemaInfo
     * returns that same instance. Every column is declared through b() except tags, which goes
     * through c() as STRING_LIST.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("articles_attributes",
                false, 15, 0);
        builder.b("title", RealmFieldType.STRING, false, false, false);
        builder.b("teaser", RealmFieldType.STRING, false, false, false);
        builder.b("state", RealmFieldType.STRING, false, false, false);
        builder.b("publishAt", RealmFieldType.STRING, false, false, false);
        builder.b("createdAt", RealmFieldType.STRING, false, false, false);
        builder.b("updatedAt", RealmFieldType.STRING, false, false, false);
        builder.b("type", RealmFieldType.STRING, false, false, false);
        builder.b("imageUrl", RealmFieldType.STRING, false, false, false);
        builder.b("thumbnailUrl", RealmFieldType.STRING, false, false, false);
        builder.b("url", RealmFieldType.STRING, false, false, false);
        builder.b("column", RealmFieldType.STRING, false, false, false);
        builder.b("columnSlug", RealmFieldType.STRING, false, false, false);
        builder.c("tags", RealmFieldType.STRING_LIST, false);
        builder.b("galleryID", RealmFieldType.INTEGER, false, false, false);
        builder.b("containsVideo", RealmFieldType.BOOLEAN, false, false, false);
        return builder.d();
    }

    public ArticleAttributesColumnInfo columnInfo;
    public ProxyState<ArticleAttributes> proxyState;
    public RealmList<String> tagsRealmList;

    public ArticleAttributesRealmProxy() {
        proxyState.p();
    }

    /**
     * The proxy initialises lazily from BaseRealm.objectContext. Once proxyState is set, later
     * calls return at once, so the proxy keeps whatever it took from the context on the first
     * call.
     */
    @Override
    public void M() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ArticleAttributesColumnInfo) context.c();
        this.proxyState = new ProxyState<ArticleAttributes>((ArticleAttributes)this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().G(columnInfo.titleIndex);
    }

    /**
     * There are two write paths. When i() is true, the value goes through the row's table keyed by
     * row.M(), and only if d() is also true. Otherwise the row is written directly. In both paths
     * null has its own call rather than being passed to the value setter. The other scalar setters
     * follow the same shape.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                Row row = proxyState.g();
                if (value == null) {
                    row.j().M(columnInfo.titleIndex, row.M(), true);
                } else {
                    row.j().N(columnInfo.titleIndex, row.M(), value, true);
                }
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().n(columnInfo.titleIndex);
            } else {
                proxyState.g().a(columnInfo.titleIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$teaser() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().G(columnInfo.teaserIndex);
    }

    @Override
    public void realmSet$teaser(String value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                Row row = proxyState.g();
                if (value == null) {
                    row.j().M(columnInfo.teaserIndex, row.M(), true);
                } else {
                    row.j().N(columnInfo.teaserIndex, row.M(), value, true);
                }
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().n(columnInfo.teaserIndex);
            } else {
                proxyState.g().a(columnInfo.teaserIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$state() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().G(columnInfo.stateIndex);
    }

    @Override
    public void realmSet$state(String value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                Row row = proxyState.g();
                if (value == null) {
                    row.j().M(columnInfo.stateIndex, row.M(), true);
                } else {
                    row.j().N(columnInfo.stateIndex, row.M(), value, true);
                }
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().n(columnInfo.stateIndex);
            } else {
                proxyState.g().a(columnInfo.stateIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$publishAt() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().G(columnInfo.publishAtIndex);
    }

    @Override
    public void realmSet$publishAt(String value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                Row row = proxyState.g();
                if (value == null) {
                    row.j().M(columnInfo.publishAtIndex, row.M(), true);
                } else {
                    row.j().N(columnInfo.publishAtIndex, row.M(), value, true);
                }
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().n(columnInfo.publishAtIndex);
            } else {
                proxyState.g().a(columnInfo.publishAtIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$createdAt() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().G(columnInfo.createdAtIndex);
    }

    @Override
    public void realmSet$createdAt(String value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                Row row = proxyState.g();
                if (value == null) {
                    row.j().M(columnInfo.createdAtIndex, row.M(), true);
                } else {
                    row.j().N(columnInfo.createdAtIndex, row.M(), value, true);
                }
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().n(columnInfo.createdAtIndex);
            } else {
                proxyState.g().a(columnInfo.createdAtIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$updatedAt() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().G(columnInfo.updatedAtIndex);
    }

    @Override
    public void realmSet$updatedAt(String value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                Row row = proxyState.g();
                if (value == null) {
                    row.j().M(columnInfo.updatedAtIndex, row.M(), true);
                } else {
                    row.j().N(columnInfo.updatedAtIndex, row.M(), value, true);
                }
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().n(columnInfo.updatedAtIndex);
            } else {
                proxyState.g().a(columnInfo.updatedAtIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().G(columnInfo.typeIndex);
    }

    @Override
    public void realmSet$type(String value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                Row row = proxyState.g();
                if (value == null) {
                    row.j().M(columnInfo.typeIndex, row.M(), true);
                } else {
                    row.j().N(columnInfo.typeIndex, row.M(), value, true);
                }
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().n(columnInfo.typeIndex);
            } else {
                proxyState.g().a(columnInfo.typeIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$imageUrl() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().G(columnInfo.imageUrlIndex);
    }

    @Override
    public void realmSet$imageUrl(String value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                Row row = proxyState.g();
                if (value == null) {
                    row.j().M(columnInfo.imageUrlIndex, row.M(), true);
                } else {
                    row.j().N(columnInfo.imageUrlIndex, row.M(), value, true);
                }
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().n(columnInfo.imageUrlIndex);
            } else {
                proxyState.g().a(columnInfo.imageUrlIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$thumbnailUrl() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().G(columnInfo.thumbnailUrlIndex);
    }

    @Override
    public void realmSet$thumbnailUrl(String value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                Row row = proxyState.g();
                if (value == null) {
                    row.j().M(columnInfo.thumbnailUrlIndex, row.M(), true);
                } else {
                    row.j().N(columnInfo.thumbnailUrlIndex, row.M(), value, true);
                }
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().n(columnInfo.thumbnailUrlIndex);
            } else {
                proxyState.g().a(columnInfo.thumbnailUrlIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$url() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().G(columnInfo.urlIndex);
    }

    @Override
    public void realmSet$url(String value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                Row row = proxyState.g();
                if (value == null) {
                    row.j().M(columnInfo.urlIndex, row.M(), true);
                } else {
                    row.j().N(columnInfo.urlIndex, row.M(), value, true);
                }
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().n(columnInfo.urlIndex);
            } else {
                proxyState.g().a(columnInfo.urlIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$column() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().G(columnInfo.columnIndex);
    }

    @Override
    public void realmSet$column(String value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                Row row = proxyState.g();
                if (value == null) {
                    row.j().M(columnInfo.columnIndex, row.M(), true);
                } else {
                    row.j().N(columnInfo.columnIndex, row.M(), value, true);
                }
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().n(columnInfo.columnIndex);
            } else {
                proxyState.g().a(columnInfo.columnIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$columnSlug() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().G(columnInfo.columnSlugIndex);
    }

    @Override
    public void realmSet$columnSlug(String value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                Row row = proxyState.g();
                if (value == null) {
                    row.j().M(columnInfo.columnSlugIndex, row.M(), true);
                } else {
                    row.j().N(columnInfo.columnSlugIndex, row.M(), value, true);
                }
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().n(columnInfo.columnSlugIndex);
            } else {
                proxyState.g().a(columnInfo.columnSlugIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<String> realmGet$tags() {
        // The list wrapper is built on the first call and kept in tagsRealmList. Every later call
        // returns that same object.
        proxyState.f().d();
        // use the cached value if available
        if (tagsRealmList != null) {
            return tagsRealmList;
        } else {
            OsList osList = proxyState.g().v(columnInfo.tagsIndex, RealmFieldType.STRING_LIST);
            tagsRealmList = new RealmList<String>(String.class, osList, proxyState.f());
            return tagsRealmList;
        }
    }

    /**
     * Replaces the stored list. H() runs on it first, then each element of value is added in
     * order; a null value adds nothing after H(). When i() is true, the write happens only if d()
     * is true and the set returned by e() does not contain "tags".
     */
    @Override
    public void realmSet$tags(RealmList<String> value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            if (proxyState.e().contains("tags")) {
                return;
            }
        }

        proxyState.f().d();
        OsList osList = proxyState.g().v(columnInfo.tagsIndex, RealmFieldType.STRING_LIST);
        osList.H();

        if (value == null) {
            return;
        }

        Iterator<String> it = value.iterator();
        while (it.hasNext()) {
            String linkedObject = it.next();
            // Null elements go to h() and strings go to k(), so every element of value is passed
            // on, including nulls.
            if (linkedObject == null) {
                osList.h();
            } else {
                osList.k((String) linkedObject);
            }
        }
    }

    @Override
    public Integer realmGet$galleryID() {
        // When m() is true for the column, null is returned without reading the value.
        proxyState.f().d();
        if (proxyState.g().m(columnInfo.galleryIDIndex)) {
            return null;
        }
        // The stored value is read as a long and narrowed to int, so anything outside the int
        // range wraps: a stored 4294967297 (2^32 + 1) comes back as 1. The setters and insert in
        // this class only ever write an int, so values written here fit.
        return (int) proxyState.g().A(columnInfo.galleryIDIndex);
    }

    @Override
    public void realmSet$galleryID(Integer value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                Row row = proxyState.g();
                if (value == null) {
                    row.j().M(columnInfo.galleryIDIndex, row.M(), true);
                } else {
                    row.j().L(columnInfo.galleryIDIndex, row.M(), value.intValue(), true);
                }
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().n(columnInfo.galleryIDIndex);
            } else {
                proxyState.g().l(columnInfo.galleryIDIndex, value.intValue());
            }
        }
    }

    @Override
    public Boolean realmGet$containsVideo() {
        proxyState.f().d();
        if (proxyState.g().m(columnInfo.containsVideoIndex)) {
            return null;
        }
        return proxyState.g().z(columnInfo.containsVideoIndex);
    }

    @Override
    public void realmSet$containsVideo(Boolean value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                Row row = proxyState.g();
                if (value == null) {
                    row.j().M(columnInfo.containsVideoIndex, row.M(), true);
                } else {
                    row.j().H(columnInfo.containsVideoIndex, row.M(), value, true);
                }
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().n(columnInfo.containsVideoIndex);
            } else {
                proxyState.g().x(columnInfo.containsVideoIndex, value);
            }
        }
    }

    @SuppressWarnings("ArrayList")
    public static ArticleAttributes createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // When the JSON carries "tags", that name goes into the list passed to z0. The list is
        // then filled from the same JSON by ProxyUtils.a further down.
        ArrayList<String> excludeFields = new ArrayList<String>(1);
        if (json.has("tags")) {
            excludeFields.add("tags");
        }
        ArticleAttributes obj = realm.z0(ArticleAttributes.class, true, excludeFields);

        // Each field is set only when its key is present. A key holding JSON null writes null, and
        // a missing key leaves the field as it was after z0.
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
        ProxyUtils.a(((ArticleAttributesRealmProxyInterface) obj).realmGet$tags(), json, "tags");
        // getInt throws JSONException for a value that cannot be read as an int. Fields set before
        // that point keep their new values.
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
        return expectedObjectSchemaInfo;
    }

    /**
     * M() reads its state from this same context, so the context is filled with realm and row
     * before the constructor runs. a() is called only after construction, and these three calls
     * must stay in this order.
     */
    public static ArticleAttributesRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.g(realm, row, realm.K().e(ArticleAttributes.class), false, Collections.emptyList());
        ArticleAttributesRealmProxy obj = new ArticleAttributesRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Returns the argument itself when it is a non-frozen proxy whose realm has the same path as
     * realm. If that realm's b differs from realm's b, IllegalArgumentException is thrown before
     * anything is copied. Anything else is looked up in cache and copied only when absent.
     */
    public static ArticleAttributes copyOrUpdate(Realm realm, ArticleAttributesColumnInfo columnInfo, ArticleAttributes object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = realmObjectProxy.u().f();
            if (otherRealm != null) {
                if (otherRealm.b != realm.b) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ArticleAttributes) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * All 15 columns go into one builder, and the row is created at x(). The result is cached
     * under the source object before it is returned, so a source met again with the same cache
     * maps to this copy.
     */
    public static ArticleAttributes copy(Realm realm, ArticleAttributesColumnInfo columnInfo, ArticleAttributes newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ArticleAttributes) cachedRealmObject;
        } else {
            Table table = realm.I0(ArticleAttributes.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.r(columnInfo.titleIndex, newObject.realmGet$title());
            builder.r(columnInfo.teaserIndex, newObject.realmGet$teaser());
            builder.r(columnInfo.stateIndex, newObject.realmGet$state());
            builder.r(columnInfo.publishAtIndex, newObject.realmGet$publishAt());
            builder.r(columnInfo.createdAtIndex, newObject.realmGet$createdAt());
            builder.r(columnInfo.updatedAtIndex, newObject.realmGet$updatedAt());
            builder.r(columnInfo.typeIndex, newObject.realmGet$type());
            builder.r(columnInfo.imageUrlIndex, newObject.realmGet$imageUrl());
            builder.r(columnInfo.thumbnailUrlIndex, newObject.realmGet$thumbnailUrl());
            builder.r(columnInfo.urlIndex, newObject.realmGet$url());
            builder.r(columnInfo.columnIndex, newObject.realmGet$column());
            builder.r(columnInfo.columnSlugIndex, newObject.realmGet$columnSlug());
            builder.t(columnInfo.tagsIndex, newObject.realmGet$tags());
            builder.h(columnInfo.galleryIDIndex, newObject.realmGet$galleryID());
            builder.b(columnInfo.containsVideoIndex, newObject.realmGet$containsVideo());

            Row row = builder.x();
            ArticleAttributesRealmProxy realmObjectCopy = newProxyInstance(realm, row);
            cache.put(newObject, realmObjectCopy);

            return realmObjectCopy;
        }
    }

    public static ArticleAttributesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ArticleAttributesColumnInfo(schemaInfo);
    }

    /**
     * When object is a non-frozen proxy of a realm with the same path, its existing row key is
     * returned and nothing is written. Otherwise a new row is always created, even if an existing
     * row holds the same values.
     */
    public static long insert(Realm realm, ArticleAttributes object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Object already managed by this Realm
            if (proxy.u().f() != null && proxy.u().f().getPath().equals(realm.getPath())) {
                return proxy.u().g().M();
            }
        }
        Table table = realm.I0(ArticleAttributes.class);
        long tableNativePtr = table.getNativePtr();
        ArticleAttributesColumnInfo columnInfo = (ArticleAttributesColumnInfo) realm.K().e(ArticleAttributes.class);
        long rowIndex = OsObject.createRow(table);
        // The row key is cached as soon as the row exists, before any column is written.
        cache.put(object, rowIndex);
        String realmGet$title = ((ArticleAttributesRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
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

        // Unlike the scalar columns, tags is written through an OsList on the new row. H() runs on
        // it before anything is added, and a null list adds no elements. Each element is handled
        // in iteration order: null elements take h(), strings take k().
        OsList osList0 = new OsList(table.v(rowIndex), columnInfo.tagsIndex);
        osList0.H();
        RealmList<String> tagsList = ((ArticleAttributesRealmProxyInterface) object).realmGet$tags();
        if (tagsList != null) {
            Iterator<String> it = tagsList.iterator();
            while (it.hasNext()) {
                String item = it.next();
                if (item == null) {
                    osList0.h();
                } else {
                    osList0.k(item);
                }
            }
        }

        Integer realmGet$galleryID = ((ArticleAttributesRealmProxyInterface) object).realmGet$galleryID();
        if (realmGet$galleryID != null) {
            // The value is widened from int to long for storage, and the getter narrows it back.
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

        return rowIndex;
    }

    /**
     * Returns null past maxDepth or for a null source. The cache maps each source to its copy and
     * to the depth it was copied at, so an object reached twice yields one copy rather than two.
     */
    public static ArticleAttributes createDetachedCopy(ArticleAttributes realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ArticleAttributes unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ArticleAttributes();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy unless this object is now reached at a smaller depth.
            if (currentDepth >= cachedObject.a) {
                return (ArticleAttributes) cachedObject.b;
            } else {
                unmanagedObject = (ArticleAttributes) cachedObject.b;
                // The object is now reached at a shallower depth than before. The existing copy is
                // refilled below and the smaller depth is recorded. For example, it is first
                // copied at depth 3 and then reached at depth 1: the fields are rewritten and the
                // entry holds 1. Reaching it later at depth 2 returns the copy as is.
                cachedObject.a = currentDepth;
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

        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" without reading any field when RealmObject.isValid is false. Null
     * fields print as null, and tags prints only its size, e.g. RealmList<String>[3]. Each getter
     * whose value is non-null is called twice.
     */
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
     * Returns proxyState as is. It stays null until M() has run, since M() is the only method in
     * this class that assigns it.
     */
    @Override
    public ProxyState<?> u() {
        return proxyState;
    }

    /**
     * The hash depends only on realm path, table name and row key, never on field values. Editing
     * a field leaves the hash unchanged, so the proxy keeps its place in hash-based collections.
     * Every input here is also compared in equals, so equal proxies hash alike; equals adds checks
     * that the hash leaves out.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().j().s();
        long rowIndex = proxyState.g().M();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row key into 32 bits: row key 5 gives 5, row key 2^32 gives 1. Distinct
        // rows can therefore share a hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equality means the same stored row, not the same contents. Two proxies are equal only when
     * realm path, S(), version ID, table name and row key all match. Two rows holding identical
     * data are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is used rather than instanceof, so a plain ArticleAttributes with identical
        // fields never equals a proxy. This keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        ArticleAttributesRealmProxy aArticleAttributes = (ArticleAttributesRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aArticleAttributes.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.S() != otherRealm.S()) return false;
        // Two proxies over the same row but read at different versions compare unequal.
        if (!realm.e.getVersionID().equals(otherRealm.e.getVersionID())) return false;

        String tableName = proxyState.g().j().s();
        String otherTableName = aArticleAttributes.proxyState.g().j().s();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.g().M() != aArticleAttributes.proxyState.g().M()) return false;

        return true;
    }
}
