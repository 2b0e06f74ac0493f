// Stand-in for Realm Java's io.realm.OrderedRealmCollection: the ordered collection type of RealmList.
package io.realm;

import java.util.List;

/**
 * Declares only List's methods here, while Realm's interface adds first, last, sort and deletion
 * methods.
 */
public interface OrderedRealmCollection<E> extends List<E> {
}
