/*
 * Adapts a native list to hold Decimal128 values. checkValueType vets each incoming element.
 * addObject, setValueAt and insertValueAt then cast the element and pass it to the matching OsList
 * call, and getValueAt casts what OsList returns. Every operation goes through the osList field of
 * ManagedListOperator, which gets the Realm and list passed to the constructor.
 */
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ManagedListOperator;

import io.realm.internal.OsList;

import java.util.Locale;

import org.bson.types.Decimal128;

public final class Decimal128RealmList extends ManagedListOperator<Decimal128> {
    public Decimal128RealmList(BaseRealm baseRealm, OsList osList, Class<Decimal128> clazz) {
        super(baseRealm, osList, clazz);
    }

    @Override
    public void checkValueType(Object value) {
        // Null passes this check, so only non-null values are tested, and any type other than
        // Decimal128 is rejected.
        if (value == null) {
            return;
        }

        if (!(value instanceof Decimal128)) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                    "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                    "org.bson.types.Decimal128", value.getClass().getName()));
        }
    }

    @Override
    public boolean allowsNull() {
        return false;
    }

    @Override
    public void addObject(Object value) {
        this.osList.addDecimal128((org.bson.types.Decimal128) value);
    }

    @Override
    public void setValueAt(int index, Object value) {
        this.osList.setDecimal128(index, (org.bson.types.Decimal128) value);
    }

    @Override
    public void insertValueAt(int index, Object value) {
        this.osList.insertDecimal128(index, (org.bson.types.Decimal128) value);
    }

    @Override
    public Decimal128 getValueAt(int index) {
        return (org.bson.types.Decimal128) this.osList.getValue(index);
    }
}
