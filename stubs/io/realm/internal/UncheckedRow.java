// Stand-in for Realm Java's io.realm.internal.UncheckedRow: a row of an in-memory Table.
package io.realm.internal;

import io.realm.RealmFieldType;

public class UncheckedRow implements Row {

    private final Table table;
    private final long objectKey;

    UncheckedRow(Table table, long objectKey) {
        this.table = table;
        this.objectKey = objectKey;
    }

    private Object get(long columnKey) {
        return table.get(columnKey, objectKey);
    }

    /**
     * Writes go straight into the in-memory table with no check that the table may be changed.
     * Realm's setters first call checkImmutable on the table, which throws when the table is not
     * writable.
     */
    private void set(long columnKey, Object value) {
        table.set(columnKey, objectKey, value);
    }

    @Override
    public long getObjectKey() {
        return objectKey;
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public boolean isNull(long columnKey) {
        return get(columnKey) == null;
    }

    @Override
    public void setNull(long columnKey) {
        set(columnKey, null);
    }

    @Override
    public String getString(long columnKey) {
        return (String) get(columnKey);
    }

    @Override
    public void setString(long columnKey, String value) {
        set(columnKey, value);
    }

    @Override
    public long getLong(long columnKey) {
        Object value = get(columnKey);
        return value == null ? 0 : ((Number) value).longValue();
    }

    @Override
    public void setLong(long columnKey, long value) {
        set(columnKey, value);
    }

    @Override
    public double getDouble(long columnKey) {
        Object value = get(columnKey);
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    @Override
    public void setDouble(long columnKey, double value) {
        set(columnKey, value);
    }

    @Override
    public float getFloat(long columnKey) {
        Object value = get(columnKey);
        return value == null ? 0 : ((Number) value).floatValue();
    }

    @Override
    public void setFloat(long columnKey, float value) {
        set(columnKey, value);
    }

    @Override
    public boolean getBoolean(long columnKey) {
        return Boolean.TRUE.equals(get(columnKey));
    }

    @Override
    public void setBoolean(long columnKey, boolean value) {
        set(columnKey, value);
    }

    @Override
    public long getLink(long columnKey) {
        Object value = get(columnKey);
        return value == null ? -1 : (Long) value;
    }

    @Override
    public void setLink(long columnKey, long value) {
        set(columnKey, value);
    }

    @Override
    public boolean isNullLink(long columnKey) {
        return get(columnKey) == null;
    }

    @Override
    public void nullifyLink(long columnKey) {
        set(columnKey, null);
    }

    @Override
    public OsList getValueList(long columnKey, RealmFieldType fieldType) {
        return new OsList(this, columnKey);
    }

    @Override
    public OsList getModelList(long columnKey) {
        return new OsList(this, columnKey);
    }
}
