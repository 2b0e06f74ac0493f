/*
 * Routes observers to event handlers: subscribe hands an observer to the handler that
 * HandlerRegistry finds for a class, or else parks it in registry under that class and a coroutine
 * context. When a handler calls deliverPending on itself, its parked observers are merged per
 * context into its own subscriber lists and the class entry is dropped, so hasPending then reports
 * false for it. listeners is a separate, lazily built map of Listener lists per class.
 */
package app.core.event

import app.checker.ClassInitChecker
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

object EventBus {

    init {
        ClassInitChecker.checkInit(this)
    }

    interface Listener {
        fun onEvent(handler: ObservableHandler<*>)
    }

    // Moves observers queued before this handler existed into the handler itself.
    fun <T> ObservableHandler<T>.deliverPending() {
        // The key is the handler's runtime class, so only observers subscribed with that exact
        // KClass are found here.
        if (!EventBus.hasPending(this::class)) {
            return
        }
        val key = this::class
        val ctxToSubscribers = EventBus.registry[key] ?: return
        if (ctxToSubscribers.isEmpty()) return
        for ((ctx, subscribers) in ctxToSubscribers) {
            // The cast is unchecked, so the elements are not verified as T at this point.
            @Suppress("UNCHECKED_CAST")
            subscribers as CopyOnWriteArrayList<T>
            val subscribersForCtx = getOrCreateSubscribers(ctx)
            // Observers already present for the context are skipped, so an observer that was
            // queued twice, or was already added directly, ends up only once.
            subscribers.forEach { observer ->
                if (!subscribersForCtx.contains(observer)) {
                    subscribersForCtx.add(observer)
                }
            }
        }
        // Removing the key makes later hasPending calls for this class return false.
        ctxToSubscribers.clear()
        EventBus.registry.remove(key)
    }

    /**
     * Created on first read by ObserverMapInit; LinkedHashMap keeps the classes in insertion
     * order.
     */
    val registry:
        LinkedHashMap<
            KClass<*>,
            HashMap<CoroutineContext, CopyOnWriteArrayList<Any>>,
        > by lazy(
        ObserverMapInit,
    )

    /**
     * Unlike registry, this is the Lazy itself rather than a delegate, so callers read the map
     * through value.
     */
    val listeners:
        Lazy<
            LinkedHashMap<
                KClass<*>,
                CopyOnWriteArrayList<
                    Listener
                >,
            >,
        > = lazy(
        HandlerMapInit,
    )

    fun hasPending(k: KClass<*>): Boolean {
        return registry.containsKey(k)
    }

    fun getOrCreatePending(k: KClass<*>): HashMap<CoroutineContext, CopyOnWriteArrayList<Any>> {
        return registry.getOrPut(k) {
            hashMapOf()
        }
    }

    // Returns true when the handler already exists; otherwise the observer is queued until it does.
    @Suppress("UNCHECKED_CAST")
    fun subscribe(
        kClass: KClass<*>,
        observer: Any,
        ctx: CoroutineContext = mainDispatcher,
    ): Boolean {
        @Suppress("UNCHECKED_CAST")
        val eventHandler = HandlerRegistry.findHandler(kClass as KClass<ObservableHandler<*>>)
        if (eventHandler != null) {
            eventHandler.addSubscriber(observer, ctx)
            return true
        }

        // Pending lists are appended without a duplicate check; duplicates collapse only when
        // deliverPending merges them.
        val ctxToSubscribers = EventBus.getOrCreatePending(kClass)
        if (ctxToSubscribers.containsKey(ctx)) {
            val listeners = ctxToSubscribers[ctx]!!
            listeners.add(observer)
        } else {
            val listeners = CopyOnWriteArrayList<Any>()
            listeners.add(observer)
            ctxToSubscribers[ctx] = listeners
        }
        return false
    }

    private object HandlerMapInit : () -> LinkedHashMap<
        KClass<*>,
        CopyOnWriteArrayList<Listener>,
    > {
        override fun invoke() = linkedMapOf<KClass<*>, CopyOnWriteArrayList<Listener>>()
    }

    private object ObserverMapInit : () -> LinkedHashMap<
        KClass<*>,
        HashMap<CoroutineContext, CopyOnWriteArrayList<Any>>,
    > {
        override fun invoke() = linkedMapOf<
            KClass<*>,
            HashMap<CoroutineContext, CopyOnWriteArrayList<Any>>,
        >()
    }
}
