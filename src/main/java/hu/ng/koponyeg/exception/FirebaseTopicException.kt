/*
 * Passes a message from the caller, which may be null, straight to the base exception.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppRuntimeException

@Keep
class FirebaseTopicException(message: String?) : AppRuntimeException(message)
