/*
 * Listens for PlaceManager events and, when the place id moves from a known value to a different
 * one, schedules location work that recalculates the location with no delay.
 */
package widget.scheduler

import app.callback.indexed.PairFlagCallback
import app.checker.place.PlaceManager
import app.core.event.EventBus
import hu.ng.koponyeg.core.AppCore

fun registerLocationObserver() {
    EventBus.subscribe(PlaceManager::class, object : PairFlagCallback {
        public override fun onPair(oldPlaceId: Int?, newPlaceId: Int?, isFromCache: Boolean) {
            // A first assignment from null, or an unchanged id, schedules nothing, and the cache
            // flag is not read.
            if (oldPlaceId != null && oldPlaceId != newPlaceId) {
                WidgetScheduler.LocationScheduler.scheduleLocationChange(AppCore.getInstance(), true)
            }
        }
    })
}
