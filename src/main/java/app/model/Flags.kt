/*
 * Declares a package-level flag that is always false.
 */
package app.model

val enabled: Boolean = false
