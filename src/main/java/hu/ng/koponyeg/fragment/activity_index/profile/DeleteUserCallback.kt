/*
 * Reacts to the result of the delete-user request by posting a success or error message through
 * InnerMessageModul. It then removes itself from the LegacyApiRequests it was constructed with, so
 * it handles one delete result and then stops listening.
 */
package hu.ng.koponyeg.fragment.activity_index.profile

import hu.ng.koponyeg.R
import app.api.callback.ExceptionCallback
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.inner.message.InnerMessageModul
import app.inner.message.model.Message2
import app.inner.message.model.StringMessage

class DeleteUserCallback(private val requests: LegacyApiRequests) : ExceptionCallback {

    override fun onException(apiType: Int, status: ResultStatus, exception: Array<out Any?>?) {
        // 3 identifies the delete-user request
        if(3 == apiType){
            if(ResultStatus.SUCCESS == status){
                InnerMessageModul.post(
                    Message2(R.string.user_delete_success)
                )
            }
            else if(ResultStatus.ERROR == status){
                InnerMessageModul.post(
                    StringMessage(R.string.user_delete_error)
                )
            }

            // This runs for any status once the type matches, including statuses that post no
            // message; results of other request types leave the callback registered.
            requests.removeItem(this)
        }
    }

    override fun onError2(apiType: ApiEndpoint?, state: Int, payload: Array<out Any?>?) {

    }
}
