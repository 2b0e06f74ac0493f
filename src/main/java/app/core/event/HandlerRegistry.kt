/*
 * Maps each handler's runtime class to its instance, so code holding only the class can find the
 * handler; handlers register themselves on construction.
 */
package app.core.event

import kotlin.reflect.KClass

/*
contains the logic for find out certain handler type
 */
object HandlerRegistry {

    val registry by lazy {
        HashMap<KClass<ObservableHandler<*>>, ObservableHandler<*>?>()
    }

    fun findHandler(cls: KClass<ObservableHandler<*>>): ObservableHandler<Any>? =
        registry[cls]?.let { handler ->
            handler as ObservableHandler<Any>
        }

    fun <T> register(handler: ObservableHandler<T>) {
        // A later handler of the same class replaces the earlier entry.
        registry[handler::class as KClass<ObservableHandler<*>>] = handler
    }

}
