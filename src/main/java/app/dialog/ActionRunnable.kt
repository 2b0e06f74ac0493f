/*
 * Wraps a Kotlin lambda as a Runnable whose run just invokes it.
 */
package app.dialog

class ActionRunnable(val action: () -> Unit) : Runnable {
    override fun run() {
        action.invoke()
    }
}
