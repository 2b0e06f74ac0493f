package app.api.callback

import app.api.types.ResultStatus
import hu.ng.koponyeg.services.api.koponyeg.response.items.temporary_image.TemporaryImageResponse

/**
 *  Callback for Upload Temporary Image request
 */
interface TemporaryImageCallback: ResponseCallback {
    /**
     * Upload Temporary Image request has completed
     */
    fun onTemporaryImage(imagePath: String, status: ResultStatus, data: TemporaryImageResponse?)
}
