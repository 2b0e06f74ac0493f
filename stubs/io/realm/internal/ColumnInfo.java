// Stand-in for Realm Java's io.realm.internal.ColumnInfo: a generated proxy's column keys, looked up by name.
package io.realm.internal;

public abstract class ColumnInfo {

    protected ColumnInfo(int mapSize) {
    }

    /**
     * Records nothing under javaName, unlike Realm's ColumnInfo.
     */
    protected final long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        return objectSchemaInfo.getColumnKey(internalName);
    }

    protected abstract void copyColumnInfo(ColumnInfo src, ColumnInfo dst);
}
