/*
 * Exception with a fixed message for queue work started while there are no places or work to
 * insert.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppRuntimeException

@Keep
class MissingPlacesException : AppRuntimeException() {
    override val message: String
        get() = "Please do not work on any queue while missing places or work to insert!"
}
