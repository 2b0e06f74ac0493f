/*
 * Reports missing page info and, when one is given, names the required page ordinal.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppNullPointerException

@Keep
class MissingPageInfoException(private val pageID: Int? = null) : AppNullPointerException() {
    override val message: String
        get() {
            // Example: pageID 3 gives "Missing PageInfo. Required page ordinal == 3 Pls check and
            // fix it!", and a null pageID leaves out the middle part.
            var message = "Missing PageInfo."
            if (pageID != null) {
                message += " Required page ordinal == $pageID"
            }
            return "$message Pls check and fix it!"
        }
}
