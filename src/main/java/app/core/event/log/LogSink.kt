/*
 * Defines the logging operations that LogUtil forwards to, one per level, with and without a
 * throwable.
 */
package app.core.event.log

interface LogSink {
    /**
     * Tag, message and throwable arrive as lambdas so an implementation can skip building them;
     * the Int is the implementation's result code.
     */
    fun logInfoThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int
    fun logWtfThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int
    fun logInfo(tag: () -> String, msg: () -> String): Int
    fun logErrorThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int
    fun logVerboseThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int
    fun logDebug(tag: () -> String, msg: () -> String): Int
    fun logDebugThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int
    fun logWarn(tag: () -> String, msg: () -> String): Int
    fun logWarnThrowable(tag: () -> String, msg: () -> String, t: (() -> Throwable)?): Int
    fun logError(tag: () -> String, msg: () -> String): Int
}
