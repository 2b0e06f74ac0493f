/*
 * Offers level-based logging calls that forward to a single LogSink, chosen when the object
 * initializes. AndroidLogSink writes through android.util.Log in local builds, and NoopLogSink
 * discards everything otherwise. Tags, messages and throwables are passed as lambdas, so with the
 * no-op sink they are never evaluated. logLevelThrowable maps Android priority constants onto the
 * per-level calls, and the String-taking JvmStatic helpers let Java callers log without writing
 * lambdas.
 */
package app.core.event.log

import android.util.Log
import app.core.event.BuildConfig

object LogUtil {

    /**
     * Common supertype for both sinks below; it adds no members of its own.
     */
    abstract class BaseLogSink : LogSink

    /**
     * Evaluated once, at object initialization, so every call in the process uses the same sink.
     */
    private val impl: LogSink = if (BuildConfig.isLocalBuild())
        AndroidLogSink()
    else
        NoopLogSink()

    /**
     * True only when impl is the Android sink, that is, when output actually reaches
     * android.util.Log.
     */
    @JvmStatic
    val isAndroidLog: Boolean get() = impl is AndroidLogSink

    /**
     * Each method evaluates the tag, then the message, and invokes the throwable lambda only when
     * one is given. It returns what android.util.Log returns, the number of bytes written.
     */
    class AndroidLogSink : BaseLogSink() {
        override fun logInfoThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int {
            val tgStr = tag()
            val msgStr = msg()
            return Log.i(tgStr, msgStr, t?.invoke())
        }

        /**
         * Log.wtf logs at ASSERT priority, which is why logLevelThrowable sends Log.ASSERT here.
         */
        override fun logWtfThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int {
            val tgStr = tag()
            val msgStr = msg()
            return Log.wtf(tgStr, msgStr, t?.invoke())
        }

        override fun logInfo(tag: () -> String, msg: () -> String): Int {
            val tgStr = tag()
            val msgStr = msg()
            return Log.i(tgStr, msgStr)
        }

        override fun logErrorThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int {
            val tgStr = tag()
            val msgStr = msg()
            return Log.e(tgStr, msgStr, t?.invoke())
        }

        override fun logVerboseThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int {
            val tgStr = tag()
            val msgStr = msg()
            return Log.v(tgStr, msgStr, t?.invoke())
        }

        override fun logDebug(tag: () -> String, msg: () -> String): Int {
            val tgStr = tag()
            val msgStr = msg()
            return Log.d(tgStr, msgStr)
        }

        override fun logDebugThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int {
            val tgStr = tag()
            val msgStr = msg()
            return Log.d(tgStr, msgStr, t?.invoke())
        }

        override fun logWarn(tag: () -> String, msg: () -> String): Int {
            val tgStr = tag()
            val msgStr = msg()
            return Log.w(tgStr, msgStr)
        }

        override fun logWarnThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int {
            val tgStr = tag()
            val msgStr = msg()
            return Log.w(tgStr, msgStr, t?.invoke())
        }

        override fun logError(tag: () -> String, msg: () -> String): Int {
            val tgStr = tag()
            val msgStr = msg()
            return Log.e(tgStr, msgStr)
        }
    }

    /**
     * Never invokes any lambda, so no tag, message or throwable is built, and always returns -1,
     * the same value logLevelThrowable uses for an unknown level.
     */
    class NoopLogSink : BaseLogSink() {
        override fun logInfoThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int {
            return -1
        }

        override fun logWtfThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int {
            return -1
        }

        override fun logInfo(tag: () -> String, msg: () -> String): Int {
            return -1
        }

        override fun logErrorThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int {
            return -1
        }

        override fun logVerboseThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int {
            return -1
        }

        override fun logDebug(tag: () -> String, msg: () -> String): Int {
            return -1
        }

        override fun logDebugThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int {
            return -1
        }

        override fun logWarn(tag: () -> String, msg: () -> String): Int {
            return -1
        }

        override fun logWarnThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int {
            return -1
        }

        override fun logError(tag: () -> String, msg: () -> String): Int {
            return -1
        }
    }

    /**
     * Each wrapper below forwards its lambdas unevaluated to impl, and the result is the sink's
     * return value.
     */
    fun verboseThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int =
        impl.logVerboseThrowable(tag, msg, t)

    fun debug(tag: () -> String, msg: () -> String) = impl.logDebug(tag, msg)

    fun debugThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int =
        impl.logDebugThrowable(tag, msg, t)

    fun info(tag: () -> String, msg: () -> String) = impl.logInfo(tag, msg)

    fun infoThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int =
        impl.logInfoThrowable(tag, msg, t)

    fun warn(tag: () -> String, msg: () -> String) = impl.logWarn(tag, msg)

    fun warnThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int =
        impl.logWarnThrowable(tag, msg, t)

    fun error(tag: () -> String, msg: () -> String) = impl.logError(tag, msg)

    fun errorThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int =
        impl.logErrorThrowable(tag, msg, t)

    fun wtfThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int =
        impl.logWtfThrowable(tag, msg, t)

    /**
     * Passes a null throwable, so the throwable-taking sink methods run with no exception
     * attached.
     */
    fun logLevel(level: Int, tag: () -> String, msg: () -> String) =
        this.logLevelThrowable(level, tag, msg, null)

    /**
     * For example, level 5 equals Log.WARN and goes to warnThrowable. A level outside 2..7, such
     * as 0, returns -1 without touching the sink or any lambda.
     */
    fun logLevelThrowable(level: Int, tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int = when (level) {
        Log.VERBOSE -> this.verboseThrowable(tag, msg, t)
        Log.DEBUG -> this.debugThrowable(tag, msg, t)
        Log.INFO -> this.infoThrowable(tag, msg, t)
        Log.WARN -> this.warnThrowable(tag, msg, t)
        Log.ERROR -> this.errorThrowable(tag, msg, t)
        Log.ASSERT -> this.wtfThrowable(tag, msg, t)
        else -> -1
    }

    /**
     * Wraps already built strings in constant lambdas, so the caller has done the string work even
     * when the no-op sink drops it.
     */
    @JvmStatic
    fun errorTag(tag: String, msg: String): Int = error({ tag }, { msg })

    @JvmStatic
    fun debugTag(tag: String, msg: String): Int = debug({ tag }, { msg })

    @JvmStatic
    fun warnTag(tag: String, msg: String): Int = warn({ tag }, { msg })

    @JvmStatic
    fun infoTag(tag: String, msg: String): Int = info({ tag }, { msg })
}
