// Stand-in for Firebase App Indexing's Indexable (com.google.firebase.appindexing, not served here): one entry
// (name and url) for the on-device index.
package com.google.firebase.appindexing;

public interface Indexable {
    String getName();

    String getUrl();
}
