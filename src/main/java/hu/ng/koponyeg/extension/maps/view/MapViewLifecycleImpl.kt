/*
 * Binds a MapViewFrame to an androidx Lifecycle and forwards the start, resume, pause, stop and
 * destroy events to it.
 */
package hu.ng.koponyeg.extension.maps.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class MapViewLifecycleImpl(lifecycle: Lifecycle, private val mapView: MapViewFrame) : LifecycleObserver {

    init {
        lifecycle.addObserver(this)

        // Replays events for the state found at construction: STARTED calls onStart, and RESUMED
        // calls onStart then onResume; CREATED and any other state call nothing.
        when {
            State.CREATED == lifecycle.currentState -> { /* no-op */
            }
            State.STARTED == lifecycle.currentState -> onStart()
            State.RESUMED == lifecycle.currentState -> {
                onStart()
                onResume()
            }
        }
    }

    @OnLifecycleEvent(Event.ON_DESTROY)
    fun onDestroy() {
        // Any exception thrown while destroying the map is caught and discarded.
        runCatching { mapView.destroy() }
    }

    @OnLifecycleEvent(Event.ON_PAUSE)
    fun onPause() = mapView.pause()

    @OnLifecycleEvent(Event.ON_RESUME)
    fun onResume() = mapView.resume()

    @OnLifecycleEvent(Event.ON_START)
    fun onStart() = mapView.start()

    @OnLifecycleEvent(Event.ON_STOP)
    fun onStop() = mapView.stop()
}
