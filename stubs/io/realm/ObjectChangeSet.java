// Stand-in for Realm Java's io.realm.ObjectChangeSet: what changed in an object, handed to its change listeners.
// Nothing in the project reads it, so it has no members here.
package io.realm;

public interface ObjectChangeSet {
}
