/*
 * Common Serializable supertype for responses, mixing in the date helpers of BaseApiResponseImpl.
 */
package hu.ng.koponyeg.services.api.koponyeg.response._base

import java.io.Serializable

abstract class BaseApiResponse : BaseApiResponseImpl, Serializable
