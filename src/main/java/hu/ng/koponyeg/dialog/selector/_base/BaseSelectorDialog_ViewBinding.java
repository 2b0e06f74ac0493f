/*
 * Fills the view fields that selector dialogs share from the inflated layout: the data container,
 * recycler view, fast scroller and no-result text. It throws an exception naming the field if any
 * id is absent or has the wrong type. Subclass bindings call this constructor first and then bind
 * their own views. unbind holds no listeners of its own, so subclasses clear theirs and then call
 * it.
 */
package hu.ng.koponyeg.dialog.selector._base;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textview.MaterialTextView;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.CustomFastScroller;
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView;

public class BaseSelectorDialog_ViewBinding implements Unbinder {
  @UiThread
  public BaseSelectorDialog_ViewBinding(BaseSelectorDialog baseSelectorDialog, View view) {
    baseSelectorDialog.dataContent = Utils.findRequiredViewAsType(view, R.id.dialog_selector_data_content, "field 'dataContent'", FrameLayout.class);
    baseSelectorDialog.recyclerView = Utils.findRequiredViewAsType(view, R.id.base_recyclerview, "field 'recyclerView'", BaseRecyclerView.class);
    baseSelectorDialog.fastScroller = Utils.findRequiredViewAsType(view, R.id.base_fastscroller, "field 'fastScroller'", CustomFastScroller.class);
    baseSelectorDialog.noResult = Utils.findRequiredViewAsType(view, R.id.dialog_selector_no_result, "field 'noResult'", MaterialTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
