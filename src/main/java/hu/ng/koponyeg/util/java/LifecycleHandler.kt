package hu.ng.koponyeg.util.java

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * A thin wrapper around [Handler] which drops all pending callbacks and messages when the owner's lifecycle stops.
 */
class LifecycleHandler(owner: LifecycleOwner, looper: Looper, callback: Handler.Callback? = null) : Handler(looper, callback), LifecycleObserver {
    /**
     * Registers on construction; nothing here removes the observer, so it stays attached for the
     * owner's lifetime.
     */
    init {
        owner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // A null token removes every pending callback and message, not just those from one token.
        removeCallbacksAndMessages(null)
    }
}
