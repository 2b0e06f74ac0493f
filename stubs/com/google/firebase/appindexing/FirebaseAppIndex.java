// Stand-in for Firebase App Indexing's FirebaseAppIndex (com.google.firebase.appindexing, not served here): keeps the
// entries it is given in memory, one per url, and sends nothing.
package com.google.firebase.appindexing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAppIndex {

    private static final FirebaseAppIndex INSTANCE = new FirebaseAppIndex();
    private final Map<String, Indexable> entries = new LinkedHashMap<>();

    public static FirebaseAppIndex getInstance() {
        return INSTANCE;
    }

    /** Adds the entries, replacing any earlier entry with the same url. */
    public synchronized void update(Indexable... indexables) {
        // Nothing is returned here; Firebase's update returns a Task<Void>.
        for (Indexable indexable : indexables) entries.put(indexable.getUrl(), indexable);
    }

}
