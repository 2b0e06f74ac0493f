/*
 * Keeps the user's ordered favorite places as PlaceOrder records in Realm and tells subscribers
 * when they change. Each change runs inside a Realm transaction. The mutating methods catch any
 * throwable, report it to CrashReporter and return false instead of rethrowing. The orderPos field
 * sets the order: addFavorite appends at the highest position plus one, replaceFavorites writes
 * each list index as a position, and removeFavorite renumbers from 0. After a change,
 * MultiSelectionCallback subscribers hear about single places and moves, and SelectionCallback
 * subscribers get the full id list, which is read inside the block passed to startSuspend.
 */
package app.checker.place

import app.analytics.CrashReporter
import app.api.callback.CollectionCallback
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.callback.multi.MultiSelectionCallback
import app.callback.multi.SelectionCallback
import app.callback.multi.base.BaseMarker
import app.checker.ClassInitChecker
import app.core.event.ObservableHandler
import app.model.place.PlaceOrder
import app.model.place.Town
import app.platform.NetworkChecker
import app.realm.RealmScope
import hu.ng.koponyeg.services.api.koponyeg.request.StoreFavoritesRequest
import io.realm.Realm
import io.realm.Sort

/**
 * A single shared instance serves as the subscriber hub, the Realm scope and the collection
 * callback, so every caller shares one subscriber list.
 */
object FavoritesManager : ObservableHandler<BaseMarker>(), RealmScope<FavoritesManager>, CollectionCallback {

    val DEFAULT_LIMIT = 10

    init {

        // Object init blocks run on first access, so this check happens once, when the manager is
        // first used.
        ClassInitChecker.checkInit(this)
    }

    override fun onError2(service: ApiEndpoint, code: Int, result: Array<Any?>) {

    }

    override fun onCollection(resultStatus: ResultStatus, values: List<Town>?) {

        // Only a SUCCESS status touches stored data; any other status leaves the favorites
        // unchanged.
        if (ResultStatus.SUCCESS == resultStatus) {

            startSuspend {

                runWithRealmBlocking<Unit> { _, realm ->

                    if (values.isNullOrEmpty()) {
                        // A null or empty list wipes every stored favorite, and this path
                        // dispatches no change event.
                        clearFavorites(realm)

                    } else {
                        // Only the town ids are kept, and their list order becomes orderPos; for
                        // example, towns [7, 3] store 7 at 0 and 3 at 1.
                        insertFavorites(realm, values.map { town -> town.id })
                    }
                }
            }
        }
    }

    enum class ChangeType {

        NONE,
        INSERT,
        UPDATE,
        DELETE,
    }

    private fun nextPosition(realm: Realm): Int {

        // With no favorites, getMaxPosition gives -1, so the first position is 0; with positions 0
        // to 2, the next is 3.
        return getMaxPosition(realm) + 1
    }

    fun getMaxPosition(realm: Realm): Int {

        // Sorting descending and taking the first row yields the largest orderPos, or -1 when the
        // table is empty.
        return realm.where(PlaceOrder::class.java).sort("orderPos", Sort.DESCENDING).findFirst()?.orderPos ?: -1
    }

    fun countFavorites(realm: Realm): Long {

        return realm.where(PlaceOrder::class.java).count()
    }

    private fun clearFavorites(realm: Realm): Boolean {

        return try {

            // Deletes every PlaceOrder row in one transaction and returns false only if that
            // throws.
            realm.executeTransaction { r: Realm ->

                r.delete(PlaceOrder::class.java)
            }

            true

        } catch (throwable: Throwable) {

            CrashReporter.recordException(throwable)

            false
        }
    }

    fun getPlaceIds(realm: Realm): List<Int>? {

        // Ids come back in ascending orderPos order.
        return findFavorites(realm, false)?.map { v ->

            v.placeID
        }
    }

    fun insertFavorites(realm: Realm, favorites: List<Int>): Boolean {

        return try {

            // The event is sent only when the replace succeeded; the result is true either way
            // unless the dispatch itself throws.
            val successful = replaceFavorites(realm, favorites)

            if (successful) {

                dispatchFavoritesChanged(ChangeType.INSERT)
            }

            true

        } catch (throwable: Throwable) {

            CrashReporter.recordException(throwable)

            false
        }
    }

    // Uploads the stored favorites of the signed-in user; returns false when offline.
    fun syncFavorites(realm: Realm): Boolean {

        // When offline, this returns false without contacting the server; with no signed-in user
        // nothing is sent, but the result is still true.
        return if (NetworkChecker.isConnected()) {

            UserManager.currentUser?.let { userInfo ->

                val request = StoreFavoritesRequest()

                // A null id list is uploaded as an empty list.
                request.placeIDs = runOnRealmWith(realm) { _, r ->

                    getPlaceIds(r)

                } ?: emptyList()

                // The response of this call is not read, so the method returns true whatever the
                // server answers.
                LegacyApiRequests.getInstance().storeFavorites(userInfo.userID, request).execute()
            }

            true

        } else {

            false
        }
    }

