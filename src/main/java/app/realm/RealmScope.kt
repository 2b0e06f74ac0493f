package app.realm

import io.realm.Realm

/**
 * THIS is the implementing type; the unchecked cast passes it to the block as its first argument.
 */
interface RealmScope<THIS> {

    fun <R> runOnRealmWith(realm: Realm, block: (THIS, Realm) -> R): R = block(this as THIS, realm)

    fun <R> runWithRealmBlocking(block: (THIS, Realm) -> R): R = executeWithClose(RealmManager.getRealm(), block)

    fun <R> runWithRealmAsync(block: (THIS, Realm) -> R) {
        block(this as THIS, RealmManager.getRealm())
    }

    /**
     * Closes the given realm when the block ends, even if it throws.
     */
    fun <R> executeWithClose(realm: Realm, block: (THIS, Realm) -> R): R = realm.use { block(this as THIS, it) }
}
