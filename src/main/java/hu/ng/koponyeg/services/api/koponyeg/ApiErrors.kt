/*
 * Maps known API error cases to string resources and resolves their localized message text.
 */
package hu.ng.koponyeg.services.api.koponyeg

import androidx.annotation.Keep
import androidx.annotation.StringRes

import hu.ng.koponyeg.R
import hu.ng.koponyeg.core.AppCore

//Known ERROR object
@Keep
enum class ApiErrors(@StringRes val errorRes: Int) {
    ERROR_UNKONWN(R.string.error_api_unknown);

    companion object

    /**
     * Looks the message up through the application context each time it is read.
     */
    val error get() = AppCore.getAppContext().resources.getString(errorRes)
}
