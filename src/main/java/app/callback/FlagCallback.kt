/*
 * Reports a checked or unchecked state to the implementer as a Boolean.
 */
package app.callback

interface FlagCallback {

    fun onChecked(checked: Boolean)

}
