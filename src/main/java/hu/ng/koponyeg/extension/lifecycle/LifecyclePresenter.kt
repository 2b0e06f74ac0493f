/*
 * Bridges a Lifecycle to overridable hooks: once added to a lifecycle with addObserver, each
 * annotated method runs on its event.
 */
package hu.ng.koponyeg.extension.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Lifecycle observer whose callbacks take no arguments and do nothing; subclasses override the
 * events they need.
 */
open class LifecyclePresenter : LifecycleObserver {

    /**
     * An observer added after its owner was created still gets the events up to the owner's
     * current state, in order.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {}
}
