/*
 * Exception with a fixed message, marked VisibleForTesting so that it is meant for test code.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import androidx.annotation.VisibleForTesting
import hu.ng.koponyeg.exception._base.AppRuntimeException

@Keep
@VisibleForTesting
class AppTestException : AppRuntimeException() {
    override val message: String
        get() = "This is test exception"
}
