// Stand-in for Realm Java's io.realm.RealmFieldType: the stored type of a schema property.
package io.realm;

public enum RealmFieldType {
    INTEGER,
    STRING,
    FLOAT,
    DOUBLE,
    OBJECT,
    LIST
}
