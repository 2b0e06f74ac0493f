// Stand-in for Realm Java's io.realm.RealmResults: the stored objects a query found, in query order.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A copied snapshot ArrayList here; Realm's results are a live collection that follows later
 * writes.
 */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> found) {
        super(found);
    }
}
