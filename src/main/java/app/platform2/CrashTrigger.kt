/*
 * Throws an AppTestException from a task posted through ThreadUtils after delayMs, so crash
 * handling can be exercised on demand.
 */
package app.platform2

import androidx.annotation.VisibleForTesting
import app.base.BaseComponent
import app.util2.ThreadUtils
import hu.ng.koponyeg.exception.AppTestException

@VisibleForTesting
object CrashTrigger : BaseComponent() {

    @VisibleForTesting
    fun triggerCrash(delayMs: Int) {
        ThreadUtils.postDelayed({
            throw AppTestException()
        }, delayMs)
    }
}
