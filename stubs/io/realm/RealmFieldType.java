// Stand-in for Realm Java's io.realm.RealmFieldType: the stored type of a schema property.
package io.realm;

public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING,
    FLOAT,
    DOUBLE,
    OBJECT,
    LIST,
    STRING_LIST
}
