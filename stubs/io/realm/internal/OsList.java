// Stand-in for Realm Java's io.realm.internal.OsList: a list cell of a row, holding object keys or values.
package io.realm.internal;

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
            values = (List<Object>) cell;
        }
    }

    public long size() {
        return values.size();
    }

    public Object getValue(long index) {
        return values.get((int) index);
    }

    public void addRow(long objectKey) {
        values.add(objectKey);
    }

    public void setRow(long index, long objectKey) {
        values.set((int) index, objectKey);
    }

    public void removeAll() {
        values.clear();
    }
}
