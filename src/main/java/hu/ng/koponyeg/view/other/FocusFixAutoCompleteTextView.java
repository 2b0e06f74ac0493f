/*
 * Auto-complete field that shows the cursor, requests focus and opens the keyboard whenever it
 * gains focus. Each constructor registers the view as its own focus listener with the superclass.
 * The overridden setter only stores an outside listener, which onFocusChange calls after its own
 * work, on both gain and loss.
 */
package hu.ng.koponyeg.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.platform.KeyboardUtil;

@Deprecated
public class FocusFixAutoCompleteTextView extends AppCompatAutoCompleteTextView implements View.OnFocusChangeListener {

  public OnFocusChangeListener focusChangeListener;

  public void focusAndShowKeyboard() {
    setCursorVisible(true);
    requestFocus();
    KeyboardUtil.showKeyboard(this);
  }

  @Override public void onFocusChange(final View v, final boolean hasFocus) {
    if (hasFocus) {
      focusAndShowKeyboard();
    }
    if (focusChangeListener != null) {
      focusChangeListener.onFocusChange(v, hasFocus);
    }
  }

  @Override public void setOnFocusChangeListener(final OnFocusChangeListener l) {
    // Replacing the stored listener never removes this view's own registration with the
    // superclass.
    this.focusChangeListener = l;
  }

  protected FocusFixAutoCompleteTextView() {
    super(null);
    super.setOnFocusChangeListener(this);
  }

  public FocusFixAutoCompleteTextView(Context context) {
    super(context);
    super.setOnFocusChangeListener(this);
  }

  public FocusFixAutoCompleteTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    super.setOnFocusChangeListener(this);
  }
}
