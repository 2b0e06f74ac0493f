// Stand-in for Realm Java's io.realm.RealmList: a list field of a model class. Once its owner is stored the
// list is managed and its elements are stored objects.
package io.realm;

import io.realm.internal.OsList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Extends ArrayList here, whereas Realm's RealmList extends AbstractList.
 */
public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    transient RealmStore store;
    private transient boolean ofListColumn;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    /**
     * A managed list of a list column: holds the column's values as they are when it is made; a column of
     * objects holds their object keys, read as the objects' proxies.
     */
    @SuppressWarnings("unchecked")
    public RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        ofListColumn = true;
        for (long i = 0; i < osList.size(); i++) {
            Object value = osList.getValue(i);
            add(RealmModel.class.isAssignableFrom(clazz)
                    ? (E) realm.get((Class<? extends RealmModel>) clazz, (Long) value, false, Collections.<String>emptyList())
                    : (E) value);
        }
    }

    /** A list of a stored object, or of a list column, is managed. */
    public boolean isManaged() {
        return store != null || ofListColumn;
    }

    /** The in-memory store is never closed under a list, so a list stays readable (valid). */
    public boolean isValid() {
        return true;
    }

    /** Deletes the stored elements and empties the list. */
    public boolean deleteAllFromRealm() {
        if (store == null) {
            throw new UnsupportedOperationException("This method is only available in managed mode.");
        }
        boolean hadElements = !isEmpty();
        for (E element : new ArrayList<>(this)) {
            if (element instanceof RealmModel && store.contains((RealmModel) element)) {
                store.delete((RealmModel) element);
            }
        }
        clear();
        return hadElements;
    }
}
