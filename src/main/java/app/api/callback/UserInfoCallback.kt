package app.api.callback

import app.api.types.ResultStatus
import app.model.PageType
import hu.ng.koponyeg.services.api.koponyeg.response.items.user.attributes.UserInfoAttributes

/**
 *  Callback for User Info request
 */
interface UserInfoCallback: ResponseCallback {
    /**
     * User Info request has completed
     */
    fun <A: UserInfoAttributes> onUserInfo(status: ResultStatus, code: Int, data: A?, offset: Int, limit: Int, page: PageType?)
}
