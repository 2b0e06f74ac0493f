package app.core.event

/**
 * Subscribes the subscriber to this handler, notified on the main dispatcher.
 */
fun <T> ObservableHandler<T>.attach(subscriber: T) = ObservableHandler.subscribe(this, subscriber)

/**
 * Removes the subscriber from this handler.
 */
fun <T> ObservableHandler<T>.detach(subscriber: T) = ObservableHandler.unSubscribe(this, subscriber)
