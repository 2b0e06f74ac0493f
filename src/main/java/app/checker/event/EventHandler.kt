/*
 * Callback for objects that receive values posted through EventModule.
 */
package app.checker.event

interface EventHandler {

    fun onEvent(value: Any)
}
