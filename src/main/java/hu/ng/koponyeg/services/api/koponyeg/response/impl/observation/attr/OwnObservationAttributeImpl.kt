/*
 * Extends the shared observation attributes with image metadata: creation and update times as
 * strings, MIME type, names, size and file name.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.attr

import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.attr._base.BaseObservationAttributeImpl

interface OwnObservationAttributeImpl: BaseObservationAttributeImpl {
    val imageCreatedAt: String?

    val imageMimeType: String?

    val imageName: String?

    val imageUpdatedAt: String?

    val imageSize: Int?

    val imageFileName: String?
}
