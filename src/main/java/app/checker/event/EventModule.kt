/*
 * Singleton hub whose post hands a value to subscribed EventHandler observers through
 * notifyObservers.
 */
package app.checker.event

import app.core.event.ObservableHandler

object EventModule : ObservableHandler<EventHandler>() {

    val instance: EventModule get() = this

    @JvmStatic
    fun post(value: Any) {
        notifyObservers { it.onEvent(value) }
    }
}
