/*
 * Observation response contract holding an optional attribute object bounded by
 * BaseObservationAttributeImpl, with a flag telling whether it is present.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.impl.observation

import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.attr._base.BaseObservationAttributeImpl

interface ObservationResponseImpl<T: BaseObservationAttributeImpl> {
    val attributes: T?

    val hasAttributes: Boolean
}