    fun replaceFavorites(realm: Realm, favorites: List<Int>): Boolean {

        return try {

            realm.executeTransaction { r: Realm ->

                r.delete(PlaceOrder::class.java)

                // Runs inside the transaction begun by executeTransaction: the delete is committed
                // on its own and a new transaction is begun for the inserts.
                r.commitTransaction()
                r.beginTransaction()

                // Each id's list index becomes its orderPos; for example, [12, 5, 9] stores 12 at
                // 0, 5 at 1 and 9 at 2.
                favorites.forEachIndexed { index, placeID ->

                    r.createObject(PlaceOrder::class.java, placeID).also { placeOrder ->

                        placeOrder.orderPos = index
                        r.insertOrUpdate(placeOrder)
                    }
                }
            }

            true

        } catch (throwable: Throwable) {

            CrashReporter.recordException(throwable)

            false
        }
    }

    fun addFavorite(realm: Realm, placeID: Int): Boolean {

        return try {

            // The new record is placed after the current last position.
            realm.executeTransaction { r: Realm ->

                r.createObject(PlaceOrder::class.java, placeID).also { placeOrder ->

                    placeOrder.orderPos = nextPosition(realm)
                    r.insertOrUpdate(placeOrder)
                }
            }

            // The single-place event goes out first, then the full-list event.
            dispatchFavoriteState(placeID, ChangeType.INSERT)
            dispatchFavoritesChanged(ChangeType.INSERT)

            true

        } catch (throwable: Throwable) {

            CrashReporter.recordException(throwable)

            false
        }
    }

    fun removeFavorite(realm: Realm, placeID: Int): Boolean {

        return try {

            // For an id that is not stored, nothing is deleted or dispatched, and the result is
            // still true.
            findFavorite(realm, placeID, false)?.let { placeOrder ->

                realm.executeTransaction { _: Realm ->

                    placeOrder.deleteFromRealm()
                }

                // Renumbering closes the gap; for example, removing position 1 from 0, 1, 2 leaves
                // 0, 1.
                reorderFavorites(realm)
                dispatchFavoriteState(placeID, ChangeType.DELETE)
                dispatchFavoritesChanged(ChangeType.DELETE)
            }

            true

        } catch (throwable: Throwable) {

            CrashReporter.recordException(throwable)

            false
        }
    }

    fun isFavorite(realm: Realm, placeID: Int): Boolean {

        return findFavorite(realm, placeID, false) != null
    }

    fun findFavorite(realm: Realm, placeID: Int, copy: Boolean): PlaceOrder? {

        return realm.where(PlaceOrder::class.java).equalTo("placeID", placeID).findFirst().let { placeOrder ->

            if (copy && placeOrder != null) realm.copyFromRealm(placeOrder) else placeOrder
        }
    }

    // Renumbers the stored favorites so their positions run from 0 without gaps.
    fun reorderFavorites(realm: Realm): Unit? {

        // An empty result returns null without opening a transaction.
        return findFavorites(realm, false)?.takeIf { favorites -> favorites.isNotEmpty() }?.let { favorites ->

            realm.executeTransaction {

                // Each record gets its index in the ascending sort as its new orderPos.
                favorites.forEachIndexed { index, placeOrder ->

                    placeOrder.orderPos = index
                }
            }
        }
    }

    fun moveFavorite(realm: Realm, favorites: List<Int>, moveFromPosition: Int, moveToPosition: Int): Boolean {

        return try {

            // The whole new order is written; the from and to positions are only passed on to
            // subscribers.
            val successful = replaceFavorites(realm, favorites)

            if (successful) {

                dispatchFavoriteOrderChanged(favorites, moveFromPosition, moveToPosition, ChangeType.UPDATE)
            }

            true

        } catch (throwable: Throwable) {

            CrashReporter.recordException(throwable)

            false
        }
    }

    fun findFavorites(realm: Realm, copy: Boolean): List<PlaceOrder>? {

        return realm.where(PlaceOrder::class.java).sort("orderPos", Sort.ASCENDING).findAll().let { favorites ->

            if (copy && !favorites.isNullOrEmpty()) realm.copyFromRealm(favorites) else favorites
        }
    }

    fun hasPlace(realm: Realm, placeID: Int): Boolean {

        return realm.where(PlaceOrder::class.java).equalTo("placeID", placeID).findFirst() != null
    }

    fun dispatchFavoriteState(placeID: Int, changeType: ChangeType) {

        forEachSubscriberList { observer ->

            if (observer is MultiSelectionCallback) {

                // Only subscribers that implement MultiSelectionCallback get the event; other
                // subscribers are skipped.
                observer.onSingleSelect(placeID, changeType)
            }
        }
    }

    fun dispatchFavoriteOrderChanged(favorites: List<Int>, moveFromPosition: Int, moveToPosition: Int, changeType: ChangeType) {

        forEachSubscriberList { observer ->

            if (observer is MultiSelectionCallback) {

                observer.onMultiSelect(favorites, moveFromPosition, moveToPosition, changeType)
            }
        }
    }

    fun dispatchFavoritesChanged(changeType: ChangeType) {

        startSuspend {

            // Reading with copy set means the ids come from detached objects.
            val favorites = runWithRealmBlocking { _, r ->

                findFavorites(r, true)?.map { placeOrder -> placeOrder.placeID }
            }

            // A null or empty list gives hasFavorites false, and subscribers then receive an empty
            // list.
            val hasFavorites = !favorites.isNullOrEmpty()

            forEachSubscriberList { observer ->

                if (observer is SelectionCallback) {

                    observer.onSelectionChanged(favorites.orEmpty(), hasFavorites, changeType)
                }
            }
        }
    }
}
