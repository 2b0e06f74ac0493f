package app.api.meta

import hu.ng.koponyeg.services.api.koponyeg.response._base.meta._base.BaseMetaResponse

/**
 *  Interface for response handler classes.
 */
interface ResponseHolder<out M: BaseMetaResponse> {
    /**
     * Whether the response has `data` property or not
     */
    fun hasData(): Boolean

    val meta: M?

    fun hasMeta(): Boolean
}
