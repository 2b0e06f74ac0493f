/*
 * Common Serializable supertype that bounds the attribute type ApiRequest accepts.
 */
package hu.ng.koponyeg.services.api.koponyeg.request._base

import java.io.Serializable

abstract class BaseApiRequest : Serializable
