package app.api.callback

import app.api.types.ResultStatus
import hu.ng.koponyeg.services.api.koponyeg.response.items.push.register.PushRegisterResponse

/**
 *  Callback for Push Registration request
 */
interface PushCallback: ResponseCallback {
    /**
     * Push registration request has completed
     */
    fun onPushRegister(status: ResultStatus, data: PushRegisterResponse?)
}
