/*
 * Shows or hides the soft keyboard for a view through the system InputMethodManager.
 */
package app.platform

import android.content.Context.INPUT_METHOD_SERVICE
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.base.BaseComponent

object KeyboardUtil : BaseComponent() {
  @JvmStatic
  fun hideKeyboard(view: View) = (view.context.getSystemService(
    INPUT_METHOD_SERVICE
  ) as InputMethodManager?)?.hideSoftInputFromWindow(view.windowToken, 0)

  @JvmStatic
  fun showKeyboard(view: View) = (view.context.getSystemService(
    INPUT_METHOD_SERVICE
  ) as InputMethodManager?)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
