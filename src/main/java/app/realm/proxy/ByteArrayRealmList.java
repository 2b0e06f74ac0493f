/*
 * Adapts a native Realm list to `byte[]` elements. Add, insert and set each cast the incoming
 * Object to `byte[]` and pass it to the matching binary operation on `osList`. Reads cast the
 * stored value back to `byte[]`.
 */
package app.realm.proxy;

import io.realm.BaseRealm;
import io.realm.ManagedListOperator;

import io.realm.internal.OsList;

import java.util.Locale;

/**
 * Managed list operations for {@code byte[]} values.
 */
public final class ByteArrayRealmList extends ManagedListOperator<byte[]> {
    public ByteArrayRealmList(BaseRealm realm, OsList osList, Class<byte[]> byteArrayClass) {
        super(realm, osList, byteArrayClass);
    }

    @Override
    public void addObject(Object value) {
        osList.addBinary((byte[]) value);
    }

    @Override
    public void checkValueType(Object value) {
        if (value == null) {
            return;
        }
        // Rejects any non-null value that is not a `byte[]` and names its actual class, e.g. a
        // String value gives "actual: java.lang.String".
        if (!(value instanceof byte[])) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                    "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                    "byte[]", value.getClass().getName()));
        }
    }

    @Override
    public void insertValueAt(int index, Object value) {
        osList.insertBinary(index, (byte[]) value);
    }

    @Override
    public void setValueAt(int index, Object value) {
        osList.setBinary(index, (byte[]) value);
    }

    @Override
    public byte[] getValueAt(int index) {
        return (byte[]) osList.getValue(index);
    }

    @Override
    public boolean allowsNull() {
        return false;
    }
}
