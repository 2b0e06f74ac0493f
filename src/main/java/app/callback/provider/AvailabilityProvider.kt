/*
 * Exposes a read-only availability flag that each implementer supplies itself.
 */
package app.callback.provider

interface AvailabilityProvider {

    val isAvailable: Boolean

}
