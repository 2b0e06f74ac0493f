// Stand-in for Realm's native storage engine, which cannot load on the JVM: an in-memory store shared by the
// Realm instances of one file path. It keeps the stored objects per class, honours @PrimaryKey, runs one write
// transaction at a time and rolls a cancelled one back.
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All threads read the same live tables and objects, so changes of an open write transaction show
 * to readers before commit; Realm instances see only committed versions.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    static synchronized RealmStore open(String path, long schemaVersion) {
        RealmStore store = STORES.get(path);
        if (store == null) {
            store = new RealmStore(schemaVersion);
            STORES.put(path, store);
        }
        return store;
    }

    private final Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();
    private final Set<RealmModel> members = Collections.newSetFromMap(new IdentityHashMap<RealmModel, Boolean>());
    private final ReentrantLock writeLock = new ReentrantLock();
    final RealmSchema schema = new RealmSchema();
    long schemaVersion;
    /** Moved on by each committed write transaction. */
    volatile long version;
    final OsSharedRealm sharedRealm = new OsSharedRealm(() -> version);

    private Map<Class<?>, List<RealmModel>> undoTables;
    private Map<RealmModel, Object[]> undoValues;

    private RealmStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    // ---- transactions

    void begin() {
        writeLock.lock();
        if (writeLock.getHoldCount() > 1) {
            writeLock.unlock();
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        synchronized (this) {
            undoTables = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> e : tables.entrySet()) {
                undoTables.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
            undoValues = new IdentityHashMap<>();
            for (RealmModel object : members) {
                List<Field> fields = fields(object.getClass());
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    Object value = get(object, fields.get(i));
                    values[i] = value instanceof RealmList ? new Object[]{value, new ArrayList<>((RealmList<?>) value)} : value;
                }
                undoValues.put(object, values);
            }
        }
    }

    void commit() {
        checkInTransaction();
        version++;
        undoTables = null;
        undoValues = null;
        writeLock.unlock();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void cancel() {
        checkInTransaction();
        synchronized (this) {
            tables.clear();
            tables.putAll(undoTables);
            members.clear();
            for (List<RealmModel> table : tables.values()) {
                members.addAll(table);
            }
            for (Map.Entry<RealmModel, Object[]> e : undoValues.entrySet()) {
                List<Field> fields = fields(e.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    Object value = e.getValue()[i];
                    if (value instanceof Object[]) {
                        RealmList list = (RealmList) ((Object[]) value)[0];
                        list.clear();
                        list.addAll((List) ((Object[]) value)[1]);
                        value = list;
                    }
                    set(e.getKey(), fields.get(i), value);
                }
            }
        }
        undoTables = null;
        undoValues = null;
        writeLock.unlock();
    }

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- reading

    synchronized boolean contains(RealmModel object) {
        return members.contains(object);
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> all(Class<E> clazz) {
        List<RealmModel> table = tables.get(clazz);
        return table == null ? new ArrayList<E>() : new ArrayList<>((List<E>) table);
    }

    // ---- writing

    synchronized void delete(RealmModel object) {
        checkInTransaction();
        if (!members.remove(object)) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        Iterator<RealmModel> it = tables.get(object.getClass()).iterator();
        while (it.hasNext()) {
            if (it.next() == object) {
                it.remove();
                break;
            }
        }
    }

    synchronized void deleteAll(Class<?> clazz) {
        checkInTransaction();
        List<RealmModel> table = tables.remove(clazz);
        if (table != null) {
            for (RealmModel object : table) {
                members.remove(object);
            }
        }
    }

    /** Stores a copy of the object and of the objects it links to; with update an object of the same primary key is overwritten. */
    synchronized <E extends RealmModel> E copyIn(E object, boolean update, Map<Object, Object> done) {
        checkInTransaction();
        // A null comes back as it is, which a null link needs; Realm's copyToRealm refuses a null
        // object with IllegalArgumentException, and nothing here does.
        if (object == null || members.contains(object)) {
            return object;
        }
        Object copied = done.get(object);
        if (copied != null) {
            return cast(copied);
        }
        Class<?> clazz = object.getClass();
        Field primaryKey = primaryKey(clazz);
        RealmModel target = null;
        if (primaryKey != null) {
            Object key = get(object, primaryKey);
            target = findByPrimaryKey(clazz, primaryKey, key);
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + key + " .");
            }
        }
        boolean isNew = target == null;
        if (isNew) {
            target = (RealmModel) newInstance(clazz);
        }
        done.put(object, target);
        for (Field field : fields(clazz)) {
            set(target, field, copyValueIn(get(object, field), update, done));
        }
        if (isNew) {
            add(target);
        }
        return cast(target);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object copyValueIn(Object value, boolean update, Map<Object, Object> done) {
        if (value instanceof RealmModel) {
            return copyIn((RealmModel) value, update, done);
        }
        if (value instanceof RealmList) {
            RealmList list = new RealmList();
            list.store = this;
            for (Object element : (RealmList<?>) value) {
                list.add(copyValueIn(element, update, done));
            }
            return list;
        }
        return value;
    }


    synchronized <E extends RealmModel> E create(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Field primaryKey = primaryKey(clazz);
        if (primaryKey == null) {
            throw new IllegalStateException("'" + clazz.getSimpleName() + "' has no primary key defined");
        }
        if (findByPrimaryKey(clazz, primaryKey, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue + " .");
        }
        E object = newInstance(clazz);
        set(object, primaryKey, primaryKeyValue);
        add(object);
        return object;
    }

    /** A new stored object of a class without a primary key. */
    synchronized <E extends RealmModel> E create(Class<E> clazz) {
        checkInTransaction();
        E object = newInstance(clazz);
        add(object);
        return object;
    }

    private void add(RealmModel object) {
        List<RealmModel> table = tables.get(object.getClass());
        if (table == null) {
            table = new ArrayList<>();
            tables.put(object.getClass(), table);
        }
        table.add(object);
        members.add(object);
        if (object instanceof RealmObject) {
            ((RealmObject) object).realm$store = this;
        }
        for (Field field : fields(object.getClass())) {
            Object value = get(object, field);
            if (value instanceof RealmList) {
                ((RealmList<?>) value).store = this;
            }
        }
    }

    private RealmModel findByPrimaryKey(Class<?> clazz, Field primaryKey, Object key) {
        List<RealmModel> table = tables.get(clazz);
        if (table != null) {
            for (RealmModel object : table) {
                if (RealmQuery.same(get(object, primaryKey), key)) {
                    return object;
                }
            }
        }
        return null;
    }

    /** The row table of a class, for generated proxies. */
    synchronized Table table(Class<?> clazz) {
        String name = Table.getTableNameForClass(clazz.getSimpleName());
        return sharedRealm.hasTable(name) ? sharedRealm.getTable(name) : sharedRealm.createTable(name);
    }

    // ---- JSON

    <E extends RealmModel> void createAllFromJson(Class<E> clazz, String json) {
        // An empty string fails to parse and ends in IllegalArgumentException below, where Realm's
        // createAllFromJson returns at once for a null or empty string and throws RealmException
        // on bad JSON.
        try {
            JSONArray array = new JSONArray(json);
            Map<Object, Object> done = new IdentityHashMap<>();
            for (int i = 0; i < array.length(); i++) {
                copyIn(fromJson(clazz, array.getJSONObject(i)), false, done);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not create JSON array from string", e);
        }
    }

    /** Fills a new object from the JSON keys that name its fields. */
    private static <E> E fromJson(Class<E> clazz, JSONObject json) throws JSONException {
        E object = newInstance(clazz);
        for (Field field : fields(clazz)) {
            if (json.has(field.getName())) {
                set(object, field, fromJson(field.getType(), field.getGenericType(), json, field.getName()));
            }
        }
        return object;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromJson(Class<?> type, Type genericType, Object holder, Object key) throws JSONException {
        Object raw = holder instanceof JSONObject ? ((JSONObject) holder).get((String) key) : ((JSONArray) holder).get((Integer) key);
        if (raw == JSONObject.NULL) {
            // A JSON null for a primitive field gives 0 or false here; Realm's import throws
            // IllegalArgumentException for a null on a non-nullable field.
            return type.isPrimitive() ? defaultValue(type) : null;
        }
        if (type == int.class || type == Integer.class) return ((Number) raw).intValue();
        if (type == long.class || type == Long.class) return ((Number) raw).longValue();
        if (type == double.class || type == Double.class) return ((Number) raw).doubleValue();
        if (type == float.class || type == Float.class) return ((Number) raw).floatValue();
        if (type == short.class || type == Short.class) return ((Number) raw).shortValue();
        if (type == boolean.class || type == Boolean.class) return raw;
        if (type == String.class) return raw.toString();
        if (RealmModel.class.isAssignableFrom(type)) return fromJson(type, (JSONObject) raw);
        if (type == RealmList.class) {
            Type element = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            Class<?> elementClass = (Class<?>) (element instanceof ParameterizedType ? ((ParameterizedType) element).getRawType() : element);
            JSONArray array = (JSONArray) raw;
            RealmList list = new RealmList();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(elementClass, element, array, i));
            }
            return list;
        }
        // Fields of other types, such as byte, byte[] or Date, end here, though Realm's JSON
        // import reads them.
        throw new IllegalArgumentException("Unsupported field type: " + type.getName());
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == double.class) return 0d;
        if (type == float.class) return 0f;
        return (short) 0;
    }

    // ---- detached copies

    /** Copies a stored object and the objects it links to into new unmanaged objects. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object copyOut(Object value, Map<Object, Object> done) {
        if (value instanceof RealmModel) {
            Object copied = done.get(value);
            if (copied == null) {
                copied = newInstance(value.getClass());
                done.put(value, copied);
                for (Field field : fields(value.getClass())) {
                    set(copied, field, copyOut(get(value, field), done));
                }
            }
            return copied;
        }
        if (value instanceof RealmList) {
            RealmList list = new RealmList();
            for (Object element : (RealmList<?>) value) {
                list.add(copyOut(element, done));
            }
            return list;
        }
        return value;
    }

    // ---- reflection over the model fields

    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            // Fields marked @Ignore are not skipped, so they are copied, stored and rolled back
            // too, while Realm never persists them.
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object object, Field field, Object value) {
        try {
            if (value == null && field.getType().isPrimitive()) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + field.getName() + "' to null.");
            }
            if (value instanceof Number && !field.getType().isInstance(value)) {
                value = RealmQuery.convert((Number) value, field.getType());
            }
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an object of " + clazz.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E cast(Object object) {
        return (E) object;
    }
}
