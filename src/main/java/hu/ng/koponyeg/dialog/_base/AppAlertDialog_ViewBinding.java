/*
 * Wires an AppAlertDialog to its inflated layout. The constructor looks up the title, message and
 * two button views by id and assigns them to the dialog's fields. It attaches debounced click
 * listeners that call the dialog's onNegative and onPositive handlers. Each required lookup
 * throws, naming the field, if the id is absent or the view has the wrong type.
 */
package hu.ng.koponyeg.dialog._base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textview.MaterialTextView;

import hu.ng.koponyeg.R;

public final class AppAlertDialog_ViewBinding implements Unbinder {
  public View negativeView;
  public View positiveView;

  @UiThread
  public AppAlertDialog_ViewBinding(AppAlertDialog appAlertDialog, View view) {
    appAlertDialog.title = Utils.findRequiredViewAsType(view, R.id.dialog_base_alert_title, "field 'title'", MaterialTextView.class);
    appAlertDialog.message = Utils.findRequiredViewAsType(view, R.id.dialog_base_alert_message, "field 'message'", MaterialTextView.class);
    // The button is looked up once as a plain View so that one instance can be cast for the field,
    // kept for unbind and given the listener.
    View negative = Utils.findRequiredView(view, R.id.dialog_base_alert_btn_neg, "field 'negative' and method 'onNegative'");
    appAlertDialog.negative = Utils.castView(negative, R.id.dialog_base_alert_btn_neg, "field 'negative'", MaterialTextView.class);
    this.negativeView = negative;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onNegative once.
    negative.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view2) {
        appAlertDialog.onNegative();
      }
    });
    View positive = Utils.findRequiredView(view, R.id.dialog_base_alert_btn_pos, "field 'positive' and method 'onPositive'");
    appAlertDialog.positive = Utils.castView(positive, R.id.dialog_base_alert_btn_pos, "field 'positive'", MaterialTextView.class);
    this.positiveView = positive;
    positive.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view2) {
        appAlertDialog.onPositive();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    View view = this.negativeView;
    if (view != null) {
      view.setOnClickListener(null);
    }
  }
}
