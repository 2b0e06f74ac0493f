// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy: implemented by the generated proxies of the
// model classes.
package io.realm.internal;

import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {

    void realm$injectObjectContext();
}
