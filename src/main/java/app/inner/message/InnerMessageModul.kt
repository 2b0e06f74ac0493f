/*
 * Broadcasts each posted Message2 to the registered MessageListener observers through
 * ObservableHandler, which is built with the main dispatcher.
 */
package app.inner.message

import app.core.event.ObservableHandler
import app.inner.message.model.Message2
import kotlinx.coroutines.Dispatchers

object InnerMessageModul : ObservableHandler<MessageListener>(Dispatchers.Main) {

    @JvmStatic
    fun post(message: Message2) {
        notifyObservers { it.onMessage(message) }
    }
}
