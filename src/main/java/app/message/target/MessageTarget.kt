/*
 * Contract for a view-backed sink that shows messages or errors, returning a nullable T.
 */
package app.message.target

import android.view.View

interface MessageTarget<T> {
  fun getView(): View?

  fun showMessage(message: String): T?

  fun onError(message: String): T?
}
