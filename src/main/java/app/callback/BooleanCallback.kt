/*
 * Receives a single on/off state change from whoever reports a toggle.
 */
package app.callback

interface BooleanCallback {
    fun onToggle(on: Boolean)
}
