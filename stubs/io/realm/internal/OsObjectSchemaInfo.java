// Stand-in for Realm Java's io.realm.internal.OsObjectSchemaInfo: the persisted properties of one class; each
// property's column key is its position.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public class OsObjectSchemaInfo {

    private final String className;
    private final List<String> propertyNames;

    private OsObjectSchemaInfo(String className, List<String> propertyNames) {
        this.className = className;
        this.propertyNames = propertyNames;
    }

    String getClassName() {
        return className;
    }

    /** The column key of the property, as ColumnInfo looks it up. */
    long getColumnKey(String propertyName) {
        int index = propertyNames.indexOf(propertyName);
        if (index < 0) {
            throw new IllegalStateException("Property '" + propertyName + "' not found in class '" + className + "'");
        }
        return index;
    }

    public static class Builder {

        private final String className;
        private final List<String> propertyNames = new ArrayList<>();

        /**
         * embedded and the capacities are dropped, and the add methods below keep only the name,
         * not the type and flags Realm's builder records.
         */
        public Builder(String className, boolean embedded, int persistedPropertyCapacity, int computedPropertyCapacity) {
            this.className = className;
        }

        public Builder addPersistedProperty(String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            propertyNames.add(name);
            return this;
        }

        public Builder addPersistedLinkProperty(String name, RealmFieldType type, String linkedClassName) {
            propertyNames.add(name);
            return this;
        }

        public Builder addPersistedValueListProperty(String name, RealmFieldType type, boolean isRequired) {
            propertyNames.add(name);
            return this;
        }

        public OsObjectSchemaInfo build() {
            return new OsObjectSchemaInfo(className, new ArrayList<>(propertyNames));
        }
    }
}
