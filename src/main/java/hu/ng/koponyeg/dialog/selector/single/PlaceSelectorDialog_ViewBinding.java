/*
 * Binds a PlaceSelectorDialog on top of the shared selector views. After the superclass fills the
 * list, scroller and empty-state fields, the search text field is assigned to editText. The save
 * button is then wired to save through a debounced listener. unbind removes that click listener
 * and lets the superclass finish.
 */
package hu.ng.koponyeg.dialog.selector.single;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.dialog.selector._base.BaseSelectorDialog_ViewBinding;
import hu.ng.koponyeg.view.app.form.SearchAppText;

public final class PlaceSelectorDialog_ViewBinding extends BaseSelectorDialog_ViewBinding {
  public View saveView;

  @UiThread
  public PlaceSelectorDialog_ViewBinding(final PlaceSelectorDialog placeSelectorDialog, View view) {
    super(placeSelectorDialog, view);
    // The required lookup throws, naming field editText, if this dialog's layout lacks the search
    // field id or that view is not a SearchAppText.
    placeSelectorDialog.editText = Utils.findRequiredViewAsType(view, R.id.plase_selector_find_place, "field 'editText'", SearchAppText.class);
    View save = Utils.findRequiredView(view, R.id.dialog_selector_save, "method 'save'");
    this.saveView = save;
    save.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view2) {
        placeSelectorDialog.save();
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
