/*
 * Thread helpers built around one lazily created main-looper Handler that backs posting, delayed
 * posting, callback removal and SafeRunnable-wrapped blocks; they also check the current thread,
 * sleep without throwing and look up this process's name.
 */
package app.util2

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.analytics.CrashReporter
import app.base.BaseComponent
import hu.ng.koponyeg.core.AppCore

object ThreadUtils : BaseComponent() {

    private val mainHandlerLazy =
        lazy(MainHandlerFactory)

    /**
     * A thread without a looper yields false.
     */
    @JvmStatic
    fun isMainThread() =
        Looper.getMainLooper().equals(Looper.myLooper())

    @JvmStatic
    fun sleep(time: Number) {
        // runCatching swallows any throwable, including an interrupt, so the sleep may end early
        // without notice.
        runCatching {
            Thread.sleep(time.toLong())
        }
    }

    /**
     * Finds this pid among the running app processes; a missing list, no match or any throwable
     * (reported to CrashReporter) gives null.
     */
    fun getCurrentProcessName(): String? {
        try {
            val task = android.os.Process.myPid()
            val tasks = getRunningProcesses()

            return tasks?.find {
                it.pid == task
            }?.processName
        }
        catch (e: Throwable) {
            CrashReporter.recordException(e)
        }

        return null
    }

    fun getRunningProcesses() =
        (AppCore.getAppCore().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)
            ?.runningAppProcesses

    fun removeCallbacks(runnable: Runnable) {
        getMainHandler().removeCallbacks(runnable)
    }

    /**
     * Defaults to neither printing nor rethrowing, so any exception from block is dropped
     * silently.
     */
    fun postSafely(block: () -> Unit) {
        postSafely(
                rethrow = false,
                printStack = false,
                block = block)
    }

    fun postSafely(
            rethrow: Boolean,
            printStack: Boolean,
            block: () -> Unit) {

        getMainHandler().post(SafeRunnable(block, printStack, rethrow))
    }

    fun post(runnable: Runnable): Boolean =
            getMainHandler().post(runnable)

    fun postDelayed(runnable: Runnable, delayMillis: Int): Boolean =
            getMainHandler().postDelayed(runnable, delayMillis.toLong())

    fun getMainHandler(): Handler =
            mainHandlerLazy.value

    private object MainHandlerFactory : () -> Handler {

        override fun invoke() =
                Handler(Looper.getMainLooper())
    }

    /**
     * Only Exception is caught, so Errors still propagate; with rethrow set, the exception is
     * printed first if printStack is set and then thrown on the main thread.
     */
    private class SafeRunnable(
            private val block: () -> Unit,
            private val printStack: Boolean,
            private val rethrow: Boolean) : Runnable {

        override fun run() {
            try {
                block.invoke()
            } catch (e: Exception) {
                if (printStack) {
                    e.printStackTrace()
                }

                if (rethrow) {
                    throw e
                }
            }
        }
    }
}
