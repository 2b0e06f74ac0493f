/*
 * Binds three views of the splash screen onto the target activity's fields in the constructor: the
 * root coordinator layout, the dev mode image and the loading message text. A missing id or a
 * wrong view type throws from Utils.findRequiredViewAsType.
 */
package hu.ng.koponyeg.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.google.android.material.textview.MaterialTextView;

import butterknife.internal.Utils;

import hu.ng.koponyeg.R;

public final class SplashActivity_ViewBinding implements Unbinder {

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View view) {
        // The root comes from the shared base_coordinator_layout id rather than a splash-specific
        // one.
        target.root = Utils.findRequiredViewAsType(view, R.id.base_coordinator_layout, "field 'root'", CoordinatorLayout.class);
        target.devMode = Utils.findRequiredViewAsType(view, R.id.splash_dev_mode, "field 'devMode'", AppCompatImageView.class);
        target.loadingMessage = Utils.findRequiredViewAsType(view, R.id.loading_message_text, "field 'loadingMessage'", MaterialTextView.class);
    }

    @Override
    public void unbind() {
    }
}
