/*
 * Reports a missing article or an invalid article ID; a null ID prints as "null" in the message.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppNullPointerException

@Keep
class MissingArticleIDException(private val articleID: Int?) : AppNullPointerException() {
    override val message: String
        get() = "Missing article or invalid article id. Value is == $articleID. Pls check and fix it!"
}
