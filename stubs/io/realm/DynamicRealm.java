// Stand-in for Realm Java's io.realm.DynamicRealm: the store as a migration sees it, through its schema.
package io.realm;

public class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmConfiguration configuration) {
        super(configuration);
    }
}
