/*
 * Turns an EditText's focusability, touch focus, clickability and cursor on or off together, so a
 * disabled field neither takes focus nor shows a cursor.
 */
package app.bottombar.factory

import android.widget.EditText
import app.base.BaseComponent

object EditTextUtil : BaseComponent()
{
  @JvmStatic
  fun setEditTextFocusable(editText : EditText, editTextFocusable : Boolean)
  {
    editText.isFocusable = editTextFocusable
    editText.isFocusableInTouchMode = editTextFocusable
    editText.isClickable = editTextFocusable
    editText.isCursorVisible = editTextFocusable
  }
}
