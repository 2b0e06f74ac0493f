/*
 * Edit text that shows its cursor on gaining focus and hides it when focus is cleared. The
 * constructor registers the view as its own focus listener. The overridden setter only stores an
 * outside listener, and onFocusChange forwards every change to it.
 */
package hu.ng.koponyeg.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.platform.KeyboardUtil;

public class FocusFixEditText extends AppCompatEditText implements View.OnFocusChangeListener {

  public OnFocusChangeListener focusChangeListener = null;

  public FocusFixEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    registerFocusListener();
  }

  public void focusAndShowKeyboard() {
    requestFocus();
    KeyboardUtil.showKeyboard(this);
    dispatchWindowFocusChanged(true);
  }

  public final void registerFocusListener() {
    // Goes to the superclass because the overridden setter would only store this view as the
    // outside listener.
    super.setOnFocusChangeListener(FocusFixEditText.this);
  }

  @Override public void clearFocus() {
    // Hides the cursor before focus is dropped; onFocusChange shows it again on the next gain.
    setCursorVisible(false);
    super.clearFocus();
  }

  @Override public void onFocusChange(final View view, final boolean hasFocus) {
    if (hasFocus) {
      setCursorVisible(true);
    }
    if (focusChangeListener != null) {
      focusChangeListener.onFocusChange(view, hasFocus);
    }
  }

  @Override public void setOnFocusChangeListener(final OnFocusChangeListener l) {
    this.focusChangeListener = l;
  }
}
