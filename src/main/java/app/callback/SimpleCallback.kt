/*
 * Serializable base with empty hooks, so subclasses override only the value or reset event they
 * need.
 */
package app.callback

import java.io.Serializable

abstract class SimpleCallback<T> : Serializable {

    open fun onValue(value: T) {}

    open fun onReset() {}

}
