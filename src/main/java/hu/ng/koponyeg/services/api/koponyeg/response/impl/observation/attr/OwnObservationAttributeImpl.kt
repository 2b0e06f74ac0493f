package hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.attr

import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.attr._base.BaseObservationAttributeImpl

/**
 * Adds metadata of the image attached to a user's own observation; every field may be null.
 */
interface OwnObservationAttributeImpl: BaseObservationAttributeImpl {
    fun getImageCreatedAt(): String?

    fun getImageMimeType(): String?

    fun getImageName(): String?

    fun getImageUpdatedAt(): String?

    fun getImageSize(): Int?

    fun getImageFileName(): String?
}
