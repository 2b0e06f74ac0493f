/*
 * Interface requiring one Boolean query, isLoggable, with no default body.
 */
package app.logging

interface Loggable {
    fun isLoggable(): Boolean
}
