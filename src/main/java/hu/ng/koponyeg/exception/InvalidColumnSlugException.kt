/*
 * Reports a column slug in an API result that is invalid or absent.
 */
package hu.ng.koponyeg.exception

import androidx.annotation.Keep
import hu.ng.koponyeg.exception._base.AppRuntimeException

@Keep
class InvalidColumnSlugException(private val slug: String?) : AppRuntimeException() {
    /**
     * A null slug prints as 'null' inside the quotes, and an empty one prints as ''.
     */
    override val message: String
        get() = "Invalid or null column slug in api result. Value == '${slug}'"
}
