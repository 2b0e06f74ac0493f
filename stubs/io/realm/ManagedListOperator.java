// Stand-in for Realm Java's io.realm.ManagedListOperator: the operations of a managed list of one value type
// over its OsList. A subclass checks and writes the values of its type; this class checks the transaction
// and nulls around them.
package io.realm;

import io.realm.internal.OsList;

public abstract class ManagedListOperator<T> {

    protected final BaseRealm realm;
    protected final OsList osList;
    protected final Class<T> clazz;

    protected ManagedListOperator(BaseRealm realm, OsList osList, Class<T> clazz) {
        this.realm = realm;
        this.osList = osList;
        this.clazz = clazz;
    }

    public abstract boolean allowsNull();

    public abstract void checkValueType(Object value);

    protected abstract void addObject(Object value);

    protected abstract void insertValueAt(int index, Object value);

    protected abstract void setValueAt(int index, Object value);

    public abstract T getValueAt(int index);

    /**
     * Casts the long size straight to int, where Realm Java's operator caps any size above
     * Integer.MAX_VALUE at that value.
     */
    public final int size() {
        return (int) osList.size();
    }

    public final T get(int index) {
        realm.checkIfValid();
        return getValueAt(index);
    }

    public final void append(Object value) {
        checkValidValue(value);
        if (value == null) {
            osList.addNull();
        } else {
            addObject(value);
        }
    }

    public final void insert(int index, Object value) {
        checkValidValue(value);
        if (index < 0 || index > size()) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size());
        }
        insertValueAt(index, value);
    }

    public final T set(int index, Object value) {
        checkValidValue(value);
        T previous = get(index);
        setValueAt(index, value);
        return previous;
    }

    private void checkValidValue(Object value) {
        realm.checkIfValid();
        if (!realm.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        if (value == null && !allowsNull()) {
            throw new IllegalArgumentException("RealmList does not accept null values.");
        }
        checkValueType(value);
    }
}
