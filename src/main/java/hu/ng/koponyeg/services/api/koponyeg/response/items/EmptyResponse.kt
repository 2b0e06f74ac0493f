/*
 * Fieldless BaseApiResponse subclass, usable where a response body holds no data to read.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

class EmptyResponse: BaseApiResponse()
