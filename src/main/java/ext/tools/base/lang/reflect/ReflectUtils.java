/*
 * Static-only wrapper over Commons Lang's FieldUtils.readField, with a private constructor so it
 * is never instantiated. The value comes back as a plain Object, which the caller must cast to the
 * field's type.
 */
package ext.tools.base.lang.reflect;

import org.apache.commons.lang3.reflect.FieldUtils;

/**
 * Reads fields that an API does not expose.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * The value of the named field of the object, searched up its class hierarchy; forceAccess
     * also reads non-public fields.
     *
     * @throws IllegalAccessException when the field cannot be read, IllegalArgumentException when
     *                                the object has no such field
     */
    public static Object getFieldValue(final Object target, final String fieldName, final boolean forceAccess) throws IllegalAccessException {
        return FieldUtils.readField(target, fieldName, forceAccess);
    }
}
