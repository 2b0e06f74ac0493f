// Stand-in for Realm Java's io.realm.FieldAttribute: extra options of a schema field.
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
