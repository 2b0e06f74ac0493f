package app.realm

import io.realm.Realm

/**
 * THIS is the implementing type; the unchecked cast lets the block run with it as receiver.
 */
interface RealmScope<THIS> {

    fun <R> executeIn(realm: Realm, block: THIS.(Realm) -> R): R = (this as THIS).block(realm)

    fun <R> executeOnDefault(block: THIS.(Realm) -> R): R = executeIn(RealmManager.getRealm(), block)

    fun <R> executeOnDefaultVoid(block: THIS.(Realm) -> R) {
        (this as THIS).block(RealmManager.getRealm())
    }

    /**
     * Closes the given realm when the block ends, even if it throws.
     */
    fun <R> executeWithClose(realm: Realm, block: THIS.(Realm) -> R): R = realm.use { (this as THIS).block(it) }
}
