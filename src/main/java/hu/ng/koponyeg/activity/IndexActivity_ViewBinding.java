/*
 * Binds four views of the main screen into fields of the activity: the root coordinator, the
 * fragment container, the bottom bar and the floating action button. It attaches no click
 * handlers. Each lookup throws if its id is absent or the view is of another type, and unbind does
 * nothing.
 */
package hu.ng.koponyeg.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.app.bottombar.BottomNavigationBar;
import hu.ng.koponyeg.view.other.BaseFloatingActionButton;

public final class IndexActivity_ViewBinding implements Unbinder {
  @UiThread
  public IndexActivity_ViewBinding(IndexActivity target, View view) {
    target.root = Utils.findRequiredViewAsType(view, R.id.base_coordinator_layout, "field 'root'", CoordinatorLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(view, R.id.base_fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(view, R.id.base_bottombar, "field 'bottomBar'", BottomNavigationBar.class);
    target.fab = Utils.findRequiredViewAsType(view, R.id.base_floating_action_button, "field 'fab'", BaseFloatingActionButton.class);
  }

  @Override
  public void unbind() {
  }
}
