/*
 * Text input field that requests focus and shows the keyboard when it gains focus, and also on
 * click when enabled. Constructors register it as its own focus listener. The overridden focus and
 * click setters only store outside listeners, which the view calls after its own handling.
 */
package hu.ng.koponyeg.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

import app.platform.KeyboardUtil;

/**
 * {@link TextInputEditText} that requests focus and shows the keyboard when it gets focus or, with the
 * focus fixer enabled, when it is clicked.
 */
@Deprecated public class FocusFixTextInputEditText extends TextInputEditText implements View.OnFocusChangeListener,
    View.OnClickListener {

  public OnFocusChangeListener focusChangeListener;
  public boolean focusFixerEnabled;
  public View.OnClickListener clickListener;

  public void focusAndShowKeyboard() {
    setCursorVisible(true);
    requestFocus();
    KeyboardUtil.showKeyboard(this);
  }

  /**
   * Registers this view as its own click listener when enabled, removes it otherwise.
   */
  public void setFocusFixerState(final boolean enabled) {
    // Only registers or removes this view as the click listener. onClick also needs the separate
    // focusFixerEnabled field to be true before it shows the keyboard. While null is registered,
    // the stored clickListener is not called either.
    super.setOnClickListener(enabled ? this : null);
  }

  @Override public void onClick(final View v) {
    // Needs focusFixerEnabled, focusable and clickable all to be true.
    if ((focusFixerEnabled && isFocusable()) && isClickable()) {
      focusAndShowKeyboard();
    }
    if (clickListener != null) {
      clickListener.onClick(v);
    }
  }

  @Override
  public void onFocusChange(final View v, final boolean hasFocus) {
    if (hasFocus) {
      focusAndShowKeyboard();
    }
    if (focusChangeListener != null) {
      focusChangeListener.onFocusChange(v, hasFocus);
    }
  }

  @Override
  public void setOnClickListener(@Nullable final OnClickListener l) {
    // Only stored here; it is called from onClick, so it runs only while setFocusFixerState(true)
    // is in effect.
    this.clickListener = l;
  }

  @Override
  public void setOnFocusChangeListener(final OnFocusChangeListener l) {
    this.focusChangeListener = l;
  }

  protected FocusFixTextInputEditText() {
    super(null, null);
    super.setOnFocusChangeListener(this);
  }

  public FocusFixTextInputEditText(Context context) {
    super(context);
    super.setOnFocusChangeListener(this);
  }

  public FocusFixTextInputEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    super.setOnFocusChangeListener(this);
  }
}
