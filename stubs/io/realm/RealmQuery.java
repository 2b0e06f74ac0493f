// Stand-in for Realm Java's io.realm.RealmQuery: its conditions are evaluated over the objects that the
// in-memory store holds for one class; sort and limit apply in the order they are called, as in Realm.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class RealmQuery<E> {

    private interface Condition {
        boolean matches(Object value);
    }

    private final BaseRealm realm;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();
    private final List<Object> steps = new ArrayList<>();

    RealmQuery(BaseRealm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> where(String fieldName, Condition condition) {
        fields.add(RealmStore.field(clazz, fieldName));
        conditions.add(condition);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, final Integer value) {
        return where(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, final String value) {
        return where(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, final String value) {
        return where(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> in(String fieldName, final Integer[] values) {
        return where(fieldName, v -> {
            for (Integer value : values) {
                if (same(v, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, final float value) {
        return where(fieldName, v -> v != null && ((Number) v).floatValue() > value);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return where(fieldName, v -> v != null);
    }

    public RealmQuery<E> contains(String fieldName, final String value, final Case casing) {
        return where(fieldName, v -> v != null && fold(v.toString(), casing).contains(fold(value, casing)));
    }

    public RealmQuery<E> beginsWith(String fieldName, final String value, final Case casing) {
        return where(fieldName, v -> v != null && fold(v.toString(), casing).startsWith(fold(value, casing)));
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        final Field field = RealmStore.field(clazz, fieldName);
        Comparator<Object> order = (a, b) -> compare(RealmStore.get(a, field), RealmStore.get(b, field));
        steps.add(sortOrder == Sort.DESCENDING ? Collections.reverseOrder(order) : order);
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        steps.add(limit);
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        realm.checkIfValid();
        List<E> found = new ArrayList<>();
        for (E object : realm.store.all(clazz)) {
            if (matches(object)) {
                found.add(object);
            }
        }
        for (Object step : steps) {
            if (step instanceof Long) {
                found = new ArrayList<>(found.subList(0, (int) Math.min(found.size(), (Long) step)));
            } else {
                Collections.sort(found, (Comparator<Object>) step);
            }
        }
        return new RealmResults<>(found);
    }

    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private boolean matches(Object object) {
        for (int i = 0; i < conditions.size(); i++) {
            if (!conditions.get(i).matches(RealmStore.get(object, fields.get(i)))) {
                return false;
            }
        }
        return true;
    }

    private static String fold(String value, Case casing) {
        // Lower-cases all of Unicode here, while Realm's case-insensitive conditions only fold
        // Latin characters.
        return casing == Case.INSENSITIVE ? value.toLowerCase(Locale.ROOT) : value;
    }

    /** Nulls sort first, as in Realm. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    /**
     * A value whose type does not fit the field simply fails to match here, and numbers of
     * different types compare as doubles; Realm throws IllegalArgumentException when a condition's
     * value type does not fit the field.
     */
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    static Object convert(Number value, Class<?> type) {
        if (type == int.class || type == Integer.class) return value.intValue();
        if (type == long.class || type == Long.class) return value.longValue();
        if (type == double.class || type == Double.class) return value.doubleValue();
        if (type == float.class || type == Float.class) return value.floatValue();
        if (type == short.class || type == Short.class) return value.shortValue();
        return value;
    }
}
