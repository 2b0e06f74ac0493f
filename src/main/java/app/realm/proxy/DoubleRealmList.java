/*
 * Adapts a native list to hold double values while accepting any Number. checkValueType vets the
 * element, and the write methods convert it with doubleValue before calling the matching OsList
 * method. getValueAt casts the stored value back to Double.
 */
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ManagedListOperator;

import io.realm.internal.OsList;

import java.util.Locale;

public final class DoubleRealmList extends ManagedListOperator<Double> {
    public DoubleRealmList(BaseRealm baseRealm, OsList osList, Class<Double> clazz) {
        super(baseRealm, osList, clazz);
    }

    @Override
    public void checkValueType(Object value) {
        if (value == null) {
            return;
        }

        if (!(value instanceof Number)) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                    "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                    "java.lang.Number", value.getClass().getName()));
        }
    }

    @Override
    public boolean allowsNull() {
        return false;
    }

    @Override
    public void addObject(Object value) {
        // Converting through Number lets an Integer 3 be stored as 3.0, while a Long above 2^53
        // may be rounded.
        this.osList.addDouble(((Number) value).doubleValue());
    }

    @Override
    public void setValueAt(int index, Object value) {
        this.osList.setDouble(index, ((Number) value).doubleValue());
    }

    @Override
    public void insertValueAt(int index, Object value) {
        this.osList.insertDouble(index, ((Number) value).doubleValue());
    }

    @Override
    public Double getValueAt(int index) {
        return (Double) this.osList.getValue(index);
    }
}
