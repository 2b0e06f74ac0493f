/*
 * Common superclass for the Gson adapters of nullable numeric values.
 */
package hu.ng.koponyeg.services.api.koponyeg

import com.google.gson.TypeAdapter

abstract class BaseGsonAdapter<T> : TypeAdapter<T>()
