// Stand-in for Realm Java's io.realm.internal.OsList: the values of one list column of a stored object, held
// in memory in their order, in the cell of the row.
package io.realm.internal;

import org.bson.types.Decimal128;

import java.util.ArrayList;
import java.util.List;

public class OsList {

    private final List<Object> values;

    @SuppressWarnings("unchecked")
    public OsList(UncheckedRow row, long columnKey) {
        Table table = row.getTable();
        synchronized (table) {
            Object cell = table.get(columnKey, row.getObjectKey());
            if (cell == null) {
                cell = new ArrayList<Object>();
                table.set(columnKey, row.getObjectKey(), cell);
            }
            // The list is the table cell itself and changes go in with no write-transaction check,
            // where Realm throws IllegalStateException for a change outside one.
            values = (List<Object>) cell;
        }
    }

    public synchronized long size() {
        return values.size();
    }

    public synchronized Object getValue(long index) {
        return values.get((int) index);
    }

    public synchronized void addNull() {
        values.add(null);
    }

    public synchronized void addString(String value) {
        values.add(value);
    }

    /** In a list of objects, a value is the object key of a row of the linked table. */
    public synchronized void addRow(long objectKey) {
        values.add(objectKey);
    }

    public synchronized void setRow(long index, long objectKey) {
        values.set((int) index, objectKey);
    }

    public synchronized void removeAll() {
        values.clear();
    }

    public synchronized void addDouble(double value) {
        values.add(value);
    }

    public synchronized void insertDouble(long index, double value) {
        values.add((int) index, value);
    }

    public synchronized void setDouble(long index, double value) {
        values.set((int) index, value);
    }

    public synchronized void addDecimal128(Decimal128 value) {
        values.add(value);
    }

    public synchronized void insertDecimal128(long index, Decimal128 value) {
        values.add((int) index, value);
    }

    public synchronized void setDecimal128(long index, Decimal128 value) {
        values.set((int) index, value);
    }

    public synchronized void addBinary(byte[] value) {
        values.add(value);
    }

    public synchronized void insertBinary(long index, byte[] value) {
        values.add((int) index, value);
    }

    public synchronized void setBinary(long index, byte[] value) {
        values.set((int) index, value);
    }
}
