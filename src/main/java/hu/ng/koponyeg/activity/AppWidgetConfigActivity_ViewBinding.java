/*
 * Binds the widget configuration screen's views into fields of the activity and wires the save
 * button to onSave. The constructor needs the layout already in place: each lookup throws if its
 * id is absent or the view has the wrong type, and the error message names the field. unbind does
 * nothing, so the fields and the click listener stay attached.
 */
package hu.ng.koponyeg.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.google.android.material.textview.MaterialTextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.app.form.CheckableAppText;
import hu.ng.koponyeg.view.app.form.CheckableAppTextGroup;
import hu.ng.koponyeg.view.app.form.CheckableChooserAppText;
import hu.ng.koponyeg.view.app.form.CheckableSearchAppText;

public final class AppWidgetConfigActivity_ViewBinding implements Unbinder {
  @UiThread
  public AppWidgetConfigActivity_ViewBinding(final AppWidgetConfigActivity target, View view) {
    target.checkableGroup = Utils.findRequiredViewAsType(view, R.id.widget_settings_by_parent, "field 'checkableGroup'", CheckableAppTextGroup.class);
    target.byLocation = Utils.findRequiredViewAsType(view, R.id.widget_settings_by_location, "field 'byLocation'", CheckableAppText.class);
    target.byFavorites = Utils.findRequiredViewAsType(view, R.id.widget_settings_by_favorites, "field 'byFavorites'", CheckableChooserAppText.class);
    target.bySearch = Utils.findRequiredViewAsType(view, R.id.widget_settings_by_search, "field 'bySearch'", CheckableSearchAppText.class);
    target.customMessage = Utils.findRequiredViewAsType(view, R.id.widget_config_custom_message, "field 'customMessage'", MaterialTextView.class);
    target.messageContainer = Utils.findRequiredViewAsType(view, R.id.widget_config_message_container, "field 'messageContainer'", FrameLayout.class);
    target.messageTxt = Utils.findRequiredViewAsType(view, R.id.widget_config_message_txt, "field 'messageTxt'", MaterialTextView.class);
    target.messageProgress = Utils.findRequiredViewAsType(view, R.id.widget_config_message_progressbar, "field 'messageProgress'", ProgressBar.class);
    View view2;
    // The save view is looked up once and used three ways: cast into saveBtn, kept in saveBtnView,
    // and given the click listener. The description string names both the field and the method so
    // that an error message can point to them.
    view2 = Utils.findRequiredView(view, R.id.widget_save_settings, "field 'saveBtn' and method 'onSave'");
    target.saveBtn = Utils.castView(view2, R.id.widget_save_settings, "field 'saveBtn'", CardView.class);
    saveBtnView = view2;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap does not run onSave twice.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSave();
      }
    });
    target.saveBtnTxt = Utils.findRequiredViewAsType(view, R.id.save_widget_settings_txt, "field 'saveBtnTxt'", MaterialTextView.class);
  }

  @Override
  public void unbind() {
  }

  /**
   * Holds the same view as target.saveBtn, and unbind leaves it set.
   */
  public View saveBtnView;
}
