/*
 * Declares an empty interface with no members, usable only as a type.
 */
package app.realm.proxy;

public interface RealmModelMarker2 {
}
