package app.realm.proxy;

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
    public void c(Object value) {
        b.a((byte[]) value);
    }

    @Override
    public void d(Object value) {
        // A null element is accepted without any type check.
        if (value == null) {
            return;
        }
        // Any other value must be a byte[]. The message names the actual class and uses
        // Locale.ENGLISH, so its text does not change with the device locale.
        if (!(value instanceof byte[])) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                    "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                    "byte[]", value.getClass().getName()));
        }
    }

    @Override
    public void k(int index, Object value) {
        b.t(index, (byte[]) value);
    }

    @Override
    public void r(int index, Object value) {
        b.I(index, (byte[]) value);
    }

    @Override
    public byte[] g(int index) {
        return (byte[]) b.s(index);
    }

    @Override
    public boolean f() {
        return false;
    }
}
