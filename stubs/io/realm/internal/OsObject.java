// Stand-in for Realm Java's io.realm.internal.OsObject: creates rows in an in-memory Table.
package io.realm.internal;

public class OsObject {

    public static long createRow(Table table) {
        return table.createRow();
    }

    /** Refuses a second row with the same primary key value, as Realm does. */
    public static long createRowWithPrimaryKey(Table table, long primaryKeyColumnKey, Object primaryKeyValue) {
        // Only number keys are checked for duplicates; Realm also refuses repeated String keys.
        if (primaryKeyValue instanceof Number && table.findFirstLong(primaryKeyColumnKey, ((Number) primaryKeyValue).longValue()) != -1) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue + " .");
        }
        table.primaryKeyColumnKey = primaryKeyColumnKey;
        long objectKey = table.createRow();
        table.set(primaryKeyColumnKey, objectKey, primaryKeyValue);
        return objectKey;
    }
}
