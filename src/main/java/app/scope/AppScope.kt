package app.scope

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Application coroutine scope.
 * This encapsulates application level coroutine execution.
 */
object AppScope {

    /**
     * A SupervisorJob keeps one failing child from cancelling the scope and its other children.
     */
    private val job = SupervisorJob()

    private val scope = CoroutineScope(Dispatchers.Default + job)

    // Not part of the scope's context, so it does not handle the scope's exceptions.
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }

    /**
     * Runs on Dispatchers.Default; a failure here reaches the default uncaught exception handling,
     * since the scope carries no handler.
     */
    fun launch(block: suspend () -> Unit): Job = scope.launch { block() }

    fun launchOnIO(block: suspend () -> Unit): Job = scope.launch(Dispatchers.IO) { block() }

    /**
     * Needs a main looper; Dispatchers.Main is unavailable without the Android main dispatcher.
     */
    fun launchOnMain(block: suspend () -> Unit): Job = scope.launch(Dispatchers.Main) { block() }

}
