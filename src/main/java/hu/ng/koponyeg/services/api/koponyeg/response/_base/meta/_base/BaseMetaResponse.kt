/*
 * Open, empty subclass of BaseApiResponse for meta response types to extend.
 */
package hu.ng.koponyeg.services.api.koponyeg.response._base.meta._base

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

open class BaseMetaResponse : BaseApiResponse() {

}
