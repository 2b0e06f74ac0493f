/*
 * Runnable whose run always throws a NullPointerException and does nothing else.
 */
package app.popup.base

class PlaceholderRunnable : Runnable {

    override fun run() {
        throw NullPointerException()
    }
}
