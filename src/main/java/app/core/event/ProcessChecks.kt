/*
 * Answers whether the app is running in a given process by comparing names against the current
 * process name, which is read and logged once on first use.
 */
package app.core.event

import androidx.collection.SimpleArrayMap
import app.core.event.log.LogUtil
import app.util2.ThreadUtils

object ProcessChecks {

    private class ProcessNameMessage(private val processName: String) : () -> String {
        override fun invoke() = "Current process name == '${processName}'"
    }

    private object ProcessCoreLabel : () -> String {
        override fun invoke() = "ProcessCore"
    }

    /**
     * Joins the suffix after a colon, the form Android gives to processes declared with a private
     * ':name'.
     */
    fun prefixed(processNameSuffix: String): String =
        "hu.ng.koponyeg:${processNameSuffix}"

    // The comparison result is cached per process name.
    fun matchesProcessName(processName: String): Boolean {
        // A false result is cached too, so every later call for the same name is a map lookup.
        var checked = cache.getOrDefault(processName, null)
        if (checked == null) {
            checked = processName == ProcessChecks.processName
            cache.put(processName, checked)
        }
        return checked
    }

    fun isCrashViewerEnabled(): Boolean =
        matchesProcessName(prefixed("crash_viewer"))

    fun isMainProcess() = matchesProcessName("hu.ng.koponyeg")

    val processName by lazy {
       ThreadUtils.getCurrentProcessName().also {
           LogUtil.info(ProcessCoreLabel, ProcessNameMessage(it.toString()))
       }
    }

    private val cache = SimpleArrayMap<String, Boolean>()
}
