package app.api.callback

import app.api.types.ResultStatus
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.RegisterResponse

/**
 *  Callback for Register request
 */
interface RegisterCallback: ResponseCallback {
    /**
     * Register request has completed
     */
    fun onRegister(code: Int, status: ResultStatus, response: RegisterResponse?)
}
