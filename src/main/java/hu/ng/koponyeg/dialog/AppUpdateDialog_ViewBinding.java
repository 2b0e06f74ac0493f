/*
 * Binds the update dialog's title, message and two buttons into the dialog. Each button click
 * goes, with the clicked view, to onPositive or onNegative. Lookups throw on a missing id or a
 * wrong type, and unbind does nothing.
 */
package hu.ng.koponyeg.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import hu.ng.koponyeg.R;

public final class AppUpdateDialog_ViewBinding implements Unbinder {
  @UiThread
  public AppUpdateDialog_ViewBinding(final AppUpdateDialog target, View view) {
    target.title = Utils.findRequiredViewAsType(view, R.id.app_update_title, "field 'title'", MaterialTextView.class);
    target.message = Utils.findRequiredViewAsType(view, R.id.app_update_message, "field 'message'", MaterialTextView.class);
    // view2 is reused for both buttons. Each listener captures target, not view2, so reassigning
    // view2 does not change which handler runs.
    View view2;
    view2 = Utils.findRequiredView(view, R.id.app_update_positive, "field 'positive' and method 'onPositive'");
    target.positive = Utils.castView(view2, R.id.app_update_positive, "field 'positive'", MaterialButton.class);
    positiveView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPositive(clickedView);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.app_update_negative, "field 'negative' and method 'onNegative'");
    target.negative = Utils.castView(view2, R.id.app_update_negative, "field 'negative'", MaterialButton.class);
    negativeView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNegative(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
  }

  /**
   * Holds the same view as target.positive, just as negativeView holds the same view as
   * target.negative.
   */
  public View positiveView;

  public View negativeView;
}
