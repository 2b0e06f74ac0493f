/*
 * Exception with a fixed message for a pair field that was not filled in.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppNullPointerException

@Keep
class MissingPairFieldException : AppNullPointerException() {
    override val message: String
        get() = "Missing pair field. Pls fill this too!"
}
