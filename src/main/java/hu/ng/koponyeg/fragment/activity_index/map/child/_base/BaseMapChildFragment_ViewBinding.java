/*
 * Fills the fragment's error container and error text fields from its inflated layout, attaching
 * no listeners, so unbind has nothing to undo.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child._base;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.textview.MaterialTextView;

import butterknife.internal.Utils;

import hu.ng.koponyeg.R;

public class BaseMapChildFragment_ViewBinding implements Unbinder {
    @UiThread
    public BaseMapChildFragment_ViewBinding(BaseMapChildFragment fragment, View view) {
        // Throws if the id is missing from the layout or the view has another type.
        fragment.errorRoot = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.map_error_root, "field 'errorRoot'", FrameLayout.class);
        fragment.errorMsg = (MaterialTextView) Utils.findRequiredViewAsType(view, R.id.map_error_msg, "field 'errorMsg'", MaterialTextView.class);
    }

    @Override
    public void unbind() {
    }
}
