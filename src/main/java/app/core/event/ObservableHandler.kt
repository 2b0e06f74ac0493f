package app.core.event

import android.os.Handler
import android.os.Looper
import android.os.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext

/*
contains logic for a handler that defines some logic along side internal logic and area that external actions work on internal data
 */
open class ObservableHandler<T>(
    private val baseContext: CoroutineContext = Dispatchers.Default
) : CoroutineScope {

    val subscribersByContext by lazy {
        HashMap<CoroutineContext, CopyOnWriteArrayList<T>>()
    }

    private val job = SupervisorJob()

    private val scopeContext: CoroutineContext = baseContext.plus(job)

    private val scope: CoroutineScope = CoroutineScope(scopeContext)

    override val coroutineContext: CoroutineContext
        get() = scopeContext

    init {
        //register this handler to lookup for future uses
        HandlerRegistry.register(this)
        with(EventBus) { deliverPending() }

        if (EventBus.listeners.isInitialized()) {
            EventBus
                .listeners.value[this.javaClass.kotlin]?.takeIf { it.isNotEmpty() }
                ?.forEach { cls -> cls.onEvent(this) }
        }
    }

    open val handler: Handler by lazy {
        // Wraps the main looper, so every message below runs on the main thread; the callback
        // always returns true, so the message counts as handled.
        Handler(Looper.getMainLooper(), Handler.Callback { msg ->
            when {
                //perform some action then post data to receiver
                msg.what == MSG_ACTION -> (msg.obj as Array<*>).let { obj ->
                    val action = obj[0] as (() -> Unit)
                    // MSG_ACTION expects an Array of three entries in this fixed order: the
                    // action, the per-subscriber block and the after-action.
                    val block = obj[1] as suspend (T) -> Unit
                    val afterAction = obj[2] as () -> Unit
                    action() //perform the action in main thread
                    forEach(block) //transfer data to receiver on any thread
                    // Runs right after forEach only schedules delivery, so it can run before any
                    // subscriber has received the block.
                    afterAction()
                }
                //execute runnable in main thread
                msg.what == MSG_RUNNABLE -> (msg.obj as Runnable).run()
            }
            true
        })
    }

    /*
    post runnable to main thread with the aid of main handler
     */
    fun postDelayed(runnable: Runnable, delay: Int) {
        // Only one runnable is ever pending: posting again drops the earlier one, even if its
        // delay has not elapsed.
        handler.removeMessages(MSG_RUNNABLE)
        handler.sendMessageDelayed(Message.obtain(handler, MSG_RUNNABLE, runnable), delay.toLong())
    }

    //execution of specific action block in specificied coroutine block
    fun startSuspend(block: suspend () -> Unit) =
        scope.launch { block() }

    /*
    add subscribers to the list of subscribers
    a new list will be created if there's none defined for the specified coroutine context
    onSubscribed call back will be call after the digestion of the subscribers list.
     */
    fun subscribe(
        subscriber: Array<T>,
        notifyOn: CoroutineContext = mainDispatcher,
        onFinished: (suspend () -> Unit)? = null
    ): Unit =
        //synchronize list mutation
        synchronized(subscribersByContext) {
            // The list changes later on baseContext, under the same lock.
            startSuspend {
                subscriber.forEach { item -> addSubscriber(item, notifyOn) }
                // Runs on baseContext, unlike onUnsubscribed, which is switched to the main
                // thread.
                onSubscribed()
                onFinished?.invoke()
            }
        }

    /**
     * Adds the subscriber to the context's list unless it is there already, under the lock that
     * unSubscribe and forEach take.
     */
    fun addSubscriber(item: T, notifyOn: CoroutineContext) = synchronized(subscribersByContext) {
        getOrCreateSubscribers(notifyOn).addIfAbsent(item)
    }

    /**
     * Keys are compared by equality, so each distinct dispatcher gets its own list.
     */
    fun getOrCreateSubscribers(notifyOn: CoroutineContext) =
        getSubscribers(notifyOn) ?: CopyOnWriteArrayList<T>().also { newList ->
            subscribersByContext[notifyOn] = newList
        }

    fun getSubscribers(notifyOn: CoroutineContext) =
        subscribersByContext[notifyOn]

    fun unSubscribe(
        subscriber: Array<T>,
        fromNotifyContext: CoroutineContext = mainDispatcher,
        onFinished: (suspend () -> Unit)? = null
    ) = synchronized(subscribersByContext) {
        startSuspend {
            synchronized(subscribersByContext) {
                getSubscribers(fromNotifyContext)?.also { list ->
                    list.removeAll(subscriber)
                    // Empty lists are removed, which keeps hasSubscribers false once the last
                    // subscriber is gone.
                    if (list.isEmpty()) {
                        subscribersByContext.remove(fromNotifyContext)
                    }
                }
            }?.also {
                withContext(Dispatchers.Main) {
                    onUnsubscribed()
                }
            }
            onFinished?.invoke()
        }
    }

    fun forEach(block: suspend (T) -> Unit): Unit =
        synchronized(subscribersByContext) {
            if (hasSubscribers()) {
                startSuspend {
                    // Visits the contexts one after another, switching to each context's
                    // dispatcher and delivering to its subscribers in order.
                    for (entry in synchronized(subscribersByContext) { HashMap(subscribersByContext) }) {
                        withContext(entry.key) {
                            for (subscriber in entry.value) {
                                block(subscriber)
                            }
                        }
                    }
                }
            }
        }

    /** Runs the block for every subscriber, on each subscriber's context. */
    fun notifyObservers(block: suspend (T) -> Unit) = forEach(block)

    fun forEachSubscriberList(block: suspend (T) -> Unit) = forEach(block)

    fun hasSubscribers(): Boolean =
        synchronized(subscribersByContext) {
            // Counts contexts that have lists, not subscribers; an empty list left over from
            // subscribing an empty array still counts.
            subscribersByContext.size > 0
        }

    //define call back actions by overriding
    open fun onUnsubscribed() {}

    open fun onSubscribed() {}

    companion object {
        //supported messages
        val MSG_ACTION = 1

        val MSG_RUNNABLE = 2

        /** Subscribes one subscriber to the handler, notified on the main dispatcher. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> subscribe(handler: ObservableHandler<T>, subscriber: T) = handler.subscribe(arrayOf<Any?>(subscriber) as Array<T>)

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> unSubscribe(handler: ObservableHandler<T>, subscriber: T) = handler.unSubscribe(arrayOf<Any?>(subscriber) as Array<T>)

        @JvmStatic
        fun <T> unsubscribe(handler: ObservableHandler<T>, subscriber: T) = unSubscribe(handler, subscriber)

        @JvmStatic
        fun <T> register(handler: ObservableHandler<T>, subscriber: T) = subscribe(handler, subscriber)

        @JvmStatic
        fun <T> unregister(handler: ObservableHandler<T>, subscriber: T) = unSubscribe(handler, subscriber)
    }
}
