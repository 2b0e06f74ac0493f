/*
 * Common unchecked base for the app's exceptions, built with or without a message and typed as
 * Loggable.
 */
package hu.ng.koponyeg.exception._base

import app.logging.Loggable

abstract class AppRuntimeException : RuntimeException, Loggable {
    constructor() : super()

    constructor(msg: String?) : super(msg)

    /**
     * Every instance reports itself as loggable; subclasses cannot opt out without overriding.
     */
    override fun isLoggable(): Boolean = true
}
