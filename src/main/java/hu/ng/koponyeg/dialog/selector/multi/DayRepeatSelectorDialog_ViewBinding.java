/*
 * Extends the shared selector binding with the day-repeat dialog's save button. The superclass
 * constructor binds the common list views first, and then the button gets a debounced listener
 * that calls save. unbind clears that listener before delegating to the superclass, which reverses
 * the construction order.
 */
package hu.ng.koponyeg.dialog.selector.multi;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.dialog.selector._base.BaseSelectorDialog_ViewBinding;

public class DayRepeatSelectorDialog_ViewBinding extends BaseSelectorDialog_ViewBinding {
  public View saveView;

  @UiThread
  public DayRepeatSelectorDialog_ViewBinding(final DayRepeatSelectorDialog dayRepeatSelectorDialog, View view) {
    super(dayRepeatSelectorDialog, view);
    View save = Utils.findRequiredView(view, R.id.dialog_selector_save, "method 'save'");
    this.saveView = save;
    save.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view2) {
        dayRepeatSelectorDialog.save();
      }
    });
  }

  @Override
  public void unbind() {
    View view = this.saveView;
    if (view != null) {
      view.setOnClickListener(null);
    }
    super.unbind();
  }
}
