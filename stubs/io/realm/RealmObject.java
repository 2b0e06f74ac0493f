// Stand-in for Realm Java's io.realm.RealmObject: base of the stored model classes. An object is managed once
// the in-memory store holds it; deleting it there makes it invalid.
package io.realm;

public abstract class RealmObject implements RealmModel {

    transient RealmStore realm$store;

    public final boolean isManaged() {
        return realm$store != null;
    }

    public final boolean isValid() {
        return realm$store == null || realm$store.contains(this);
    }

    public static boolean isManaged(RealmModel object) {
        return object instanceof RealmObject && ((RealmObject) object).isManaged();
    }

    /** An object is valid unless it is a stored object that was deleted. */
    public static boolean isValid(RealmModel object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }

    /** The in-memory store has no frozen (read-only snapshot) objects. */
    public static boolean isFrozen(RealmModel object) {
        return false;
    }

    public final void deleteFromRealm() {
        if (realm$store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm$store.delete(this);
    }
}
