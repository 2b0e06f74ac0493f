/*
 * Binds a TimePickerDialog to its layout. The picker view is assigned to the dialog's timePicker
 * field, and the save button gets a debounced listener that calls save. The button is kept in
 * saveView so that unbind can detach that listener later, because the constructor's local variable
 * is gone by then.
 */
package hu.ng.koponyeg.dialog.selector;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.CustomIntervalTimePicker;

public class TimePickerDialog_ViewBinding implements Unbinder {
  public View saveView;

  @UiThread
  public TimePickerDialog_ViewBinding(final TimePickerDialog timePickerDialog, View view) {
    timePickerDialog.timePicker = Utils.findRequiredViewAsType(view, R.id.time_picker, "field 'timePicker'", CustomIntervalTimePicker.class);
    View save = Utils.findRequiredView(view, R.id.dialog_selector_save, "method 'save'");
    this.saveView = save;
    save.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view2) {
        timePickerDialog.save();
      }
    });
  }

  public void unbind() {
    View view = this.saveView;
    if (view != null) {
      view.setOnClickListener(null);
    }
  }
}
