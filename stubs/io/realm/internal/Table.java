// Stand-in for Realm Java's io.realm.internal.Table: an in-memory table of rows (object key -> column key ->
// value). The static native* calls find the table by the number getNativePtr() handed out.
package io.realm.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cells take any value under any column key, with no column types and no write-transaction check,
 * while Realm's columns are typed and writes outside a transaction throw IllegalStateException.
 */
public class Table {

    public static final int CLASS_NAME_MAX_LENGTH = 57;
    private static final String CLASS_PREFIX = "class_";
    private static final List<Table> TABLES = new ArrayList<>();

    private final String name;
    private final long nativePtr;
    private final Map<Long, Map<Long, Object>> rows = new LinkedHashMap<>();
    private long nextObjectKey;
    long primaryKeyColumnKey = -1;
    private final Map<String, Object> columnSchema = new LinkedHashMap<>();

    public Table(String name) {
        this.name = name;
        synchronized (TABLES) {
            this.nativePtr = TABLES.size();
            TABLES.add(this);
        }
    }

    private static Table table(long nativePtr) {
        synchronized (TABLES) {
            return TABLES.get((int) nativePtr);
        }
    }

    public static String getTableNameForClass(String className) {
        return CLASS_PREFIX + className;
    }

    public static String getClassNameForTable(String tableName) {
        return tableName.startsWith(CLASS_PREFIX) ? tableName.substring(CLASS_PREFIX.length()) : tableName;
    }

    public String getName() {
        return name;
    }

    /** The table's columns by name, as the schema classes describe them. */
    public Map<String, Object> getColumnSchema() {
        return columnSchema;
    }

    public long getNativePtr() {
        return nativePtr;
    }

    synchronized long createRow() {
        long objectKey = nextObjectKey++;
        rows.put(objectKey, new HashMap<Long, Object>());
        return objectKey;
    }

    public synchronized Object get(long columnKey, long objectKey) {
        return row(objectKey).get(columnKey);
    }

    public synchronized void set(long columnKey, long objectKey, Object value) {
        row(objectKey).put(columnKey, value);
    }

    private Map<Long, Object> row(long objectKey) {
        Map<Long, Object> row = rows.get(objectKey);
        if (row == null) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        return row;
    }

    public UncheckedRow getUncheckedRow(long objectKey) {
        row(objectKey);
        return new UncheckedRow(this, objectKey);
    }

    /**
     * The key of the row whose primary key equals the one among the given column values, or -1; the key column
     * is known once a row was created with it.
     */
    public long findByPrimaryKey(Map<Long, Object> columnValues) {
        Object value = columnValues.get(primaryKeyColumnKey);
        if (primaryKeyColumnKey == -1 || !(value instanceof Number)) {
            throw new IllegalStateException("Table '" + name + "' has no primary key value to match.");
        }
        return findFirstLong(primaryKeyColumnKey, ((Number) value).longValue());
    }

    /** The key of the first row holding the value in the column, or -1. */
    public synchronized long findFirstLong(long columnKey, long value) {
        // Any Number cell matches by its long value, so a Double 3.5 cell matches 3, where Realm
        // searches only an integer column.
        for (Map.Entry<Long, Map<Long, Object>> e : rows.entrySet()) {
            Object cell = e.getValue().get(columnKey);
            if (cell instanceof Number && ((Number) cell).longValue() == value) {
                return e.getKey();
            }
        }
        return -1;
    }

    /**
     * isDefault is dropped by every setter here; in Realm it flags the write as a default value.
     */
    public void setNull(long columnKey, long objectKey, boolean isDefault) {
        set(columnKey, objectKey, null);
    }

    public void setString(long columnKey, long objectKey, String value, boolean isDefault) {
        set(columnKey, objectKey, value);
    }

    public void setLong(long columnKey, long objectKey, long value, boolean isDefault) {
        set(columnKey, objectKey, value);
    }

    public void setDouble(long columnKey, long objectKey, double value, boolean isDefault) {
        set(columnKey, objectKey, value);
    }

    public void setFloat(long columnKey, long objectKey, float value, boolean isDefault) {
        set(columnKey, objectKey, value);
    }

    public void setBoolean(long columnKey, long objectKey, boolean value, boolean isDefault) {
        set(columnKey, objectKey, value);
    }

    public void setLink(long columnKey, long objectKey, long value, boolean isDefault) {
        set(columnKey, objectKey, value);
    }

    public static void nativeSetNull(long nativeTablePtr, long columnKey, long objectKey, boolean isDefault) {
        table(nativeTablePtr).set(columnKey, objectKey, null);
    }

    public static void nativeSetString(long nativeTablePtr, long columnKey, long objectKey, String value, boolean isDefault) {
        table(nativeTablePtr).set(columnKey, objectKey, value);
    }

    public static void nativeSetLong(long nativeTablePtr, long columnKey, long objectKey, long value, boolean isDefault) {
        table(nativeTablePtr).set(columnKey, objectKey, value);
    }

    public static void nativeSetDouble(long nativeTablePtr, long columnKey, long objectKey, double value, boolean isDefault) {
        table(nativeTablePtr).set(columnKey, objectKey, value);
    }

    public static void nativeSetFloat(long nativeTablePtr, long columnKey, long objectKey, float value, boolean isDefault) {
        table(nativeTablePtr).set(columnKey, objectKey, value);
    }

    public static void nativeSetBoolean(long nativeTablePtr, long columnKey, long objectKey, boolean value, boolean isDefault) {
        table(nativeTablePtr).set(columnKey, objectKey, value);
    }

    public static void nativeSetLink(long nativeTablePtr, long columnKey, long objectKey, long value, boolean isDefault) {
        table(nativeTablePtr).set(columnKey, objectKey, value);
    }

    public static void nativeNullifyLink(long nativeTablePtr, long columnKey, long objectKey) {
        table(nativeTablePtr).set(columnKey, objectKey, null);
    }

    public static long nativeFindFirstInt(long nativeTablePtr, long columnKey, long value) {
        return table(nativeTablePtr).findFirstLong(columnKey, value);
    }
}
