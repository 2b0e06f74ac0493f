/*
 * Enumerates three field attributes: indexed, primary key and required.
 */
package app.realm.proxy;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
