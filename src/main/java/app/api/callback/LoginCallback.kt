package app.api.callback

import app.api.types.ResultStatus
import app.model.PageType
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.LoginResponse

/**
 *  Callback for login request
 */
interface LoginCallback: ResponseCallback {
    /**
     * Login request has completed
     */
    fun onLogin(code: Int, status: ResultStatus, response: LoginResponse?, page: PageType?)
}
