/*
 * Butter Knife binding that, on construction, finds the CoordinatorLayout with id
 * base_coordinator_layout in the given view and assigns it to the notification's parent field;
 * unbind clears nothing.
 */
package hu.ng.koponyeg.modul.notification.inside;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;

public final class InsideNotification_ViewBinding implements Unbinder {
    @UiThread
    public InsideNotification_ViewBinding(InsideNotification insideNotification, View view) {
        insideNotification.parent = Utils.findRequiredViewAsType(view, R.id.base_coordinator_layout, "field 'parent'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
    }
}
