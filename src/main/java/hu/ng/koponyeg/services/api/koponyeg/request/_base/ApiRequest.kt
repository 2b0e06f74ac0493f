/*
 * Wraps a request attribute object of type T and a type string into a Gson body shaped as data
 * with type and attributes. Builder checks both inputs in its initializer, throwing before any
 * request exists, and create() hands the filled RequestData to the private constructor.
 */
package hu.ng.koponyeg.services.api.koponyeg.request._base

import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.exception.MissingAttributeException
import hu.ng.koponyeg.exception.MissingRequestTypeException

class ApiRequest<T : BaseApiRequest> private constructor(
    @SerializedName("data") private val data: RequestData<T>) {

    class Builder<T : BaseApiRequest>(private val type: String?, private val attribute: T?) {
        private val data = RequestData<T>()

        init {
            if (type.isNullOrEmpty()) {
                throw MissingRequestTypeException()
            }
            if (attribute == null) {
                throw MissingAttributeException()
            }

            data.type = type
            data.attribute = attribute
        }

        /**
         * Every call wraps the same RequestData instance, so requests from one Builder share it.
         */
        fun create(): ApiRequest<T> {
            return ApiRequest(data)
        }
    }

    class RequestData<T : BaseApiRequest> {
        @SerializedName("type")
        var type: String? = null

        @SerializedName("attributes")
        var attribute: T? = null
    }
}
