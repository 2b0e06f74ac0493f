/*
 * Binds the tutorial screen's root coordinator layout and its fragment container frame onto the
 * target activity's fields in the constructor, and throws if either id is absent or has another
 * view type.
 */
package hu.ng.koponyeg.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import hu.ng.koponyeg.R;

public final class TutorialActivity_ViewBinding implements Unbinder {

    @UiThread
    public TutorialActivity_ViewBinding(TutorialActivity target, View view) {
        target.root = Utils.findRequiredViewAsType(view, R.id.base_coordinator_layout, "field 'root'", CoordinatorLayout.class);
        // The fragment container uses the shared base_fragment_container id.
        target.fragmentContainer = Utils.findRequiredViewAsType(view, R.id.base_fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
