/*
 * Facebook SDK exception for a missing access token that also implements Loggable.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import app.logging.Loggable
import com.facebook.FacebookException

@Keep
class MissingFacebookAccessTokenException : FacebookException(), Loggable {
    override val message: String
        get() = "Missing facebook access token. Pls check and fix it!"

    /**
     * Returns true without any condition, so every instance reports itself as loggable.
     */
    override fun isLoggable(): Boolean {
        return true
    }
}
