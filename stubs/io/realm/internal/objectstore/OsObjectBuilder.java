// Stand-in for Realm Java's io.realm.internal.objectstore.OsObjectBuilder: collects the column values of one
// object, then writes them as a new row of the in-memory Table or onto the row of the same primary key.
package io.realm.internal.objectstore;

import io.realm.ImportFlag;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class OsObjectBuilder {

    private final Table table;
    private final Map<Long, Object> values = new LinkedHashMap<>();

    /**
     * The import flags are ignored, so every collected value is always written. In Realm,
     * CHECK_SAME_VALUES_BEFORE_SET skips values equal to the stored ones.
     */
    public OsObjectBuilder(Table table, Set<ImportFlag> flags) {
        this.table = table;
    }

    public void addString(long columnKey, String value) {
        values.put(columnKey, value);
    }

    public void addInteger(long columnKey, Number value) {
        values.put(columnKey, value == null ? null : value.longValue());
    }

    public void addDouble(long columnKey, Double value) {
        values.put(columnKey, value);
    }

    public void addFloat(long columnKey, Float value) {
        values.put(columnKey, value);
    }

    public void addBoolean(long columnKey, Boolean value) {
        values.put(columnKey, value);
    }

    public void addStringList(long columnKey, RealmList<String> list) {
        values.put(columnKey, list == null ? new ArrayList<>() : new ArrayList<Object>(list));
    }

    public void addNull(long columnKey) {
        values.put(columnKey, null);
    }

    /** A link is written as the object key of the linked (managed) object's row. */
    public void addObject(long columnKey, RealmModel value) {
        values.put(columnKey, value == null ? null : ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey());
    }

    /** A list of objects is written as the object keys of their rows, in order. */
    public <T extends RealmModel> void addObjectList(long columnKey, RealmList<T> list) {
        ArrayList<Object> objectKeys = new ArrayList<>();
        if (list != null) {
            for (T value : list) {
                objectKeys.add(((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey());
            }
        }
        values.put(columnKey, objectKeys);
    }

    public UncheckedRow createNewObject() {
        long objectKey = OsObject.createRow(table);
        write(objectKey);
        return table.getUncheckedRow(objectKey);
    }

    public void updateExistingTopLevelObject() {
        long objectKey = table.findByPrimaryKey(values);
        // With no row of this primary key the stub throws, while Realm's builder creates the
        // object in that case.
        if (objectKey == -1) {
            throw new IllegalStateException("No stored object of table '" + table.getName() + "' has this primary key.");
        }
        write(objectKey);
    }

    private void write(long objectKey) {
        for (Map.Entry<Long, Object> e : values.entrySet()) {
            table.set(e.getKey(), objectKey, e.getValue());
        }
    }
}
