// Stand-in for Realm Java's io.realm.RealmObjectSchema: the fields of one schema class (name, type or linked
// class, list or single, nullability, attributes), changed by migrations.
package io.realm;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {

    private static final class Property {
        final Object type;
        final boolean list;
        final Set<FieldAttribute> attributes = EnumSet.noneOf(FieldAttribute.class);
        boolean nullable;

        Property(Object type, boolean list, boolean nullable) {
            this.type = type;
            this.list = list;
            this.nullable = nullable;
        }
    }

    private final String className;
    private final Map<String, Property> fields;

    RealmObjectSchema(String className) {
        this(className, new LinkedHashMap<String, Property>());
    }

    /** A schema class whose fields are kept in the given map, e.g. the column schema of its table. */
    @SuppressWarnings("unchecked")
    RealmObjectSchema(String className, Map<String, ?> fields) {
        this.className = className;
        this.fields = (Map<String, Property>) fields;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        // Any field class is accepted here; Realm throws IllegalArgumentException for a type it
        // cannot store.
        Property property = add(fieldName, new Property(fieldType, false, !fieldType.isPrimitive()));
        property.attributes.addAll(Arrays.asList(attributes));
        if (property.attributes.contains(FieldAttribute.PRIMARY_KEY)) {
            for (Map.Entry<String, Property> e : fields.entrySet()) {
                if (e.getValue() != property && e.getValue().attributes.contains(FieldAttribute.PRIMARY_KEY)) {
                    throw new IllegalStateException(className + " already has a primary key: " + e.getKey());
                }
            }
        }
        if (property.attributes.contains(FieldAttribute.REQUIRED)) {
            property.nullable = false;
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        add(fieldName, new Property(objectSchema, false, true));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        add(fieldName, new Property(objectSchema, true, false));
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        add(fieldName, new Property(primitiveType, true, !primitiveType.isPrimitive()));
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        property(fieldName);
        fields.remove(fieldName);
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        property(currentFieldName);
        checkNew(newFieldName);
        Map<String, Property> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, Property> e : fields.entrySet()) {
            renamed.put(e.getKey().equals(currentFieldName) ? newFieldName : e.getKey(), e.getValue());
        }
        fields.clear();
        fields.putAll(renamed);
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        Property property = property(fieldName);
        if (property.type instanceof RealmObjectSchema) {
            throw new IllegalArgumentException("Cannot change the nullability of a link field: " + fieldName);
        }
        property.nullable = nullable;
        return this;
    }

    private Property add(String fieldName, Property property) {
        checkNew(fieldName);
        fields.put(fieldName, property);
        return property;
    }

    private void checkNew(String fieldName) {
        // Only null and empty names are refused here; Realm also refuses names that contain a dot
        // or are longer than 63 characters.
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }

    private Property property(String fieldName) {
        Property property = fields.get(fieldName);
        if (property == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
        return property;
    }
}
