/*
 * Binds the conflict dialog's recycler view and sends its negative and positive alert buttons to
 * onNegative and onPositive, which take no arguments. Lookups throw on a missing id or a wrong
 * type, and unbind does nothing.
 */
package hu.ng.koponyeg.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView;

public final class FavoriteConflictDialog_ViewBinding implements Unbinder {
  @UiThread
  public FavoriteConflictDialog_ViewBinding(final FavoriteConflictDialog target, View view) {
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.base_recyclerview, "field 'recyclerView'", BaseRecyclerView.class);
    View view2;
    // The buttons only get listeners and are not stored on the target. Their views are kept in
    // negativeView and positiveView.
    view2 = Utils.findRequiredView(view, R.id.dialog_base_alert_btn_neg, "method 'onNegative'");
    negativeView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNegative();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.dialog_base_alert_btn_pos, "method 'onPositive'");
    positiveView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPositive();
      }
    });
  }

  @Override
  public void unbind() {
  }

  public View negativeView;

  public View positiveView;
}
