/*
 * Runs submitted runnables one at a time on a single worker thread with an unbounded queue, and
 * returns futures tagged with a caller's task id. After each task it checks the finished future
 * and rethrows CancelError or ModelNotAttachedException causes on the worker thread.
 */
package app.task

import org.list.core.model.CancelError
import org.list.core.model.ModelNotAttachedException
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class TaskExecutor : ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, LinkedBlockingQueue()) {
    fun submitIdentified(taskId: Int, runnable: Runnable): IdentifiedFuture<*> {
        val future = super.submit(runnable)
        return IdentifiedFutureImpl(future, taskId)
    }

    // Rethrows cancellation and detached-model failures of finished tasks.
    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        // Tasks from submit report t as null because the future captures their exceptions; get
        // rethrows them wrapped, with the original as cause.
        if (t == null && r is Future<*>) {
            try {
                r.get()
            } catch (throwable: Throwable) {
                when (throwable.cause) {
                    is CancelError, is ModelNotAttachedException -> {
                        throw throwable.cause!!
                    }
                    else -> Unit
                }
            }
        }
    }
}
