/*
 * Holds the device's current place id and its sync state. Both are restored from
 * ActualPlace.current on initialisation, and the id is corrected to PlaceManager's nearest place
 * if the state was synced. setPlace fixes a place manually as unsynced, while refreshPlace and a
 * fine-location grant adopt the nearest place as synced. onPair follows PlaceManager's place while
 * a refresh is pending or the state is synced. Changes go through dispatchChanges, which notifies
 * IndexedFlagCallback observers and writes the id and state back.
 */
package app.checker.place

import android.Manifest
import app.callback.indexed.IndexedFlagCallback
import app.callback.indexed.PairFlagCallback
import app.core.event.ObservableHandler
import app.foreground.PermissionProvider.PermissionCallback
import app.foreground.PermissionProvider
import app.model.place.ActualPlace

object ActualPlaceManager : ObservableHandler<IndexedFlagCallback>(), PairFlagCallback, PermissionCallback {

    /*
     The actual (up to date) place id of the device.
     */
    var placeId: Int = 2
        private set

    var placeState = 0 // 0: not synced, 1: synced
        set(value) {
            field = value
            // Any state write also resets pendingState, so setPlace cancels a pending refresh.
            pendingState = value
        }

    val isSynced get() = placeState == 1

    var pendingState = placeState

    val isPending get() = pendingState == 1

    init {
        ObservableHandler.subscribe(PlaceManager, this)
        val lastPlace = ActualPlace.current
        placeId = lastPlace.placeId
        placeState = lastPlace.type

        if (isSynced) placeId = PlaceManager.nearestPlaceId ?: placeId //If active, update new nearest place

        ObservableHandler.subscribe(PermissionProvider, this)            // listen for location permission results
    }


    fun setPlace(id: Int, doAction: Boolean = true) {
        placeId = id
        placeState = 0
        dispatchChanges(doAction)
    }

    fun dispatchChanges(doAction: Boolean = true) {
        notifyObservers { it.onIndexedFlag(placeId, doAction) }
        ActualPlace.current.update {
            placeId = this@ActualPlaceManager.placeId
            type = this@ActualPlaceManager.placeState
        }
    }


    fun refreshPlace(): PlaceResult {
        // This is set before the lookup, so onPair can still apply a nearest place even when this
        // call returns MISSING_PLACE.
        pendingState = 1
        val newPlace = PlaceManager.nearestPlaceId
        if (newPlace == null) return PlaceResult.MISSING_PLACE

        // For example, synced at 5 with nearest 5 returns EQUAL, while nearest 5 when unsynced
        // marks the place synced again and dispatches.
        if (newPlace != placeId || !isSynced) {
            placeId = newPlace
            placeState = 1
            dispatchChanges()
            return PlaceResult.SUCCESS
        } else return PlaceResult.EQUAL
    }

    override fun onPermissionGranted(permission: String, requestCode: Int) {
        if (Manifest.permission.ACCESS_FINE_LOCATION == permission) refreshPlace()
    }

    enum class PlaceResult {
        SUCCESS, MISSING_PLACE, EQUAL
    }

    /*
    When the nearest place is pending or already refreshed from the PlaceManager, the ActualPlace updates its placeId.
     */
    override fun onPair(first: Int?, second: Int?, doAction: Boolean) {
        // Only the second value is used: an unchanged id is ignored, and placeState is left as it
        // is.
        if ((isPending || isSynced) && second != null && second != placeId) {
            placeId = second
            dispatchChanges()
        }
    }
}
