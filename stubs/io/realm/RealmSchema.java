// Stand-in for Realm Java's io.realm.RealmSchema: the classes of a store's schema, by name, as a migration
// reads and changes them.
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {

    /**
     * Classes made here stay in this map and add no table to the store, whereas Realm's schema
     * create adds the class's table.
     */
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();
    protected final BaseRealm realm;
    private final Map<Class<? extends RealmModel>, ColumnInfo> columnInfos;

    RealmSchema() {
        this(null, null);
    }

    /** A schema of the realm's store; columnInfos (may be null) holds the column keys of generated proxies. */
    public RealmSchema(BaseRealm realm, Map<Class<? extends RealmModel>, ColumnInfo> columnInfos) {
        this.realm = realm;
        this.columnInfos = columnInfos != null ? columnInfos : Collections.<Class<? extends RealmModel>, ColumnInfo>emptyMap();
    }

    /** Returns null for a class the schema does not hold. */
    public RealmObjectSchema get(String className) {
        checkName(className);
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        checkName(className);
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }

    /**
     * The column keys of a class's generated proxy. The in-memory store keeps plain model objects and has no
     * generated module to build proxies from, so its own schema holds none.
     */
    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo columnInfo = columnInfos.get(clazz);
        if (columnInfo != null) {
            return columnInfo;
        }
        throw new RealmException(clazz.getSimpleName() + " has no proxy columns in the in-memory Realm stand-in");
    }

    private static void checkName(String className) {
        checkNotEmpty(className, "Null or empty class names are not allowed");
    }

    protected static void checkNotEmpty(String name, String error) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException(error);
        }
    }
}
