/*
 * Wraps any Future with an id and passes every Future method to the wrapped future; get returns
 * its result typed as Any?.
 */
package app.task

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class IdentifiedFutureImpl(
    private val future: Future<*>,
    override val id: Int
) : IdentifiedFuture<Any?> {
    override fun cancel(mayInterruptIfRunning: Boolean) = future.cancel(mayInterruptIfRunning)
    override fun get(): Any? = future.get()
    override fun get(timeout: Long, unit: TimeUnit): Any? = future.get(timeout, unit)
    override fun isCancelled() = future.isCancelled
    override fun isDone() = future.isDone
}
