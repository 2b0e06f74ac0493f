package app.api.callback

import app.api.types.ResultStatus
import hu.ng.koponyeg.services.api.koponyeg.response.items.gallery.items.GalleryAttributes

/**
 *  Callback for Gallery request
 */
interface GalleryCallback: ResponseCallback {
    /**
     * Gallery request has completed
     */
    fun onGallery(status: ResultStatus, page: Int, per: Int, data: GalleryAttributes?)
}
