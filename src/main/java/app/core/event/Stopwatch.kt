/*
 * Times a section of code by recording millisecond timestamps. Construction logs and stores a
 * start mark. Each logElapsed logs the gap since the previous mark and adds a new mark, and close
 * logs a final gap and seals the instance. Instances come from create, which returns null outside
 * local builds, so the result must be null-checked.
 */
package app.core.event

import app.core.event.log.LogUtil
import hu.ng.koponyeg.exception.InvalidRequestException
import java.io.Closeable

class Stopwatch(private val tag: String, private val threshold: Int) : Closeable {

    private val timestamps: ArrayList<Long> = ArrayList()
    var isClosed: Boolean = false
        private set

    init {
        // Seeds the list so that lastTimestamp has an element, since last() on an empty list
        // throws.
        logStart()
    }

    fun logElapsed(): Long {
        val timestamp = System.currentTimeMillis()
        val elapsed = timestamp - lastTimestamp()
        timestamps.add(timestamp)
        LogUtil.logLevel(threshold, { tag }) { "Elapsed time is == $elapsed" }
        // Returns the new mark, not the elapsed gap.
        return timestamp
    }

    fun lastTimestamp(): Long {
        return timestamps.last()
    }

    fun logStart(): Long {
        val start: Long = System.currentTimeMillis()
        LogUtil.logLevel(threshold, { tag }) { "Start time is == $start" }
        timestamps.add(start)
        return start
    }

    override fun close() {
        // A second close throws instead of logging again.
        if(isClosed) throw InvalidRequestException()
        logElapsed()
        isClosed = true
    }

    companion object {
        fun create(tag: () -> String, threshold: Int = 4): Stopwatch? {
            return if (BuildConfig.isLocalBuild()) {
                Stopwatch(tag(), threshold)
            } else {
                null
            }
        }
    }

}
