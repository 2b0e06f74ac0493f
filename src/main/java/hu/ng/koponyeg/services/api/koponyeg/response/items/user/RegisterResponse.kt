package hu.ng.koponyeg.services.api.koponyeg.response.items.user

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

/**
 * Payload of a registration; its fields are not read, only the success of the call.
 */
class RegisterResponse : BaseApiResponse()
